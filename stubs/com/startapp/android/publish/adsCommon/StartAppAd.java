/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: no splash is shown, and showAd
 * reports an ad shown.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static boolean showAd(Context context) {
        return true;
    }
}
