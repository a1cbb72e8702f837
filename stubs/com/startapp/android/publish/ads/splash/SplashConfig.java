/*
 * Stand-in for the StartApp ad SDK's splash settings, which are not rebuilt here.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme { ASHEN_SKY }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
