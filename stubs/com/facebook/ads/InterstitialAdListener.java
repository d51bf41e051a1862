// Stand-in for the Audience Network SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports displayed and then dismissed, on the main thread.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
