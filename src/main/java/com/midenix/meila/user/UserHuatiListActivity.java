/*
 * One page of a user's topics, hosted as a tab view and driven by the "role type" extra. Role 4
 * shows topics through TopicListAdapter, role 1 through HuatiListAdapter, and 0 (the default)
 * loads nothing. Pages come from ServerApi.getUserHuatiList on a background HuatiListTask. The
 * first page replaces the list, and later pages append from the current offset. Pull-to-refresh
 * and auto-load listeners trigger further loads. Receivers for follow, add, delete and home-page
 * broadcasts are registered and unregistered in pairs.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.TopicListAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详细列表页
 */
public class UserHuatiListActivity extends BaseActivityGroup
{
	private final String logTag = getClass().getSimpleName();
	
	/**
	 * Zero, the default when the extra is absent, means no adapter is built and nothing is loaded.
	 */
	int roleType = 0;
	
	AutoLoadListView listView;
	ListView actualListView;
	BaseAdapter adapter;
	List<Topic> topics;
	OnUserClickListener listCallback = new HuatiListUserClickListener(this);
	
	User user;
	PushMessageHelper pushHelper;
	boolean forSearch = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_huati_tab_content);
		user = (User) getIntent().getSerializableExtra("user");
		roleType = getIntent().getIntExtra("role type", 0);
		pushHelper = new PushMessageHelper(this);
		forSearch = getIntent().getBooleanExtra("for search", false);
		registerReceiver(followReceiver, new IntentFilter("action_huati_follw"));
		registerReceiver(addHuatiReceiver, new IntentFilter("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK"));
		registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		registerReceiver(homePageReceiver, new IntentFilter("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO"));
		
		// Only a positive role type sets up the adapter and starts the first load.
		if(roleType > 0) initAdapterAndLoad();
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(addHuatiReceiver);
		unregisterReceiver(delHuatiReceiver);
		unregisterReceiver(homePageReceiver);
		unregisterReceiver(followReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Guards initAdapterAndLoad so the list and adapter are set up only once per activity.
	 */
	boolean dataLoaded = false;
	
	void initAdapterAndLoad()
	{
		if(!dataLoaded) {
			dataLoaded = true;
			topics = new ArrayList<Topic>();
			// Both adapters share the same topics list, so changes to topics show after
			// notifyDataSetChanged.
			if(roleType == 4) {
				TopicListAdapter tla = new TopicListAdapter(this);
				tla.setDataList(topics);
				adapter = tla;
			}
			else if(roleType == 1) {
				adapter = new HuatiListAdapter(this, topics, new BitmapManager(currentActivity), null);
			}
			initListView();
			// Starting at 0 makes the first result replace the list rather than append.
			offset = 0;
			loadHuatiList();
		}
	}
	
	void initListView()
	{
		View headerView = findViewById(R.id.header);
		headerView.setVisibility(View.GONE);
		
		initNullDataView();
		listView = (AutoLoadListView)findViewById(R.id.listview);
		actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setAutoLoadListener(autoLoadListener);
		// Kept hidden until the first result arrives, when onHuatiListFetched shows it.
		listView.setVisibility(View.GONE);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new HuatiListItemClickListener(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new HuatiListRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new HuatiListLoadListener(this);
	
	/**
	 * Number of topics already loaded and the start of the next request; 0 means the next result
	 * replaces the list.
	 */
	int offset = 0;
	
	void loadHuatiList()
	{
		new HuatiListTask().execute();
	}
	
	class HuatiListTask extends AsyncTask<Void, Void, ServerResult>
	{
		
		@Override
		protected ServerResult doInBackground(Void... params)
		{
			return fetchHuatiList(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult sr)
		{
			onHuatiListFetched(sr);
		}
		
		protected ServerResult fetchHuatiList(Void... params)
		{
			// Expects user to be non-null with a slug; pageLimit is also passed as a count
			// argument here.
			return ServerApi.getUserHuatiList(user.slug, roleType, offset, pageLimit);
		}
		
		/**
		 * Runs on the main thread. It tells the main screen to refresh its news, then merges the
		 * page, updates visibility and the empty view, and finally closes the refresh and
		 * auto-load states.
		 */
		protected void onHuatiListFetched(ServerResult sr)
		{
			super.onPostExecute(sr);
			
			onLoadFinished();
			refreshMainNews();
			if(sr != null && sr.ret == 0 && sr.obj != null) {
				@SuppressWarnings("unchecked")
				List<Topic> data = (List<Topic>) sr.obj;
				if(data != null) {
					// lastPageCount keeps the size of the last page; a full page (size at least
					// pageLimit) keeps auto-load enabled below.
					lastPageCount = data.size();
					if(data.size() >= 0) {
						// For example, with offset 0 and 20 topics returned, the list is cleared,
						// holds 20, and offset becomes 20, so the next request starts at 20.
						if(offset <= 0) topics.clear();
						topics.addAll(data);
						adapter.notifyDataSetChanged();
						offset = topics.size();
					}
				}
				else {
					lastPageCount = 0;
				}
			}
			else {
				lastPageCount = 0;
			}
			
			// On the first result the list becomes visible and scrolls to the first row after any
			// header views, 2dp from the top.
			if(listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
				int ph = actualListView.getHeaderViewsCount();
				actualListView.setSelectionFromTop(ph, ToastUtil.dip2px(getApplicationContext(), 2.0F));
			}
			// The empty view is shown when no topics remain; its height is the screen height minus
			// three dimension resources.
			showNullDataView(topics == null || topics.size() <= 0, listView, MeilaApplication.screenHeight - getResources().getDimensionPixelOffset(R.dimen.px_87_w750) - getResources().getDimensionPixelOffset(R.dimen.uc_tab_lead_height) - getResources().getDimensionPixelOffset(R.dimen.px_1_w750));

			listView.onRefreshComplete();
			// Auto-load stays on only after a full page; with a limit of 20, a page of 12 turns it
			// off.
			listView.onAutoLoadComplete(lastPageCount >= pageLimit);
		}
	}
	
	void onLoadFinished()
	{
	}
	
	void refreshMainNews()
	{
		try {
			// Any exception, including a null static instance, is logged instead of breaking the
			// list update.
			MainActivity.instance.refreshNews();
		}
		catch(Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	BroadcastReceiver followReceiver = new HuatiListRefreshReceiver(this);
	BroadcastReceiver homePageReceiver = new HuatiListUserReceiver(this);
	BroadcastReceiver addHuatiReceiver = new HuatiListReloadReceiver(this);	// 添加话题
	BroadcastReceiver delHuatiReceiver = new HuatiListUpdateReceiver(this); // 删除话题
	
	public void initNullDataView()
	{
		// Sets up the empty view with the topic texts and image; the background click goes to
		// HuatiListActionListener.
		initNullDataBgView(true,R.string.null_data_view_tv_string_my_vtalk,R.string.null_data_view_btn_string_my_vtalk);
		setImageToImageView(R.drawable.empty_photo_huati);
		setBackgroundViewOnclickCallback(new HuatiListActionListener(this));
	}
	
	View.OnClickListener clickListener = new HuatiListNoopClickListener(this);
	Handler handler = new Handler();
}
