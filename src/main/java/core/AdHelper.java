/*
 * Loads ads into the static interstitial slot and into banner containers. Each load is
 * asynchronous. loadInterstitial returns at once and fills interstitialAd only when a load
 * succeeds, so readers must allow null until the first success. A failed load leaves any earlier
 * ad in place.
 */
package core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the banner ads, and keeps the latest loaded interstitial ad for FullscreenActivity.onClick.
 */
public class AdHelper {
    /**
     * Shared by every activity, and replaced by each successful load.
     */
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public static void loadBanner(Activity activity, FrameLayout container, AdSize size) {
        // Each call creates and adds a new AdView, so two calls for the same container stack two
        // banners.
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
