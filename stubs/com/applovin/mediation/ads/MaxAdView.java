// Stand-in for the AppLovin ad SDK's banner (an ad service, not rebuilt here): an empty view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaxAdView extends View {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is reached, so the banner stays empty. */
    public void loadAd() {
    }
}
