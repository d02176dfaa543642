/*
 * Lists appraisal items under a banner header and pages them from the server. Pull-to-refresh and
 * auto-load listeners both call loadList, which starts an AppraiseListTask unless one is already
 * running. The task reads offset, writes items, offset, lastPageCount and banner data back here,
 * and then clears loading.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AppraiseAdapter;
import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.AppraiseItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class AppraiseActivity extends BaseActivityGroup
{
    AppraiseAdapter adapter;
    AutoLoadListView autoLoadListView;
    ListView listView;
    BannerPager bannerPager;
    /**
     * Shared with the adapter: AppraiseListTask clears it on a first page, appends each page, and
     * then notifies the adapter.
     */
    List<AppraiseItem> items = new ArrayList<AppraiseItem>();
    PullToRefreshBase.OnRefreshListener refreshListener = new AppraiseRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new AppraiseLoadMoreListener(this);
    VbookListAdapter.ItemCallback vbookListener = new AppraiseVBookListener(this);
    AdapterView.OnItemClickListener itemClickListener = new AppraiseItemClickListener(this);
    long startTime = System.currentTimeMillis();

    View.OnClickListener clickListener = new AppraiseBackClickListener(this);
    /**
     * Start index for the next list request. AppraiseListTask sets it to items.size() after each
     * page, and a refresh resets it to 0.
     */
    int offset = 0;
    /**
     * True while an AppraiseListTask is in flight. The task clears it at the end of its
     * showResult, whatever the outcome.
     */
    boolean loading = false;
    int bannerCount = 5000;

    public static Intent getStartActIntent(Context context)
    {
        Intent it = new Intent(context, AppraiseActivity.class);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        initView();
        loadList();
    }

    private void initView()
    {
        View headerView = findViewById(R.id.header);
        headerView.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        TextView titleTv = (TextView) headerView.findViewById(R.id.title_tv);
        titleTv.setText("评测室");

        autoLoadListView = (AutoLoadListView) findViewById(R.id.pull_listview);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(loadMoreListener);
        listView = autoLoadListView.getRefreshableView();
        adapter = new AppraiseAdapter(currentActivity, items);
        bannerPager = new BannerPager(currentActivity);
        bannerPager.findViews(currentActivity);
        // On older Android versions ListView rejects header views added after setAdapter, so the
        // banner goes in first. This header is why item clicks subtract getHeaderViewsCount.
        listView.addHeaderView(bannerPager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (bannerPager != null)
        {
            bannerPager.onDestory();
        }
    }

    void loadList()
    {
        // Guards against overlapping requests when refresh and auto-load arrive together.
        if (!loading)
        {
            loading = true;
            new AppraiseListTask(this).execute();
        }
    }
}
