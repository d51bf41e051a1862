// Stand-in for the Unity Ads SDK, which cannot be reached here: only the members this app calls.
// Initialising and loading report success, and a show reports started and then completed, on the
// main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsInitializationError { }

    public enum UnityAdsLoadError { }

    public enum UnityAdsShowError { }

    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
