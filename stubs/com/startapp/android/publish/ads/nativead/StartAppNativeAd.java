/*
 * Stand-in for the StartApp ad SDK's native ads, which are not rebuilt here: a load hands back at
 * once the number of plain ads asked for.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        nativeAds.clear();
        for (int i = 1; i <= preferences.adsNumber; i++) {
            nativeAds.add(new NativeAdDetails("Ad " + i, "Stand-in native ad " + i, 4.5f));
        }
        listener.onReceiveAd(this);
        return true;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
