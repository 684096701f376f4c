package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): a request for an ad.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
