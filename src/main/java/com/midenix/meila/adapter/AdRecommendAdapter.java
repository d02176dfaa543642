/*
 * Binds a list of advertisement entries, each an image with an optional caption, into recycled
 * item views. The constructor fixes the ad list, the image loader and the caption visibility once.
 * On every bind, getView sizes the image to keep the ad's aspect ratio, starts an asynchronous
 * bitmap load, and sets a right-hand gap on every item except the last. A single ad gets a wider
 * image than ads shown in a group.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

public class AdRecommendAdapter extends BaseAdapter {

    public Activity context;
    public List<AdDetail> ads;
    private BitmapManager imageLoader;
    private int imageWidth = 0;
    private int itemSpacing = 0;
    private boolean showText = false;

    public AdRecommendAdapter(AdInfo adInfo, Activity context, boolean showText) {
        // After this branch ads is never null: a missing AdInfo or a missing ad list becomes an
        // empty list, so getCount returns 0 instead of failing.
        if (adInfo != null && adInfo.ads != null) {
            this.ads = adInfo.ads;
        }
        else {
            this.ads = new ArrayList<AdDetail>();
        }
        this.context = context;
        imageLoader = new BitmapManager(this.context);
        imageWidth = (int) (MeilaApplication.screenWidth * 0.85);
        // Gap between neighbouring items, 3% of screen width; on a 1080 px screen that is 32.4,
        // truncated to 32 px.
        itemSpacing = (int) (MeilaApplication.screenWidth * 0.03);
        this.showText = showText;
    }

    @Override
    public int getCount() {
        return this.ads.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the AdDetail at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder = null;
        AdDetail adDetail = ads.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ad_recomend, null);
            holder = new AdViewHolder();
            holder.image = (LoadingImageView)convertView.findViewById(R.id.ad_liv_recommend);
            holder.text = (TextView)convertView.findViewById(R.id.ad_tv_recommend);
            
            // Text visibility is set only on inflate; showText does not change after
            // construction.
            if (showText) {
                holder.text.setVisibility(View.VISIBLE);
            }
            else {
                holder.text.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        }
        else {
            holder = (AdViewHolder)convertView.getTag();
        }
        LinearLayout.LayoutParams lp = null;
        // Size is set on every bind, so a recycled row takes the width and height of the ad it
        // now shows.
        if (getCount() == 1) {/* 如果只有一条广告，为全屏宽显示*/
            // On a 1080 px screen w = 1015; an ad declared as 600 wide by 400 high gives h =
            // 400/600 × 1015 = 676 after truncation.
            int w = (int) (MeilaApplication.screenWidth * 0.94);
            // The float cast makes the division fractional; integer division would turn 400/600
            // into 0 and collapse the image height.
            int h = (int) (((float) adDetail.img_height / adDetail.img_width) * w);
            lp = new LinearLayout.LayoutParams(w, h);
        }
        else {
            // Same aspect rule with 85% of the screen width, so w = 918 and the 600×400 ad above
            // gets h = 612.
            int w = (int) (MeilaApplication.screenWidth * 0.85);
            int h = (int) (((float) adDetail.img_height / adDetail.img_width) * w);
            lp = new LinearLayout.LayoutParams(w, h);
        }
        holder.image.setLayoutParams(lp);
        // The load is asynchronous and the callback sets the bitmap itself; a null bitmap returns
        // early and leaves whatever the view already shows.
        imageLoader.loadBitmap(holder.image, adDetail.img, new BitmapCoder.ImageCallback() {
            @Override
            public void imageLoad(View imageView, Bitmap bitmap, String Url) {
                if (bitmap==null) return; 
                ImageView iv = (ImageView)imageView;
                iv.setImageBitmap(bitmap);
            }
        }, null);
        
        holder.text.setText(adDetail.text);
        // Only the last item drops the right padding, so the gap appears between items and not
        // after the final one.
        if (position == getCount() - 1) {
            convertView.setPadding(0, 0, 0, 0);
        }
        else {
            convertView.setPadding(0, 0, itemSpacing, 0);
        }
        return convertView;
    }

    /**
     * Cached in the row's tag on inflate so recycled rows skip the findViewById lookups.
     */
    private class AdViewHolder {
        LoadingImageView image;
        TextView text;
        
    }
}
