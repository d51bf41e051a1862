// Stand-in for the Unity Ads SDK, which cannot be reached here: only the members this app calls.
// Initialising and loading report success, and a show reports started and then completed, on the
// main thread.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
