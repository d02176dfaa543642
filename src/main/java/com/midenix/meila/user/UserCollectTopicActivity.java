/*
 * Shows the topics the user has collected in a pull-to-refresh list with automatic paging and an
 * empty-data background. Loading is done by LoadCollectTopicTask, started through loadCollects,
 * which allows one task at a time through the loading flag and uses pageStart as the offset. The
 * refresh, auto-load, item-click and background listeners are all built from this activity. A
 * broadcast receiver for "action_huati_follw" is registered in onCreate and unregistered in
 * onDestroy. deleteCollectData drops a topic from the shown list without reloading.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserCollectTopicActivity extends BaseActivityGroup {
    final String logTag = getClass().getSimpleName();
    AutoLoadListView listView;
    ListView innerListView;
    HuatiListAdapter adapter;
    List<Topic> topics;
    int pageStart = 0;

    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, UserCollectTopicActivity.class);
        return intent;
    }

    AdapterView.OnItemClickListener itemClickListener = new CollectTopicItemClickListener(this);
    BroadcastReceiver               collectReceiver   = new CollectTopicReceiver(this);

    /**
     * Matches topics by slug, removes a match from topics and tells the adapter to redraw; null
     * topics or slugs are skipped.
     */
    public void deleteCollectData(Topic intentTopic){
        if(intentTopic!=null && topics!=null && topics.size()!=0) {
            for(int i=0;i<topics.size();i++){
                Topic t = topics.get(i);
                if(t!=null && t.slug!=null && t.slug.equals(intentTopic.slug)){
					topics.remove(i);
					adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        // The list and adapter exist before the first load starts, and the receiver is registered
        // after it.
        loadCollects();
		registerReceiver(this.collectReceiver,new IntentFilter("action_huati_follw"));
    }

    @Override
    public void onResume() {
        super.onResume();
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
        listView.setAutoLoadListener(autoLoadListener);
        innerListView = listView.getRefreshableView();
        topics = new ArrayList<Topic>();
        // The same topics list is given to the adapter here and through setDataList.
        adapter = new HuatiListAdapter(this, topics, new BitmapManager(this), null);
        adapter.setDataList(topics);
        innerListView.setAdapter(adapter);
        innerListView.setOnItemClickListener(itemClickListener);
    }

    void hideHeader() {
        RelativeLayout headerRL = (RelativeLayout) findViewById(R.id.header);
        headerRL.setVisibility(View.GONE);
    }

    /**
     * The loading flag keeps a second load from starting while one runs; the task is expected to
     * clear it when done. Only a refresh replaces a running load of a later page.
     */
    final void loadCollects() {
        // Example: a page at offset 20 is in flight and pageStart is back at 0, so that task is
        // cancelled and a new one starts from 0.
        if (loading && pageStart == 0 && task != null && task.requestOffset != 0) {
            task.cancel(true);
            loading = false;
        }
        if (!loading) {
            loading = true;
            task = new LoadCollectTopicTask(this);
            task.execute();
        }
    }

    LoadCollectTopicTask task;

    /**
     * Shows the empty-data background over the list when topics is null or empty, and hides it
     * otherwise.
     */
    public void showBgView(){
        if (topics != null && topics.size() > 0) {
            showNullDataView(false, listView);
        } else {
            showNullDataView(true, listView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(collectReceiver);
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new CollectTopicRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener   autoLoadListener = new CollectTopicLoadMoreListener(this);
    boolean loading = false;

    /**
     * Sets the empty-state text and image for collections; a tap on the background goes to
     * CollectTopicBackgroundListener.
     */
    public void initNullDataView() {
        initNullDataBgView(false, R.string.null_data_view_tv_string_my_collect);
        setImageToImageView(R.drawable.empty_photo_huati);
        setBackgroundViewOnclickCallback(new CollectTopicBackgroundListener(this));
    }
}
