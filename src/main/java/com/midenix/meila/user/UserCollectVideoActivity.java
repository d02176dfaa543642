/*
 * Shows the videos the user has collected in a pull-to-refresh list with automatic paging, 20
 * items a page. The video adapter sits inside a MultiplicityTotalCountAdapter, and that container
 * is what the ListView receives. Loads go through loadVideos, which keeps one UserCollectVideoTask
 * at a time through the loading flag and uses pageStart as the offset. A receiver for
 * "video_collect_status_changed" is registered in onCreate and unregistered in onDestroy.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserCollectVideoActivity extends BaseActivityGroup {
    AutoLoadListView listView;
    ListView innerListView;
	HuatiRecommendVideoAdapter  videoAdapter;
	/**
	 * Items shown by videoAdapter, which is given this list in setupList.
	 */
	List<VideoListItem>   videos;
    MultiplicityTotalCountAdapter adapterContainer;
	
    final String logTag = getClass().getSimpleName();
    
    int pageStart = 0;
    
    BroadcastReceiver               collectReceiver   = new CollectVideoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load so that task uses 20 as its page size.
        pageLimit = 20;
        setupContent();
        loadVideos();
        registerReceiver(this.collectReceiver, new IntentFilter("video_collect_status_changed"));
    }

    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, UserCollectVideoActivity.class);
        return intent;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void setupContent() {
        setContentView(R.layout.activity_vbook_hotlist);
        setupList();
    }

    private void setupList() {
        hideHeader();
        initNullDataView();
        listView = (AutoLoadListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(refreshListener);
        // Auto-load stays off until a load reports that more pages exist.
        listView.onAutoLoadComplete(false);
        listView.setAutoLoadListener(autoLoadListener);
        innerListView = listView.getRefreshableView();
        videos = new ArrayList<VideoListItem>();
        // The ListView gets the container, and videoAdapter is added to it as a data adapter.
        adapterContainer = new MultiplicityTotalCountAdapter();
        innerListView.setAdapter(adapterContainer);
        videoAdapter = new HuatiRecommendVideoAdapter(this, false, true);
        videoAdapter.setList(videos);
        adapterContainer.addDataAdapter(videoAdapter);
        adapterContainer.notifyDataSetChanged();
    }

    void hideHeader() {
        RelativeLayout headerRL = (RelativeLayout) findViewById(R.id.header);
        headerRL.setVisibility(View.GONE);
    }

    /**
     * The loading flag keeps concurrent loads from starting; the task is expected to reset it.
     * Only a refresh replaces a running load of a later page.
     */
    final void loadVideos() {
        // Example: a page at offset 20 is in flight and pageStart is back at 0, so that task is
        // cancelled and loading is cleared, letting a new task start from 0.
        if (loading && pageStart == 0 && task != null && task.requestOffset != 0) {
            task.cancel(true);
            loading = false;
        }
        if (!loading) {
            loading = true;
            task = new UserCollectVideoTask(this);
            task.execute();
        }
    }

    UserCollectVideoTask task;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(collectReceiver);
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new CollectVideoRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener   autoLoadListener = new UserCollectVideoLoadMoreListener(this);
    boolean loading = false;

    /**
     * Sets the empty-state text and image; a tap on the background goes to
     * UserCollectVideoEmptyListener.
     */
    public void initNullDataView() {
        initNullDataBgView(false, R.string.null_data_view_tv_string_my_collect);
        setImageToImageView(R.drawable.empty_photo_huati);
        setBackgroundViewOnclickCallback(new UserCollectVideoEmptyListener(this));
    }
}
