/*
 * Stand-in for one StartApp native ad, which is not rebuilt here: a plain title, description,
 * rating and a solid bitmap.
 */
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class NativeAdDetails {

    String title;
    String description;
    float rating;
    Bitmap bitmap;

    NativeAdDetails(String title, String description, float rating) {
        this.title = title;
        this.description = description;
        this.rating = rating;
        bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void registerViewForInteraction(View view, List<View> clickables) {
    }
}
