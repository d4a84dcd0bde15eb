// Stand-in for the AppLovin ad SDK's interstitial (an ad service, not rebuilt here).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** No ad network is reached: every load fails. */
    public void loadAd() {
        if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError() {
        });
    }

    /**
     * Always false in this stub, whereas the SDK's isReady turns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
