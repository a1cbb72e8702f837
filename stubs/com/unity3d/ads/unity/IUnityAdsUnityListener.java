/*
 * Stand-in for the Unity Ads SDK's listener, which is not rebuilt here.
 */
package com.unity3d.ads.unity;

import com.unity3d.ads.UnityAds;

public interface IUnityAdsUnityListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);

    void onUnityAdsInitiatePurchase(String eventJson);
}
