package com.smart.taptoremove;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorsalix.Girls;

/**
 * The own interstitial: shows the next downloaded image; a tap opens its store page and closes.
 */
public class OwnInt extends AppCompatActivity {

    Girls girls = Girls.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        girls.incCont_int();
        girls.loadOwn_int(imageView, this);
    }
}
