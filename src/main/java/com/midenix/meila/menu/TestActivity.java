/*
 * Test screen for the auto-loading expandable list. reloadGroups and loadMoreGroups add groups of
 * two labels each to list, and the adapter renders them as plain text views and expands every
 * group whenever it is notified.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.widget.AutoLoadExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivityGroup{
Activity activity;
AutoLoadExpandableListView listView;
ExpandableListView mListView;
List<List<String>> list = new ArrayList<List<String>>();
ExpandableAdapter adapter = new ExpandableAdapter();
int max = 200;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_test);
	
	activity = this;
	listView = (AutoLoadExpandableListView)findViewById(R.id.pull_listview);
	mListView = listView.getRefreshableView();
	mListView.setOnGroupCollapseListener(new TestGroupCollapseListener(this));
	listView.setOnRefreshListener(new TestRefreshListener(this));
	listView.setAutoLoadListener(new TestLoadMoreListener(this));
	mListView.setAdapter(adapter);
}

/**
 * Blocks the calling thread for 500 ms, so calling it on the UI thread freezes the screen for that
 * time.
 */
void sleepBriefly()
{
	try {
		Thread.sleep(500);
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
}
/**
 * Replaces the data with 30 groups labelled from their position, so group 1 holds ----1 and ----2;
 * the adapter is not notified here, so the caller must call notifyDataSetChanged.
 */
void reloadGroups()
{
	list.clear();
	for(int i = 0; i < 30; ++i)
	{
		List<String> group = new ArrayList<String>();
		int gid = list.size();
		group.add("----" + gid);
		group.add("----" + (gid + 1));
		list.add(group);
	}
}
/**
 * Appends 30 groups numbered on from the current size: with 30 groups, the first new one holds
 * ----30 and ----31.
 */
void loadMoreGroups()
{
	for(int i = 0; i < 30; ++i)
	{
		List<String> group = new ArrayList<String>();
		int gid = list.size();
		group.add("----" + gid);
		group.add("----" + (gid + 1));
		list.add(group);
	}
}
/**
 * Adapter over list that returns null items and zero ids and builds a new TextView for every row.
 */
class ExpandableAdapter extends BaseExpandableListAdapter
{
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = new TextView(activity);
		tv.setText("c" + groupPosition + ", " + childPosition + ", " + isLastChild);
		return tv;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}
	@Override
	public int getGroupCount() {
		return list.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView tv = new TextView(activity);
		tv.setText("g" + groupPosition + ", " + isExpanded);
		return tv;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	/**
	 * Expands each group on every notify, including after more groups are loaded.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		for(int i = 0; i < list.size(); ++i)
		{
			mListView.expandGroup(i);
		}
	}
}
}
