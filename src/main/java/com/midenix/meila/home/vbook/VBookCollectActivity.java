/*
 * Shows a paged list of collected VBookListItem entries, with pull-to-refresh and auto-load.
 * Loading is done by VBookCollectLoadTask, started through loadData. A receiver for
 * "vbook_collect_status_changed" is registered in onCreate and unregistered in onDestroy. An empty
 * view with a collect-specific message and image is set up before the list is wired.
 */
package com.midenix.meila.home.vbook;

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
import com.midenix.meila.adapter.VBookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的微美刊
 */
public class VBookCollectActivity extends BaseActivityGroup {
	// UI
	AutoLoadListView listView;
    ListView innerListView;
    VBookListAdapter adapter;

	// data
	List<VBookListItem> items;
	final String tag3 = this.getClass().getSimpleName();
	int page = 0;

	AdapterView.OnItemClickListener itemClickListener = new VBookCollectItemClickListener(this);
	BroadcastReceiver statusReceiver = new VBookCollectRefreshReceiver(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new VBookCollectRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new VBookCollectLoadMoreListener(this);

	public static Intent getStartActIntent(Context context) {
		Intent intent = new Intent(context, VBookCollectActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
		loadData();
		// Each registerReceiver here must be balanced by the unregisterReceiver in onDestroy.
		registerReceiver(statusReceiver, new IntentFilter("vbook_collect_status_changed"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	void initContent() {
		setContentView(R.layout.activity_vbook_hotlist);
		initList();
	}
	
	private void initList() {
		// The empty-data view is set up before the list is found and wired.
		hideHeader();
		initNullDataView();
		
		listView = (AutoLoadListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(refreshListener);
		listView.setAutoLoadListener(autoLoadListener);
		innerListView = listView.getRefreshableView();
		innerListView.setOnItemClickListener(itemClickListener);
		
		// items is created here, and the adapter is given this list.
		items = new ArrayList<VBookListItem>();
		adapter = new VBookListAdapter(this);
		adapter.setDataList(items);
		innerListView.setAdapter(adapter);
	}

	void hideHeader() {
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		header.setVisibility(View.GONE);
	}

	/**
	 * Prevents overlapping load tasks; the task is expected to reset it when done. A first page
	 * replaces a running load of a later page.
	 */
	boolean loading = false;
	VBookCollectLoadTask loadTask;

	final void loadData() {
		// Suppose a refresh (page 0) arrives while a task with requestOffset 20 is running. That
		// task is cancelled, the flag clears, and a new task starts. If the running task has
		// requestOffset 0, the new call is dropped.
		if (loading && page == 0 && loadTask != null && loadTask.requestOffset != 0) {
			loadTask.cancel(true);
			loading = false;
		}
		if (!loading) {
			loading = true;
			loadTask = new VBookCollectLoadTask(this);
			loadTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(statusReceiver);

	}

	public void initNullDataView(){
		initNullDataBgView(false, R.string.null_data_view_tv_string_my_collect);
		this.setImageToImageView(R.drawable.empty_photo_huati);
		// Tapping the empty background runs VBookCollectEmptyViewListener.
		this.setBackgroundViewOnclickCallback(new VBookCollectEmptyViewListener(this));

	}
}
