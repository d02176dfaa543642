/*
 * Lists clubs under a banner header, with pull-to-refresh and auto-load, and can narrow the list
 * to certain club types. The from_where extra picks both the title and the typeFilters list.
 * onCreate builds the adapter before initHeader attaches it, then starts a load task that does the
 * fetching. The banner pager is created inside the list header and is released in onDestroy.
 */
package com.midenix.meila.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubListAdapter;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.Club;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ClubListActivity extends BaseActivityGroup {

    ListView listView;
    AutoLoadListView refreshListView;
    List<Club> clubs = new ArrayList<Club>();
    ClubListAdapter adapter;
    BannerPager bannerPager;
    List<Banner> banners = new ArrayList<Banner>();
    /**
     * Passed with the banners to the pager in updateBanner.
     */
    int bannerInterval = 5000;
    DisplayMetrics displayMetrics = null;
    
    OnUserClickListener userClickListener = new ClubListUserClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ClubListItemClickListener(this);
    View.OnClickListener backClickListener = new ClubListClickListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new ClubListRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new ClubListLoadMoreListener(this);
    
    /**
     * Stays -1 when the extra is absent, which gives the generic title and no type filters.
     */
    private int fromWhere = -1;
    List<String> typeFilters = null;
    int page = 0;

    public static Intent getStartActIntent(Context context){
        Intent intent = new Intent(context, ClubListActivity.class);
        return intent;
    }
    
    /**
     * @see ClubListActivity#getStartActIntent(Context)
     * @param context
     * @param which 1001 为名人馆,1002为品牌俱乐部
     * @return
     */
    public static Intent getStartActIntent(Context context,int which){
        Intent intent = new Intent(context, ClubListActivity.class);
        // Any value other than 1001 or 1002 behaves like the no-argument intent.
        intent.putExtra("from_where", which);
        return intent;
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club);
        displayMetrics = getResources().getDisplayMetrics();
        adapter = new ClubListAdapter(currentActivity, clubs,userClickListener);
        if (getIntent() != null) {
            fromWhere = getIntent().getIntExtra("from_where", -1);
        }
        // For example, from_where 1002 leaves typeFilters as mall then brand, 1001 gives mengzhu
        // then advisor, and any other value leaves it empty.
        typeFilters = new ArrayList<String>();
        if (fromWhere == 1002) {
            typeFilters.clear();
            typeFilters.add("mall");
            typeFilters.add("brand");
        } else if(fromWhere == 1001){
            typeFilters.clear();
            typeFilters.add("mengzhu");
            typeFilters.add("advisor");
        }else{
            typeFilters.clear();
        }
        // initHeader finds the list views and binds the adapter before the first load is started.
        initHeader();
        loadClubs();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager is created only in initHeader, so it is checked before being released.
        if(bannerPager != null){
            bannerPager.onDestory();
        }
        LogUtil.d(tag, "onDestroy");
    }

    void initListView() {
        refreshListView = (AutoLoadListView) findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
    }

    void initHeader() {
        View header = findViewById(R.id.header);
        ImageView iv = (ImageView) header.findViewById(R.id.left_iv);  
        iv.setOnClickListener(backClickListener);
        TextView tv = (TextView) header.findViewById(R.id.title_tv);
        if(fromWhere == 1001){
            tv.setText("名人馆");
        }else if(fromWhere == 1002){
            tv.setText("品牌俱乐部");
        }else{
            tv.setText("俱乐部");
        }
        
        // The banner header is inflated without a parent and added as a non-selectable header, so
        // list positions are shifted by one.
        LinearLayout layout = (LinearLayout)View.inflate(currentActivity, R.layout.item_huati_header_banner_page, null);
        bannerPager = (BannerPager) layout.findViewById(R.id.banner_page_out);
        // The pager binds its child views against the current activity before it is used.
        bannerPager.findViews(currentActivity);
        TextView tvTv =  (TextView) layout.findViewById(R.id.tv);
        tvTv.setVisibility(View.GONE);
        // initListView runs here because adding the header and the adapter needs listView to be
        // set.
        initListView();
        listView.addHeaderView(layout, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The wrapping AutoLoadListView takes the refresh and load-more callbacks and starts
        // hidden.
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setAutoLoadListener(loadMoreListener);
        refreshListView.setVisibility(View.GONE);
    }
    
    void updateBanner() {
        getParent();

        bannerPager.setData(banners, bannerInterval);
    }

    void loadClubs(){
        ClubListLoadTask task = new ClubListLoadTask(this);
        task.execute();
    }
}
