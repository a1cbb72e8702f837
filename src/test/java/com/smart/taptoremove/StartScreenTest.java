/*
 * Robolectric tests of StartScreen. They cover the stored lock flags, the delayed buttons and
 * their pixel sizes, the start, rate and share taps, the native ad bar, and setApp filling the ad
 * lists from a JSON config. They also test Post's HTTP round trip against a server on this
 * machine. launch idles the main looper once, and launchAndWait adds the three seconds after which
 * the buttons show.
 */
package com.smart.taptoremove;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsalix.Girls;
import com.dorsalix.Post;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The start screen's jobs on a 1080x1920 screen, the size StartScreen's comments work out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartScreenTest {

    HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, hence the
     * copy-on-write list.
     */
    List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Girls.girls = null;
        // AsyncTask background work runs at once on the calling thread, so work that setApp starts
        // has run before the assertions that follow it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Only tests that call serve create a server.
        if (server != null) server.stop(0);
    }

    StartScreen launch() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    StartScreen launchAndWait() {
        StartScreen screen = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    /** A server on this machine that answers "reply to <body>", 404 for /missing, and breaks off /cut.png. */
    String serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the returned base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            // Each request is logged as "METHOD URI body"; a download with an empty body logs as,
            // for example, "GET /i.png ".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] reply = ("reply to " + body).getBytes(UTF_8);
            String path = exchange.getRequestURI().getPath();
            // A length of 0 declares a chunked reply. For /cut.png the handler writes part of the
            // reply, then throws before closing, so the client sees a broken transfer. /missing
            // gets status 404.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.equals("/cut.png") ? 0 : reply.length);
            exchange.getResponseBody().write(reply);
            if (path.equals("/cut.png")) throw new IOException("connection lost");
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void firstLaunchStoresTheDefaultLocksAndALaterLaunchReadsTheStoredOnes() {
        StartScreen screen = launch();
        List<Integer> locked = new ArrayList<>();
        for (int i = 0; i < screen.girls.islock.length; i++) {
            if (screen.girls.islock[i].equals("1")) locked.add(i);
        }
        // The defaults hold 100 flags, 15 of them locked at the listed positions. They are stored
        // on first launch in Arrays.toString form, such as "[0, 0, 1, ...]".
        assertEquals(100, screen.girls.islock.length);
        assertEquals(Arrays.asList(2, 6, 11, 17, 23, 28, 33, 40, 47, 54, 60, 67, 74, 80, 85), locked);
        assertEquals(Arrays.toString(screen.girls.islock), Girls.getlock());

        // A stored string takes the place of the defaults, and its entry count sets islock's
        // length: "[0, 1, 0]" gives three flags.
        Girls.setlock("[0, 1, 0]");
        Girls.girls = null;
        assertArrayEquals(new String[]{"0", "1", "0"}, launch().girls.islock);
    }

    @Test
    public void buttonsAppearAfterThreeSecondsSizedFromTheScreen() {
        StartScreen screen = launch();
        View start = screen.findViewById(R.id.start), rate = screen.findViewById(R.id.rate), share = screen.findViewById(R.id.share);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.GONE, rate.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        // The buttons stay gone until three seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());

        FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) start.getLayoutParams();
        FrameLayout.LayoutParams rateParams = (FrameLayout.LayoutParams) rate.getLayoutParams();
        FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) share.getLayoutParams();
        // Sizes on 1080x1920: start is 150 px square with a 750 px bottom margin. Rate and share
        // are 120 px, each 22 px in from its side, and rate sits 195 px from the top.
        assertEquals(150, startParams.width);
        assertEquals(150, startParams.height);
        assertEquals(750, startParams.bottomMargin);
        assertEquals(120, rateParams.width);
        assertEquals(22, rateParams.leftMargin);
        assertEquals(195, rateParams.topMargin);
        assertEquals(120, shareParams.height);
        assertEquals(22, shareParams.rightMargin);
    }

    @Test
    public void startOpensTheListOnlyOnceTheConfigIsIn() {
        StartScreen screen = launchAndWait();
        // Without a config (isDone false), start shows the toast and finishes instead of opening
        // the list.
        screen.findViewById(R.id.start).performClick();
        assertEquals("Please check your Internet and restart app!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        StartScreen configured = launchAndWait();
        // isDone is set by hand as if the config had arrived.
        configured.isDone = true;
        configured.findViewById(R.id.start).performClick();
        assertEquals(GirlsListActivity.class.getName(), shadowOf(configured).getNextStartedActivity().getComponent().getClassName());
        assertFalse(configured.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebStore() {
        StartScreen screen = launchAndWait();
        // The market: URI is tried first, and Robolectric starts it because activity checking is
        // still off.
        screen.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.smart.taptoremove", shadowOf(screen).getNextStartedActivity().getDataString());

        // With checkActivities on, the market intent finds no activity, so rate falls back to the
        // web store URL, which the registered browser entry resolves.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.smart.taptoremove"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rate).performClick();
        assertEquals(web.getDataString(), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        StartScreen screen = launchAndWait();
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text SEND whose text ends with a newline and the web store
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://play.google.com/store/apps/details?id=com.smart.taptoremove"));
    }

    @Test
    public void theNativeAdIsBoundIntoTheAdBar() {
        // StartAppNativeAd.loadAd calls its listener at once with ads titled "Ad 1", "Ad 2" and so
        // on, each rated 4.5, so the bar holds one bound view right after launch.
        FrameLayout adbar = launch().findViewById(R.id.adbar);
        assertEquals(1, adbar.getChildCount());
        assertTrue(((TextView) adbar.findViewById(R.id.na_title)).getText().toString().startsWith("Ad "));
        assertEquals("4.5", ((TextView) adbar.findViewById(R.id.rating)).getText().toString());
    }

    @Test
    public void theConfigRequestWithTheHiddenAddressLeavesTheAppUnconfigured() {
        StartScreen screen = launch();
        // The network is up, yet no config has arrived: isDone stays false, jsonArray stays null
        // and banner_pre stays empty.
        assertTrue(screen.girls.isNetwork(screen));
        assertFalse(screen.isDone);
        assertNull(screen.jsonArray);
        assertEquals("", screen.girls.banner_pre);
    }

    @Test
    public void postSendsTheFormAndReturnsTheBodyOrNullOnFailure() throws Exception {
        String url = serve();
        List<NameValuePair> params = Collections.singletonList(new BasicNameValuePair("app", "com.smart.taptoremove"));
        // The form body app=com.smart.taptoremove is echoed back by the server. A 404 and the
        // empty URL, which cannot be parsed, both give null.
        assertEquals("reply to app=com.smart.taptoremove", new Post().makeHttpRequest(url, "POST", params));
        assertEquals("POST / app=com.smart.taptoremove", requests.get(0));
        assertNull(new Post().makeHttpRequest(url + "missing", "POST", params));
        assertNull(new Post().makeHttpRequest("", "POST", params));
    }

    @Test
    public void setAppFillsTheListsDownloadsTheInterstitialsAndShowsTheBanner() throws Exception {
        StartScreen screen = launch();
        Girls girls = screen.girls;
        // Pointing banner_pre at the local server makes it the source of the interstitial logo
        // downloads, as the logged "GET /i.png" shows.
        girls.banner_pre = serve();
        File dir = screen.getDir("Interstitial", Context.MODE_PRIVATE);
        // kept.png exists beforehand, so it must be reused without any request for it.
        assertTrue(new File(dir, "kept.png").createNewFile());
        // Entries are sorted by key. An ads entry fills app_link and app_icon and also carries
        // link, total and timer1 to timer3. int, ntv_big and ntv_small entries fill their own
        // lists, and an entry with none of these keys is ignored.
        screen.jsonArray = new JSONArray("[{ads:1, package:'p.ads', logo:'a.png', link:'http://h/JAINEX.jpg', total:'30', timer1:'5', timer2:'6', timer3:'7'},"
                + "{int:1, package:'p.int', logo:'i.png'}, {int:1, package:'p.up', logo:'../x'}, {int:1, package:'p.cut', logo:'cut.png'}, {int:1, package:'p.kept', logo:'kept.png'},"
                + "{ntv_big:1, package:'p.big', logo:'b.png'}, {ntv_small:1, package:'p.small', logo:'s.png'}, {other:1}]");
        screen.setApp();

        assertEquals(Arrays.asList("p.ads"), girls.app_link);
        assertEquals(Arrays.asList("a.png"), girls.app_icon);
        // All four int entries are listed, but app_path_int holds only the files present
        // afterwards: i.png, downloaded, and kept.png, reused. ../x is never requested, and
        // cut.png is not left behind after its broken transfer.
        assertEquals(Arrays.asList("p.int", "p.up", "p.cut", "p.kept"), girls.app_link_int);
        assertEquals(Arrays.asList("p.big"), girls.app_link_native_big);
        assertEquals(Arrays.asList("s.png"), girls.app_icon_native_small);
        assertEquals("http://h/JAINEX.jpg", girls.link);
        assertEquals(30, girls.total);
        // String values are parsed: total '30' gives 30, and timers '5', '6' and '7' give count
        // {5, 6, 7}.
        assertArrayEquals(new int[]{5, 6, 7}, girls.count);

        assertEquals(Arrays.asList(new File(dir, "i.png").getPath(), new File(dir, "kept.png").getPath()), girls.app_path_int);
        // The downloaded file holds the server's reply to an empty GET body, "reply to ".
        assertEquals("reply to ", new String(Files.readAllBytes(new File(dir, "i.png").toPath()), UTF_8));
        assertTrue(requests.contains("GET /i.png "));
        assertFalse(new File(dir, "cut.png").exists());
        for (String request : requests) {
            assertFalse(request, request.contains("kept.png") || request.contains("/x "));
        }

        // After setApp the banner has a click listener that opens the store page of the ads entry.
        screen.findViewById(R.id.banner_ad).performClick();
        assertEquals("market://details?id=p.ads", shadowOf(screen).getNextStartedActivity().getDataString());
        // The second interstitial shows kept.png, and its tap opens p.kept, the package that logo
        // belongs to, not p.up, the second link in app_link_int.
        Robolectric.buildActivity(OwnInt.class).setup();
        OwnInt second = Robolectric.buildActivity(OwnInt.class).setup().get();
        ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("market://details?id=p.kept", shadowOf(second).getNextStartedActivity().getDataString());
    }

    @Test
    public void setAppWithoutTotalKeepsTheListsAndSkipsTheRest() throws Exception {
        StartScreen screen = launch();
        screen.jsonArray = new JSONArray("[{ads:1, package:'p.ads', logo:'a.png', link:'L'}, {int:1, package:'p.int', logo:'i.png'}]");
        // Without total, the lists are still filled, but total keeps its default of 12, no
        // interstitial is downloaded, and the banner gets no click listener.
        screen.setApp();
        assertEquals(Arrays.asList("p.ads"), screen.girls.app_link);
        assertEquals(Arrays.asList("p.int"), screen.girls.app_link_int);
        assertEquals(12, screen.girls.total);
        assertTrue(screen.girls.app_path_int.isEmpty());
        assertFalse(screen.findViewById(R.id.banner_ad).hasOnClickListeners());
    }
}
