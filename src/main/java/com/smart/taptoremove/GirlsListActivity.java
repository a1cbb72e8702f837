package com.smart.taptoremove;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.Girls;
import com.dorsalix.List;

import java.util.Arrays;

public class GirlsListActivity extends AppCompatActivity implements List.onClickList {

    Girls girls = Girls.getInstance();
    List list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        // Three cells fill the width, as List sizes them.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        list = new List(this, this);
        recyclerView.setAdapter(list);
        setContentView(recyclerView);
    }

    @Override
    public void onGirlClick(int possition) {
        // A locked item is unlocked for good: the flag is stored so that later launches read it.
        if (girls.islock[possition].equals("1")) {
            girls.islock[possition] = "0";
            Girls.setlock(Arrays.toString(girls.islock));
            list.notifyItemChanged(possition);
        }
        girls.loadAd(this);
    }
}
