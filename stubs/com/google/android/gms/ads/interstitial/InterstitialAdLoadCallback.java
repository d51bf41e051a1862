// Stand-in for the Google Mobile Ads SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports shown and then dismissed, on the main thread.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
