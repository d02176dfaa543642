/*
 * Shows a pull-to-refresh list of mass items under a fixed header row and fetches the list through
 * MassListTask. The constructor builds the back, item-click, refresh and auto-load listeners and
 * the edit receiver, each holding this activity, and onCreate attaches them to the views.
 * loadMassList is the single entry for starting a fetch and is guarded by the loading flag; the
 * receiver registered at the end of onCreate is unregistered in onDestroy.
 */
package com.midenix.meila.mass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassChooseAdapter;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MassChooseActivity extends BaseActivityGroup
{
    AutoLoadListView autoListView;
    ListView listView;
    MassChooseAdapter adapter;
    /**
     * The adapter is constructed over this same list instance, so the list and what the adapter
     * shows share one backing object.
     */
    List<MassItem> massItems = new ArrayList();
    int page = 0;
    View.OnClickListener backClickListener;
    AdapterView.OnItemClickListener itemClickListener;
    PullToRefreshBase.OnRefreshListener refreshListener;
    AutoLoadListView.OnAutoLoadListener loadMoreListener;
    BroadcastReceiver editReceiver;
    /**
     * Set by loadMassList; while it stays true, further calls return without starting another
     * task.
     */
    boolean loading = false;

    public MassChooseActivity()
    {
        this.backClickListener = new MassChooseClickListener(this);

        this.itemClickListener = new MassChooseItemClickListener(this);
        this.refreshListener = new MassChooseRefreshListener(this);
        this.loadMoreListener = new MassChooseAutoLoadListener(this);
        this.editReceiver = new MassEditReceiver(this);
    }

    public static Intent getStartActIntent(Activity activity) {
        return new Intent(activity, MassChooseActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mass_choose);

        View title = findViewById(R.id.header);
        title.findViewById(R.id.btn_back).setOnClickListener(this.backClickListener);

        TextView titleText = (TextView)title.findViewById(R.id.tv_header);
        titleText.setText("发布新话题");

        View headerView = View.inflate(this.currentActivity, R.layout.mass_choose_header, null);
        this.adapter = new MassChooseAdapter(this.currentActivity, this.massItems);
        this.autoListView = ((AutoLoadListView)findViewById(R.id.mass_choose_list));
        this.listView = this.autoListView.getRefreshableView();
        // Added before setAdapter, as older platform versions require. Passing false makes the
        // header unselectable, and it takes list position 0, so the first mass item arrives at the
        // item click listener as position 1.
        this.listView.addHeaderView(headerView, null, false);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.autoListView.setOnRefreshListener(this.refreshListener);
        this.autoListView.setAutoLoadListener(this.loadMoreListener);

        loadMassList();

        // The action string must match what the sender broadcasts; this registration is undone in
        // onDestroy.
        registerReceiver(this.editReceiver, new IntentFilter("edit my mass ok"));
    }

    @Override
    protected void onDestroy() {
        if (this.listView != null) {
            this.listView.setAdapter(null);
        }
        unregisterReceiver(this.editReceiver);
        super.onDestroy();
        LogUtil.d(this.tag, "onDestroy");
    }

    final void loadMassList() {
        LogUtil.d(this.tag, "getMassList");
        // only one request at a time
        if (this.loading) {
            return;
        }

        this.loading = true;
        new MassListTask(this).execute();
    }
}
