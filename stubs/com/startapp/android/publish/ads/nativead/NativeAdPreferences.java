/*
 * Stand-in for the StartApp ad SDK's native ad request, which is not rebuilt here.
 */
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

    int adsNumber = 1;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
