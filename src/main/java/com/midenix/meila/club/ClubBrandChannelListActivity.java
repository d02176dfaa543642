/*
 * Shows a club's channels in a list that supports pull-to-refresh and auto-loading. A caller
 * builds the start intent with the club slug, and onCreate reads it back. If the slug is empty,
 * onCreate leaves at once. Otherwise it builds the adapter over the shared channels list, wires
 * the views and starts the first load with page at 0. Item taps, refresh, load-more and back are
 * handled by listener objects that each hold this activity, and a separate load task does the
 * channel loading.
 */
package com.midenix.meila.club;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ChannelListAdapter;
import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ClubBrandChannelListActivity extends BaseActivityGroup{

    ListView listView;
    AutoLoadListView refreshListView;
    List<ClubChannel> channels = new ArrayList<ClubChannel>();
    ChannelListAdapter adapter;
    /**
     * onCreate replaces this with the intent extra, which is null when the caller passed an empty
     * slug.
     */
    String clubSlug = "d851fb21";
    
    AdapterView.OnItemClickListener itemClickListener = new ClubBrandChannelItemClickListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new ClubBrandChannelRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new ClubBrandChannelLoadMoreListener(this);
    View.OnClickListener backClickListener = new ClubBrandChannelClickListener(this);
    
    /**
     * Page counter for loading; onCreate resets it to 0 before the first load.
     */
    int page = 0;

    public static Intent getStartActIntent(Activity activity, String club_slug){
        Intent intent = new Intent(activity, ClubBrandChannelListActivity.class);
        // The extra is left out for a null or empty slug, which makes onCreate back out.
        if(TextUtils.isEmpty(club_slug) == false){
            intent.putExtra("club slug", club_slug);
        }
        
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_brandlist);
        clubSlug = getIntent().getStringExtra("club slug");
        
        if (TextUtils.isEmpty(clubSlug)) {
            back();
        } else {
            // The adapter must exist before initView, which sets it on the list.
            adapter = new ChannelListAdapter(currentActivity, channels);
            initView();
            page = 0;
            loadChannels();
        }

    }

    void initView(){
        View titleView = findViewById(R.id.header);
        View backLayout = titleView.findViewById(R.id.left_iv);
        backLayout.setOnClickListener(backClickListener);
        TextView titleTv = (TextView) titleView.findViewById(R.id.title_tv);
        titleTv.setText("认证商家");

        // The inner ListView gets the adapter and item clicks, while the wrapping AutoLoadListView
        // takes the refresh and auto-load callbacks.
        refreshListView = (AutoLoadListView) findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setAutoLoadListener(loadMoreListener);
        refreshListView.setVisibility(View.GONE);
    }
    
    void loadChannels(){
        ClubBrandChannelLoadTask task = new ClubBrandChannelLoadTask(this);
        task.execute();
    }
    
}
