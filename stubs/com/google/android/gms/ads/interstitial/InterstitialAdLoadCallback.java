package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): told when an interstitial ad has loaded.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
