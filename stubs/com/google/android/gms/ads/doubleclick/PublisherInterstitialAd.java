/*
 * Stand-in for Google Mobile Ads' interstitial (not served by any registry here). An ad service is
 * not rebuilt: nothing is ever loaded, so isLoaded() stays false and show() has nothing to show.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
