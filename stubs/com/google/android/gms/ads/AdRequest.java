/*
 * Stand-in for Google Mobile Ads' banner request (not served by any registry here): it carries
 * nothing, since the stand-in AdView loads nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
