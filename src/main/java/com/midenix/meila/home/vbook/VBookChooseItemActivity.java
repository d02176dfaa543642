/*
 * Base page for a choice list. onCreate inflates the list, binds the adapter to items, and
 * attaches item-click, refresh and load-more listeners. It then calls getChooseList, which each
 * subclass implements by starting its own load task. items, lastCreateTime and page are the state
 * those tasks and listeners share.
 */
package com.midenix.meila.home.vbook;

import android.os.Bundle;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VBookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base page listing VBooks to choose from; subclasses load the list.
 */
public abstract class VBookChooseItemActivity extends BaseActivityGroup {
	
	/**
	 * Called once from onCreate after initViews, so the list and adapter already exist when it
	 * runs.
	 */
	public abstract void getChooseList();
	
	AutoLoadListView listView;
	VBookListAdapter adapter;
    List<VBookListItem> items = new ArrayList<VBookListItem>();
    long lastCreateTime = 0;
    int page = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vbook_choose_item);
		initViews();
		getChooseList();
	}

	private void initViews() {
		listView = (AutoLoadListView) findViewById(R.id.listview);
		ListView actualListView = listView.getRefreshableView();
		
		adapter = new VBookListAdapter(currentActivity);
		actualListView.setAdapter(adapter);
		// The adapter is given the shared items list.
		adapter.setDataList(items);
		
		actualListView.setOnItemClickListener(new VBookChooseItemClickListener(this,actualListView));
		listView.setOnRefreshListener(new VBookChooseItemRefreshListener(this));
		listView.setAutoLoadListener(new VBookChooseItemLoadMoreListener(this));
	}
	
}
