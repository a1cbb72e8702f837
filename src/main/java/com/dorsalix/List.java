/*
 * Adapter for girls.total images. Each image is loaded with Glide from the shared link template,
 * with its 1-based position filling the JAINEX marker. A lock icon is shown where islock holds
 * "1". Taps pass the 0-based position to the onClickList callback. Each holder sizes its cell
 * once, from the shared width and height.
 */
package com.dorsalix;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.smart.taptoremove.R;

public class List  extends RecyclerView.Adapter<List.Holder>{
    Girls girls=Girls.getInstance();
    Context context;
    onClickList onClickList;
    public List(Context context,onClickList onClickList) {
        this.context=context;
        this.onClickList=onClickList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listadapter,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // islock needs at least total entries, or binding throws ArrayIndexOutOfBoundsException.
        // Any value other than "1" hides the lock.
        if(girls.islock[position].equals("1")){
            holder.lock.setVisibility(View.VISIBLE);
        }else{
            holder.lock.setVisibility(View.GONE);
        }
        // Example: position 0 with a link ending in "JAINEX.jpg" loads the same URL ending in
        // "1.jpg".
        Glide.with(context).load(girls.link.replace("JAINEX",""+(position+1))).asBitmap().into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickList.onGirlClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return girls.total;
    }

    public class Holder extends RecyclerView.ViewHolder{
        ImageView image,black,lock;
        FrameLayout mainFrame;
        TextView select;
        public Holder(View view) {
            super(view);
            mainFrame=view.findViewById(R.id.mainframe);
            image=view.findViewById(R.id.image);
            black=view.findViewById(R.id.black);
            lock=view.findViewById(R.id.lock);
            select=view.findViewById(R.id.select);


            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With the 720 by 1280 defaults, w = 240 - 2 = 238 and h = 238 * 1280 / 720 = 423
            // after integer division. The 1 px margins on each side make each cell 240 wide, a
            // third of 720.
            int w = girls.width / 3 - girls.height * 2 / 1280;
            int h = w * 1280 / 720;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
            params.topMargin=girls.height*1/1280;
            params.leftMargin=girls.height*1/1280;
            params.rightMargin=girls.height*1/1280;
            params.bottomMargin=girls.height*1/1280;
            mainFrame.setLayoutParams(params);

            FrameLayout.LayoutParams lockparams=(FrameLayout.LayoutParams)lock.getLayoutParams();
            // These scale from the 720 base. At width 720 the lock is 70 px square, black starts
            // 100 px down, and select starts 120 px down with 42 px text.
            lockparams.width=girls.width*70/720;
            lockparams.height=girls.width*70/720;

            FrameLayout.LayoutParams blackparams=(FrameLayout.LayoutParams)black.getLayoutParams();
            blackparams.topMargin=girls.width*100/720;

            FrameLayout.LayoutParams selectparams=(FrameLayout.LayoutParams)select.getLayoutParams();
            selectparams.topMargin=girls.width*120/720;
            select.setTextSize(TypedValue.COMPLEX_UNIT_PX,girls.width*42/720);
        }
    }
    public interface onClickList{
        void onGirlClick(int possition);
    }
}
