/*
 * Supplies list rows that each show a title, a description and a grid of ware images for one
 * UserActionInfo. getView inflates the row layout once, caches its child views and a nested
 * WareImageAdapter in a WareHolder kept as the view tag, then refills them from the item on every
 * call. setDataList and clearData only swap the list reference; this class does not call
 * notifyDataSetChanged on itself after a swap. Taps on the row or on its click area go through a
 * WareClickListener, which reads this adapter's activity field.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageLoadingBaseAdapter;
import com.midenix.meila.bean.UserActionInfo;

import java.util.List;

public class DiscoverWareAdapter extends ImageLoadingBaseAdapter{
    /**
     * Package-visible so WareClickListener can hand it to MeilaJump.
     */
    Activity activity;
    private List<UserActionInfo> actionInfos;

    public DiscoverWareAdapter(Activity bActivity) {
        activity = bActivity;
    }
    
    public void setDataList(List<UserActionInfo> list){
        actionInfos = list;
    }
    
    public void clearData(){
        actionInfos = null;
    }
    
    @Override
    public int getCount() {
        return (actionInfos != null ? actionInfos.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Needs a list to be set and a position below getCount(); there is no null check here,
        // unlike getCount.
        return actionInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, actionInfos.get(position));
    }
    
    class WareHolder {
        private GridView gridView;
        private TextView titleView;
        private TextView descView;
        private WareImageAdapter wareAdapter;
        private View clickArea;
    }

    public View getView(int position, View convertView, ViewGroup parent, UserActionInfo info) {
        WareHolder holder = null;
        // Gap left around three ware images across the screen width
        int marginWidth = (MeilaApplication.screenWidth -  activity.getResources().getDimensionPixelSize(R.dimen.px_220_w750) * 3)/4;
        // A recycled row is reused only when its id shows it came from item_discover_ware; any
        // other view is ignored and a fresh row is inflated.
        if (convertView != null && convertView.getId() == R.id.item_discover_ware) {
            holder = (WareHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_discover_ware, null);
            holder = new WareHolder();
            
            // Each row owns its own image adapter, kept in the holder so a recycled row reuses it
            // with the new item's wares.
            holder.wareAdapter = new WareImageAdapter(activity);
            
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_topic_imgs);
            // marginWidth is both the side padding and the horizontal spacing, giving four equal
            // gaps around three images; e.g. a 750 px screen with 220 px images gives (750 - 660)
            // / 4 = 22 px each.
            holder.gridView.setPadding(marginWidth, 0, marginWidth, activity.getResources().getDimensionPixelSize(R.dimen.px_38_w750));
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);

            holder.gridView.setHorizontalSpacing(marginWidth);
            holder.gridView.setAdapter(holder.wareAdapter);
            
            holder.clickArea = convertView.findViewById(R.id.v_click_view);
            convertView.setTag(holder);
        }

        // With a null item the row keeps the text and images from its previous bind.
        if (info != null) {
            holder.titleView.setText(info.title);
            holder.descView.setText(info.desc);
            holder.wareAdapter.setDataList(info.wares);
            holder.wareAdapter.notifyDataSetChanged();
        }
        
       // A new listener is attached on every bind so a recycled row opens its current item, not
       // the one it first showed; the click area and the whole row share it.
       WareClickListener listener = new WareClickListener(this, info);
       holder.clickArea.setOnClickListener(listener);
       convertView.setOnClickListener(listener);
        
        return convertView;
    }
    
    
}
