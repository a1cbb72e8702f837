/*
 * Shows the launch screen. It sets up the StartApp and Unity ad SDKs, stores the screen size and
 * decrypted banner data in the shared Girls singleton, and loads or creates the saved lock flags.
 * It sizes the buttons from the screen size and reveals them after three seconds. When a network
 * is present, the getApps task posts the package name to a URL decrypted from an asset. A response
 * with a "data" array is handed to setApp, which fills the Girls link and icon lists and then sets
 * isDone. The Start button opens GirlsListActivity only once isDone is true; otherwise it closes
 * the screen.
 */
package com.smart.taptoremove;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorsalix.AESHelper;
import com.dorsalix.DownloadAllPost;
import com.dorsalix.Girls;
import com.dorsalix.Post;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.unity.IUnityAdsUnityListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps per-screen state; jsonArray is written by the getApps background task and read on the main
 * thread in onPostExecute.
 */
public class StartScreen extends AppCompatActivity {

    Girls girls = Girls.getInstance();
    Button start;
    ImageView rate, share;
    public String assetName;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    FrameLayout frameLayout;
    /**
     * Stays false if no network was found, the request failed, or the response had no parsable
     * "data" array.
     */
    boolean isDone = false;
    Post p = new Post();
    JSONArray jsonArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.ASHEN_SKY)
        );


        // Unity initialisation failures are swallowed so the rest of onCreate still runs; the
        // listener callbacks are all empty.
        try {

            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", new IUnityAdsUnityListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }

                @Override
                public void onUnityAdsInitiatePurchase(String s) {

                }

            }, false);

        } catch (Exception ex) {
        }


        // Screen pixel sizes go into Girls first, because the button sizing below and other
        // screens read girls.width and girls.height.
        DisplayMetrics matrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(matrics);
        girls.height = matrics.heightPixels;
        girls.width = matrics.widthPixels;
        // Must be set before readAsset, which opens the asset named by assetName.
        assetName = "getbanner.json";
        girls.banner_pre = decryption(readAsset(getApplicationContext()));
        //setLocks
        girls.islock = new String[100];
        // With no saved lock string, 15 of the 100 entries are set to "1" and the rest to "0",
        // then saved as Arrays.toString text, e.g. "[0, 0, 1, 0, ...]".
        if (Girls.getlock().equals("")) {
            for (int i = 0; i < girls.islock.length; i++) {
                if (i == 2 ||
                        i == 6 ||
                        i == 11 ||
                        i == 17 ||
                        i == 23 ||
                        i == 28 ||
                        i == 33 ||
                        i == 40 ||
                        i == 47 ||
                        i == 54 ||
                        i == 60 ||
                        i == 67 ||
                        i == 74 ||
                        i == 80 ||
                        i == 85) {
                    girls.islock[i] = "1";
                } else {
                    girls.islock[i] = "0";
                }
            }
            Girls.setlock(Arrays.toString(girls.islock));
        } else {

            // Reverses the saved format: strip the brackets and spaces, then split on commas, so
            // "[0, 0, 1]" becomes {"0","0","1"}. The array length follows the saved string, not
            // the 100 used above.
            girls.islock = Girls.getlock().replace("[", "").replace("]", "").replace(" ", "").split(",");
        }
        start = findViewById(R.id.start);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);
        // Hidden until the CountDownTimer below finishes.
        start.setVisibility(View.GONE);
        rate.setVisibility(View.GONE);
        share.setVisibility(View.GONE);


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDone is true only after a response has been parsed and setApp has run. Without
                // it, the app shows a toast and closes instead of opening the list.
                if (isDone) {
                    Intent i = new Intent(StartScreen.this, GirlsListActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your Internet and restart app!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app's market: URI first; the catch falls back to the web
                    // page when no app handles that scheme.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getPackageName()));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName()));
                    startActivity(marketIntent);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I got awesome girl's cloths removing app. It's really amazing. You can Enjoy this app. Download from here:\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share App by..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sizes scale from a 720x1280 reference layout with integer division. On a 1080x1920
        // screen the Start button is 1080*100/720 = 150 px square with a bottom margin of
        // 1920*500/1280 = 750 px.
        int startbtn_height = girls.width * 100 / 720;
        FrameLayout.LayoutParams startbtn_param = (FrameLayout.LayoutParams) start.getLayoutParams();
        startbtn_param.width = startbtn_height;
        startbtn_param.height = startbtn_height;
        startbtn_param.bottomMargin = girls.height * 500 / 1280;

        // On a 1080x1920 screen rate and share are 120 px square, with side margins 1920*15/1280 =
        // 22 px (truncated from 22.5) and top margins 195 px. Margins use the height even though
        // they are horizontal.
        int button_height = girls.width * 80 / 720;
        FrameLayout.LayoutParams rate_param = (FrameLayout.LayoutParams) rate.getLayoutParams();
        rate_param.width = button_height;
        rate_param.height = button_height;

        rate_param.leftMargin = girls.height * 15 / 1280;
        rate_param.topMargin = girls.height * 130 / 1280;

        FrameLayout.LayoutParams share_param = (FrameLayout.LayoutParams) share.getLayoutParams();
        share_param.width = button_height;
        share_param.height = button_height;

        share_param.rightMargin = girls.height * 15 / 1280;
        share_param.topMargin = girls.height * 130 / 1280;

        // Reveals the three buttons after 3000 ms; the one-second ticks do nothing.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                start.setVisibility(View.VISIBLE);
                rate.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
            }
        }.start();


        // Without a network, getApps never runs, so isDone stays false and pressing Start ends the
        // activity.
        if (girls.isNetwork(StartScreen.this)) {
            new getApps().execute();
        }

        frameLayout = findViewById(R.id.adbar);

        NativeAdPreferences nativePrefs = new NativeAdPreferences()
                .setAdsNumber(3)                // Load 3 Native Ads
                .setAutoBitmapDownload(true)    // Retrieve cover image and icon as Bitmap objects
                .setPrimaryImageSize(2);

        startAppNativeAd.loadAd(nativePrefs, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // list of ads we got
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                // nextInt(size) returns 0..size-1, so the size check keeps it from being called
                // with zero and one of the loaded ads is picked at random.
                if (nativeAds.size() > 0) {
                    NativeAdDetails ad1 = nativeAds.get(new Random().nextInt(nativeAds.size()));
                    if (ad1 != null) {
                        girls.NativeStartapp(getApplicationContext(), ad1, frameLayout, true, false);
                    }
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    /**
     * Sorts each element into one list pair by the first key it has, checked in the order "ads",
     * "int", "ntv_big", "ntv_small". An element with none of these keys is skipped. Every sorted
     * element must have "package" and "logo".
     */
    void setApp() {
        try {
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).has("ads")) {
                                girls.app_link.add(jsonArray.getJSONObject(i).getString("package"));
                                girls.app_icon.add(jsonArray.getJSONObject(i).getString("logo"));
                            } else if (jsonArray.getJSONObject(i).has("int")) {
                                girls.app_link_int.add(jsonArray.getJSONObject(i).getString("package"));
                                girls.app_icon_int.add(jsonArray.getJSONObject(i).getString("logo"));
                            } else if (jsonArray.getJSONObject(i).has("ntv_big")) {
                                girls.app_link_native_big.add(jsonArray.getJSONObject(i).getString("package"));
                                girls.app_icon_native_big.add(jsonArray.getJSONObject(i).getString("logo"));
                            } else if (jsonArray.getJSONObject(i).has("ntv_small")) {
                                girls.app_link_native_small.add(jsonArray.getJSONObject(i).getString("package"));
                                girls.app_icon_native_small.add(jsonArray.getJSONObject(i).getString("logo"));
                            }

                        }
                        // Global settings are read only from element 0. A missing key or a
                        // non-numeric total or timer value throws into the catch, so the banner
                        // and icon download below are skipped, while the lists filled above keep
                        // their entries.
                        girls.link = jsonArray.getJSONObject(0).getString("link");
                        girls.total = Integer.parseInt(jsonArray.getJSONObject(0).getString("total"));
                        girls.count[0] = Integer.parseInt(jsonArray.getJSONObject(0).getString("timer1"));
                        girls.count[1] = Integer.parseInt(jsonArray.getJSONObject(0).getString("timer2"));
                        girls.count[2] = Integer.parseInt(jsonArray.getJSONObject(0).getString("timer3"));
                        girls.loadOwnBanner(findViewById(R.id.banner_ad), getApplicationContext());
                        // Starts a separate task that downloads the "int" icon list just filled.
                        new DownloadAllPost(StartScreen.this, girls.app_icon_int).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Returns an empty string when AESHelper.encrypt throws, so callers cannot tell a failure from
     * empty output.
     */
    public String encryption(String strNormalText) {
        String seedValue = "YourSecKey";
        String normalTextEnc = "";
        try {

            normalTextEnc = AESHelper.encrypt(seedValue, strNormalText);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return normalTextEnc;
    }


    /**
     * Returns an empty string when decryption throws; in onCreate that empty value is then stored
     * as girls.banner_pre.
     */
    public String decryption(String strNormalText) {

        String seedValue = "YourSecKey";
        String strDecryptedText = "";
        try {
            strDecryptedText = AESHelper.decrypt(seedValue, strNormalText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDecryptedText;
    }

    /**
     * Opens the asset named by the assetName field, so callers must set that field first. Sizes
     * the buffer from available() and fills it with one read, then decodes it as UTF-8. Returns an
     * empty string on IOException.
     */
    public String readAsset(Context inContext) {
        String text = "";

        try {
            InputStream is = inContext.getAssets().open(assetName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");


        } catch (IOException e) {
            text = "";
            e.printStackTrace();
        }

        return text;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on every resume, including the first one just after onCreate.
        girls.loadOwnBanner(findViewById(R.id.banner_ad), getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the request off the main thread and hands the result to the main thread via
     * onPostExecute, which is where setApp touches views.
     */
    private class getApps extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("app", getPackageName()));
                // Girls has its own assetName and readAsset, separate from this activity's. The
                // request URL comes from decrypting the "error.json" asset.
                girls.assetName = "error.json";
                String url = girls.decryption(girls.readAsset(getApplicationContext()));
                String results = p.makeHttpRequest(url, "POST", params);
                // A plain substring test. A response that contains "data" but is not a JSON object
                // with a "data" array leaves jsonArray null through the empty catch.
                if (results.contains("data")) {
                    try {
                        jsonArray = new JSONObject(results).getJSONArray("data");
                    } catch (Exception ex) {

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result string is unused; the outcome is passed through the jsonArray field
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // isDone is set only once setApp has filled the lists, so Start cannot open the list
            // before them.
            if (jsonArray != null) {
                setApp();
                isDone = true;
            }

        }
    }

}
