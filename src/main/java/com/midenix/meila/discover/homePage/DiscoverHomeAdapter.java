/*
 * Renders the discovery page's subject rows from a list of UserActionInfo, choosing a row layout
 * by each item's type string. getView maps the type to a code with getTypeInt and hands the row to
 * one of four lazily built sub-adapters. It passes along the recycled view and the item, or the
 * item's first banner for banner rows. The fragment owns the list and appends to it between
 * refreshes, so this adapter only reads it.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.adapter.BannerListAdapter;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.bean.UserActionInfo;

import java.util.List;

/**
 * 发现操作适配器
 * 
 */
public class DiscoverHomeAdapter extends MeilaBaseAdapter {
    private Activity activity;
    /**
     * Held by reference, not copied; the fragment keeps adding pages to this same list and then
     * notifies the merged adapter.
     */
    private List<UserActionInfo> dataList;

    private BannerListAdapter bannerAdapter;
    private TopicItemAdapter topicAdapter;
    private UserItemAdapter userAdapter;
    private DiscoverWareAdapter wareAdapter;

    public DiscoverHomeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clearData() {
        this.dataList = null;
    }

    public void setDataList(List<UserActionInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty, which getView turns into an empty
        // placeholder View.
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserActionInfo item = (UserActionInfo) getItem(position);
        if (item != null) {
            View view=null;
            switch (getTypeInt(item.type)) {
            case 0:// banner
                // Only the first banner is shown, so a banner item must carry a non-empty banners
                // list.
                view=getBannerAdapter().getView(position, convertView, parent, item.banners.get(0));
                break;
                
            case 1:// topic
                view=getTopicAdapter().getView(position, convertView, parent, item);
                break;
                
            case 2:// user
                view=getUserAdapter().getView(position, convertView, parent, item);
                break;
                
            case 3:// ware
                view=getWareAdapter().getView(position, convertView, parent, item);
                break;

            default:
                // Unknown or missing types yield an empty View so the list still gets a row.
                view=new View(activity);
                break;
            }
            return view;
        } else {
            return new View(activity);
        }

    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public View getHeaderView(View convertView) {
        return null;
    }

    @Override
    public View getFooterView(View convertView) {
        return null;
    }

    /**
     * 类型转换
     */
    public int getTypeInt(String type) {
        // Maps type strings to the switch codes banner 0, topic 1, user 2 and ware 3; null, empty
        // or any other string gives -1, e.g. "Topic" gives -1 because equals is case-sensitive.
        if (!TextUtils.isEmpty(type)) {
            if ("banner".equals(type)) {
                return 0;
            } else if ("topic".equals(type)) {
                return 1;
            } else if ("user".equals(type)) {
                return 2;
            } else if ("ware".equals(type)) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * 各种数据适配器
     */
    private BannerListAdapter getBannerAdapter(){
        // Each sub-adapter is built once on first use and then serves every row of its type.
        if(bannerAdapter==null){
            bannerAdapter=new BannerListAdapter(activity);
        }
        
        return bannerAdapter;
    }
    
    private TopicItemAdapter getTopicAdapter() {
        if (topicAdapter == null) {
            topicAdapter = new TopicItemAdapter(activity);
        }

        return topicAdapter;
    }

    private UserItemAdapter getUserAdapter() {
        if (userAdapter == null) {
            userAdapter = new UserItemAdapter(activity);
        }

        return userAdapter;
    }

    private DiscoverWareAdapter getWareAdapter(){
        if(wareAdapter==null){
            wareAdapter=new DiscoverWareAdapter(activity);
        }
        
        return wareAdapter;
    }
}
