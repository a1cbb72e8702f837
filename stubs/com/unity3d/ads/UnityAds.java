/*
 * Stand-in for the Unity Ads SDK, which is not rebuilt here: it is ready once initialised, and
 * show reports the start and the finish of an ad to the listener.
 */
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.unity.IUnityAdsUnityListener;

public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    static IUnityAdsUnityListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsUnityListener unityListener, boolean testMode) {
        listener = unityListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
