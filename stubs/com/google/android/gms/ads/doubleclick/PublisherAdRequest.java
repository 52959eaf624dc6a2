/*
 * Stand-in for Google Mobile Ads' interstitial request (not served by any registry here): it
 * carries nothing, since the stand-in interstitial loads nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
