/*
 * Fills the image grid inside a ware row, one cell per WareItem showing its first picture and
 * price. getView reuses a recycled cell when its id matches, caching the picture and price views
 * in a WareItemHolder, then loads the image through the inherited image loader.
 * DiscoverWareAdapter owns one instance per row and swaps its list in on each bind.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageLoadingBaseAdapter;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class WareImageAdapter extends ImageLoadingBaseAdapter {
    private List<WareItem> wares;
    private Activity activity;

    public WareImageAdapter(Activity bActivity) {
        activity = bActivity;
    }
    
    public void setDataList(List<WareItem> list){
        wares = list;
    }
    
    @Override
    public int getCount() {
        return (wares != null ? wares.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of failing when no list is set.
        return (wares != null ? wares.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, (WareItem) getItem(position));
    }
    
    public class WareItemHolder {
        ImageView picView;
        TextView priceView;
    }

    public View getView(int position, View convertView, ViewGroup parent, WareItem ware) {
        WareItemHolder holder = null;
        // A recycled cell is reused only if it came from item_discover_ware_gv.
        if (convertView != null && convertView.getId() == R.id.item_discover_ware_gv) {
            holder = (WareItemHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_discover_ware_gv, null);
            holder = new WareItemHolder();
            
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_ware_pic);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        }
        
        if (ware != null) {
            // No image is loaded without a non-null first ImgItem that has a non-blank img4; the
            // cell then keeps the picture from its previous bind.
            if (ware.imgs != null && ware.imgs.size() > 0 && ware.imgs.get(0) != null) {
                ImgItem imgItem = ware.imgs.get(0);
                if (!TextUtils.isEmpty(imgItem.img4)) {
                    getImageLoader().loadBitmap(holder.picView, imgItem.img4, getImageLoadListener(), null);
                }
            }
            
            // Price text is the U+00A5 currency sign followed by whatever
            // StringUtils.getFloatString returns for ware.price.
            holder.priceView.setText("\u00a5" + StringUtils.getFloatString(ware.price));
        }
        
        // Removes any click listener left on the cell view.
        convertView.setOnClickListener(null);
        return convertView;
    }
}
