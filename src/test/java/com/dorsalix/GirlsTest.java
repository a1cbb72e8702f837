/*
 * Robolectric tests of the Girls singleton's own-ad logic: the interstitial's need for a
 * downloaded file and its cooldown, the interstitial screen built from a file, taps on own native
 * ads, and the network check. State such as the ad lists and isAdsShown lives in the singleton, so
 * each test clears it before fetching a fresh instance.
 */
package com.dorsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smart.taptoremove.OwnInt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GirlsTest {

    Girls girls;

    @Before
    public void setUp() {
        // Without this reset, lists filled by one test would carry over into the next through
        // getInstance.
        Girls.girls = null;
        girls = Girls.getInstance();
    }

    @Test
    public void theOwnInterstitialNeedsADownloadAndStartsTheCooldown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With app_path_int empty, no OwnInt starts and the call returns false, yet isAdsShown
        // ends up true.
        assertFalse(girls.ShowIntOwnAds(activity));
        assertTrue(girls.isAdsShown);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One downloaded path is enough for the interstitial to start, and starting it clears
        // isAdsShown.
        girls.app_path_int.add("/downloaded.png");
        assertTrue(girls.ShowIntOwnAds(activity));
        assertEquals(OwnInt.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(girls.isAdsShown);
        // A hundred loadAd calls during the cooldown start nothing.
        for (int i = 0; i < 100; i++) {
            girls.loadAd(activity);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The cooldown ends between 17 and 18 seconds of main-looper time: isAdsShown is still
        // false at 17 s and true one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertFalse(girls.isAdsShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(girls.isAdsShown);
    }

    @Test
    public void theOwnInterstitialShowsTheFileAndATapOpensItsStorePage() throws Exception {
        // A real 8x8 PNG gives loadOwn_int a file it can decode. Its path, link and icon go into
        // the three int lists at the same index.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "int.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        girls.app_path_int.add(image.getPath());
        girls.app_link_int.add("p.int");
        girls.app_icon_int.add("int.png");
        OwnInt own = Robolectric.buildActivity(OwnInt.class).setup().get();
        ImageView view = (ImageView) ((ViewGroup) own.findViewById(android.R.id.content)).getChildAt(0);
        // The drawable may arrive later, so the loop sleeps and idles the main looper in 50 ms
        // steps. It stops after 100 rounds, about 5 s, or once an image is set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(view.getDrawable());

        view.performClick();
        assertEquals("market://details?id=p.int", shadowOf(own).getNextStartedActivity().getDataString());
        assertTrue(own.isFinishing());
    }

    @Test
    public void aTapOnAnOwnNativeAdOpensTheAppItShowsAfterTheNextOneIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        girls.app_link_native_big.addAll(Arrays.asList("p.one", "p.two"));
        girls.app_icon_native_big.addAll(Arrays.asList("one.png", "two.png"));
        FrameLayout first = new FrameLayout(context);
        // Two ads are bound in turn. The first view must still open its own app, p.one, after the
        // second binding has moved on to p.two.
        girls.NativeStartapp(context, null, first, true, true);
        girls.NativeStartapp(context, null, new FrameLayout(context), true, true);
        first.getChildAt(0).performClick();
        assertEquals("market://details?id=p.one", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        girls.app_link_native_small.addAll(Arrays.asList("p.one", "p.two"));
        girls.app_icon_native_small.addAll(Arrays.asList("one.png", "two.png"));
        ImageView small = new ImageView(context);
        // The small native ads keep the same rule, with incCont_native_small called before each
        // load.
        girls.incCont_native_small();
        girls.loadOwnNativeSmall(small, context);
        girls.incCont_native_small();
        girls.loadOwnNativeSmall(new ImageView(context), context);
        small.performClick();
        assertEquals("market://details?id=p.one", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void isNetworkNeedsAConnectedMobileOrWifiNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A null context counts as no network.
        assertFalse(girls.isNetwork(null));
        // A disconnected mobile network with no wifi info gives false; adding a connected wifi
        // network makes it true.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(girls.isNetwork(context));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(girls.isNetwork(context));
    }
}
