/*
 * Stand-in for the StartApp ad SDK's loaded ad, which is not rebuilt here.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
