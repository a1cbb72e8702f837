/*
 * Holds app-wide state for the ad and promotion code: lock flags in shared preferences, screen
 * size and list settings, and parallel lists of store ids and image names, each set with its own
 * rotating index. onCreate must run before setlock or getlock, since it creates the static
 * preferences and editor. loadAd picks at random among a Unity video, a StartApp ad and the app's
 * own interstitial, and each ad it shows starts an 18-second block on loadAd. Own images load with
 * Glide, and a tap opens the matching store page, falling back from the market scheme to the web
 * address.
 */
package com.dorsalix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.onesignal.OneSignal;
import com.smart.taptoremove.OwnInt;
import com.smart.taptoremove.R;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Girls extends Application {
    /**
     * Assigned only by getInstance; onCreate does not set it.
     */
    public static Girls girls = null;
    /**
     * Holds one flag per item of List, where "1" shows the lock icon. It needs at least total
     * entries before List binds.
     */
    public String[] islock;
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    /**
     * Screen size in pixels that List scales its cells from, against a 720 by 1280 base; these
     * values are the defaults.
     */
    public int width = 720;
    public int height =  1280;
    public String link = "";
    /**
     * Number of items that List reports.
     */
    public int total = 12;
    public int[] count={20,30,40};
    public String assetName="";
    /**
     * True while loadAd may show an ad. StartTimer clears it, and its timer sets it back.
     */
    boolean isAdsShown=true;
    CountDownTimer countDownTimer =null;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e) {
        }
        try{
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // setlock and getlock use these statics, so they throw NullPointerException if called
        // before onCreate has run.
        preferences = getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
    }

    public static void setlock(String val)
    {
        // commit() writes synchronously, so the value is stored when this returns.
        prefEditor.putString("LOCK",val).commit();
    }
    public static String getlock()
    {
        // Gives the empty default when no lock value has been saved.
        return preferences.getString("LOCK","");
    }

    /**
     * Creates the shared instance with new on first use. Every caller of getInstance() then shares
     * its fields. Methods that need a Context take one as a parameter.
     */
    public static Girls getInstance() {
        if (girls == null) {
            girls = new Girls();
        }

        return girls;
    }


    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED, so any other network type
     * counts as offline. A null context gives false.
     */
    public boolean isNetwork(Context context) {
        if (context == null) return false;
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * On any exception from AESHelper, the exception is logged and the empty initial value is
     * returned.
     */
    public String encryption(String text) {
        String encrypted = "";
        try{
            encrypted = AESHelper.encrypt("YourSecKey", text);
        } catch (Exception e){
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Same failure rule as encryption: the empty initial value comes back on any exception.
     */
    public String decryption(String text){
        String decrypted = "";
        try{
            decrypted = AESHelper.decrypt("YourSecKey", text);
        } catch (Exception e){
            e.printStackTrace();
        }
        return decrypted;
    }

    public String readAsset(Context context){
        String json = "";

        try {
            // assetName must name the asset file before this is called. On IOException the result
            // is "".
            InputStream is = context.getAssets().open(assetName);
            // The buffer is sized by available() and filled by one read(), then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }


    /**
     * The old timer is cancelled first, so only the newest timer can set isAdsShown back. The new
     * timer clears the flag now and sets it true after 18000 ms; its 1000 ms ticks do nothing.
     */
    public void StartTimer(){
        try{
            if(countDownTimer!=null){
                countDownTimer.cancel();
                countDownTimer=null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        isAdsShown=false;
        countDownTimer=new CountDownTimer(18000, 1000) {
            //milisecond

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                isAdsShown=true;
            }
        }.start();
    }


    /**
     * Reports whether StartApp showed an ad, and starts the block timer only in that case.
     */
    public boolean isStartapp(Activity activity) {
        if (StartAppAd.showAd(activity)) {
            StartTimer();
            return true;
        }else
            return false;
    }


    public void loadAd(Activity activity){
        try {
            // While the timer from StartTimer runs, the call shows nothing.
            if(isAdsShown) {
                final Random ran = new Random();
                // Each nextInt(3) draws 0, 1 or 2 evenly, so this test passes 2 times in 3. Out of
                // 27 calls, 9 show nothing, 8 try Unity first, 4 make the coin-flip choice in the
                // else branch below, and 6 try StartApp first.
                if (ran.nextInt(3) <= 1) {
                    if (ran.nextInt(3) >= 1) {
                        if (ran.nextInt(3) >= 1) {
                            if (UnityAds.isReady("video")) {
                                UnityAds.show(activity, "video");
                                StartTimer();
                            } else {
                                // Unity is not ready here. A coin flip picks the own interstitial,
                                // or else StartApp with the own interstitial as fallback.
                                if (ran.nextInt(2) == 1) {
                                    ShowIntOwnAds(activity);
                                } else {
                                    if (!isStartapp(activity)) {
                                        ShowIntOwnAds(activity);
                                    }
                                }
                            }
                        } else {
                            if (ran.nextInt(2) == 1) {
                                ShowIntOwnAds(activity);
                            } else {
                                if (!isStartapp(activity)) {
                                    ShowIntOwnAds(activity);
                                }
                            }
                        }
                    } else {
                        // Tries StartApp first, then Unity, then the own interstitial. The own
                        // interstitial only starts when app_path_int has entries.
                        if (!isStartapp(activity)) {
                            if (UnityAds.isReady("video")) {
                                UnityAds.show(activity, "video");
                                StartTimer();
                            } else {
                                ShowIntOwnAds(activity);
                            }
                        }
                    }
                }
            }
        }catch (Exception w){
            w.printStackTrace();
        }
    }

    /**
     * With isOwn, the frame gets the next own native image, and ad and isBig play no part.
     * Otherwise one of two StartApp layouts is inflated and filled from ad.
     */
    public void NativeStartapp(Context context, NativeAdDetails ad, FrameLayout view, boolean isBig, boolean isOwn) {
        if(isOwn){
            LoadOwnNativeImage(context,view,R.layout.startapp_native_big);
        }else {
            view.removeAllViews();
            View adView;
            if (isBig)
                adView = LayoutInflater.from(context).inflate(R.layout.startapp_native_big, null);
            else
                adView = LayoutInflater.from(context).inflate(R.layout.startapp_native_small, null);
            view.addView(adView);
            ImageView imageView = adView.findViewById(R.id.na_icon);
            imageView.setImageBitmap(ad.getImageBitmap());
            TextView na_title = adView.findViewById(R.id.na_title);
            na_title.setText(ad.getTitle());
            TextView rating = adView.findViewById(R.id.rating);
            // Concatenation turns the rating into a string for setText.
            rating.setText("" + ad.getRating());
            TextView description = adView.findViewById(R.id.description);
            description.setText(ad.getDescription());
            Button install = adView.findViewById(R.id.install);

            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(imageView);
            viewList.add(na_title);
            viewList.add(rating);
            viewList.add(description);
            viewList.add(install);
            viewList.add(adView);
            // Each listed view, and the root, is handed to the StartApp ad for tap handling.
            ad.registerViewForInteraction(adView, viewList);
        }
    }


    /**
     * Opens OwnInt only when app_path_int holds at least one downloaded file, and reports whether
     * it did.
     */
    public boolean ShowIntOwnAds(Activity activity) {
        if (app_path_int != null) {
            if (app_path_int.size() > 0) {
                activity.startActivity(new Intent(activity, OwnInt.class));
                StartTimer();
                return true;
            }
        }
            return false;
    }



    /**
     * Parallel banner lists: the icon name at an index, appended to banner_pre, goes with the
     * store id at the same index of app_link.
     */
    public ArrayList<String> app_link = new ArrayList<>();
    public ArrayList<String> app_icon = new ArrayList<>();
    /**
     * URL prefix for every remote icon here and for each DownloadAllPost download.
     */
    public String banner_pre="";
    /**
     * Starts at 0, unlike the other counters, which start at -1. So the first banner can load
     * before any incCont.
     */
    int count1 = 0;

    /**
     * Wraps by the size of app_link. With 3 links the index goes 1, 2, 0; with no links it stays
     * 0.
     */
    public void incCont() {
        count1++;
        if (count1 >= app_link.size()) {
            count1 = 0;
        }
    }



    public void loadOwnBanner(ImageView imageView, Context context) {
        try {
            // Glide loads asynchronously, so only an exception raised here, such as an
            // out-of-range index, skips the click handler.
            Glide.with(context).load(banner_pre+app_icon.get(count1)).asBitmap().into(imageView);
        } catch (Exception w) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // count1 is read at tap time, so the store page follows the counter's current
                    // value. If no app handles the market scheme, startActivity throws and the web
                    // page for the same id is tried.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link.get(count1)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception w) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_link.get(count1)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ww) {
                        return;
                    }
                }
            }
        });
    }



    /**
     * app_path_int holds the local files recorded by DownloadAllPost. A file's name is looked up
     * in app_icon_int to find its id at the same index of app_link_int.
     */
    public ArrayList<String> app_link_int = new ArrayList<>();
    public ArrayList<String> app_icon_int = new ArrayList<>();
    public ArrayList<String> app_path_int = new ArrayList<>();
    /**
     * Starts at -1, so the first incCont_int moves it to 0.
     */
    int count_int=-1;
    public void incCont_int() {
        count_int++;
        // Wraps by app_path_int. A click finds the link at the place of the file's name in
        // app_icon_int, since names that fail to download are not in app_path_int.
        if (count_int >= app_path_int.size()) {
            count_int = 0;
        }
    }

    /**
     * Needs incCont_int first. At -1 the get throws, and the method returns with no click handler.
     */
    public void loadOwn_int(ImageView imageView, Activity activity) {
        try {
            Glide.with(activity).load(new File(app_path_int.get(count_int))).into(imageView);
        } catch (Exception w) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the shown file's name is not in app_icon_int, indexOf gives -1 and get
                    // throws, here and in the fallback, so no page opens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link_int.get(app_icon_int.indexOf(new File(app_path_int.get(count_int)).getName()))));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                } catch (Exception w) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_link_int.get(app_icon_int.indexOf(new File(app_path_int.get(count_int)).getName()))));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception ww) {
                    }
                }
                // Runs whether or not a store page opened, and closes the activity that shows the
                // interstitial.
                activity.finish();
            }
        });
    }

    public ArrayList<String> app_link_native_big = new ArrayList<>();
    public ArrayList<String> app_icon_native_big = new ArrayList<>();
    /**
     * Starts at -1. LoadOwnNativeImage advances it before each load, so the first image shown is
     * entry 0.
     */
    int count_native_big = -1;

    /**
     * Wraps by the size of app_link_native_big, so app_icon_native_big needs at least as many
     * entries for every index to load.
     */
    public void incCont_native_big() {
        count_native_big++;
        if (count_native_big >= app_link_native_big.size()) {
            count_native_big = 0;
        }
    }

    public void loadOwnNativeBig(ImageView imageView, Context context) {
        // The tap opens the entry shown here, even after the counter has moved on.
        final int shown = count_native_big;
        try {
            Glide.with(context).load(banner_pre+app_icon_native_big.get(count_native_big)).asBitmap().into(imageView);
        } catch (Exception w) {
            w.printStackTrace();
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link_native_big.get(shown)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception w) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_link_native_big.get(shown)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ww) {
                        return;
                    }
                }
            }
        });

    }


    public ArrayList<String> app_link_native_small = new ArrayList<>();
    public ArrayList<String> app_icon_native_small = new ArrayList<>();
    /**
     * Starts at -1, like the big counter, and wraps the same way by the size of
     * app_link_native_small.
     */
    int count_native_small = -1;

    public void incCont_native_small() {
        count_native_small++;
        if (count_native_small >= app_link_native_small.size()) {
            count_native_small = 0;
        }
    }

    /**
     * Needs incCont_native_small first. At -1 the get throws, and the image stays empty with no
     * click handler.
     */
    public void loadOwnNativeSmall(ImageView imageView, Context context) {
        // The tap opens the entry shown here, even after the counter has moved on.
        final int shown = count_native_small;
        try {
            Glide.with(context).load(banner_pre+app_icon_native_small.get(count_native_small)).asBitmap().into(imageView);
        } catch (Exception w) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_link_native_small.get(shown)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } catch (Exception w) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_link_native_small.get(shown)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ww) {
                        return;
                    }
                }
            }
        });
    }






    /**
     * Clears the frame, adds a plain ImageView, advances the big native counter and loads that
     * entry. Any failure is only logged.
     */
    public void LoadOwnNativeImage(Context context,FrameLayout view, int xml) {
        try {
            view.removeAllViews();
            ImageView imageView = new ImageView(context);
            view.addView(imageView);
            incCont_native_big();
            loadOwnNativeBig(imageView,context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
