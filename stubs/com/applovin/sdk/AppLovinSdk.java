// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt here): no ad network is reached.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * Builds a fresh object on every call, unlike the SDK's shared single instance.
     */
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    /** Reports at once that the SDK is ready; the ads it then loads stay empty. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        });
    }
}
