/*
 * Searches topics within an optional group: the SearchBar supplies the keyword, and searchHuati
 * starts SearchHuatiTask, which calls ServerApi.searchHuatiList with the group id, keyword, offset
 * and pageLimit. A result at offset 0 or below replaces the list and a later page is appended,
 * after which offset is set to the list size so the next load continues from there. The loading
 * flag drops a request made while one is running, and the list view stays hidden until the first
 * result comes back.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.related.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索话题
 *
 */
public class HuatiSearchActivity extends BaseActivityGroup {
	List<Topic> topics;
	HuatiListAdapter adapter;
	AutoLoadListView listView;
	ListView innerListView;
	
	String groupId;
	SearchBar searchBar;
	
	/**
	 * Set by searchHuati and cleared in onPostExecute, so a second search started before the first
	 * finishes is ignored.
	 */
	private boolean loading = false;
	int offset;
	
	OnUserClickListener adapterCallback = new SearchUserClickListener(this);
	boolean forChoose = false; // 是否是用于选择话题
	
	AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);
	private PullToRefreshBase.OnRefreshListener refreshListener = new SearchRefreshListener(this);
	private AutoLoadListView.OnAutoLoadListener autoLoadListener = new SearchLoadMoreListener(this);
	/**
	 * Makes initList build the topics, adapter and views only once.
	 */
	boolean initialized = false; // 是否已初始化View
	SearchBar.SearchBarCallback searchCallback = new SearchKeywordListener(this);
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle bundle) {
	    	super.onCreate(bundle);
	    	
	    	setContentView(R.layout.activity_huati_search);
	    	
	    	forChoose = getIntent().getBooleanExtra("for choose", false);
	    	groupId = getIntent().getStringExtra("huati group id");
	    	// A missing group id becomes an empty string before it is passed to the search call.
	    	if(TextUtils.isEmpty(groupId))
	    		groupId="";
	    	initList();
	}
	
	@Override
	protected void onDestroy() {
		if (innerListView != null)
			innerListView.setAdapter(null);
		super.onDestroy();
	}
    
    @Override
    public void onResume(){
    	super.onResume();
	}
	
	void initList(){
		if(!initialized) {
			initialized = true;
	    	topics = new ArrayList<Topic>();
			// ListFilter.all_not is passed here, whereas HuatiListActivity starts with
			// ListFilter.all.
			adapter =new HuatiListAdapter(this, topics, activityHelper, adapterCallback,HuatiListAdapter.ListFilter.all_not);
			initViews();
		}
	}
	
	void initViews() {
    	searchBar = new SearchBar(currentActivity);
    	searchBar.hint = getResources().getString(R.string.search_hint_huati);
    	searchBar.showCancel = true;
    	searchBar.setCallback(searchCallback);
    	searchBar.findViews();

    	listView = (AutoLoadListView)findViewById(R.id.listview);
    	innerListView=listView.getRefreshableView();
    	innerListView.setAdapter(adapter);
    	innerListView.setOnItemClickListener(itemClickListener);
    	
    	listView.setOnRefreshListener(refreshListener);
    	listView.setAutoLoadListener(autoLoadListener);
    	
    	listView.setVisibility(View.GONE);
	}
	
	void searchHuati() {
		if (!loading) {
			loading = true;
			new SearchHuatiTask().execute();
		}
	}
	
	class SearchHuatiTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDlg(getString(R.string.loading_for_huati_list), false);
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			// Runs off the main thread; the keyword is read from the search bar when the request
			// is made.
			return ServerApi.searchHuatiList(groupId, searchBar.getKeyword(), null, offset, pageLimit);
		}
		
		@Override
		protected void onPostExecute(ServerResult sr) {
			super.onPostExecute(sr);
			// Reset first so a failed or empty response reports no further pages.
			lastPageCount = 0;
			loading = false;
			dismissProgressDlg();
			ToastUtil.hideSoftInput(currentActivity);
			
			if (sr != null && sr.ret == 0) {
				List<Topic> list = (List<Topic>)sr.obj2;
				
				// An offset of 0 or less marks a fresh search, so old results are cleared even if
				// the new response is empty.
				if (offset <= 0) {
					topics.clear();
					adapter.notifyDataSetChanged();
				}
				if (list != null && list.size()>0) {
					lastPageCount = list.size();
					topics.addAll(list);
					adapter.notifyDataSetChanged();
					// The next page starts after the loaded items; with 20 topics and another 20
					// received, offset becomes 40.
					offset = topics.size();
				}
			}
			// The "not found" toast appears only for a fresh search that ended with no topics.
			if (offset == 0 && (topics == null || topics.size() == 0)) { // 显示没搜索到
				ToastUtil.displayToast(currentActivity, "暂未搜索到相关话题~");
			}
			// On the first result the list is shown and positioned at the first non-header row,
			// 6.5 dp from the top.
			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
				
				int top = innerListView.getHeaderViewsCount();
				innerListView.setSelectionFromTop(top, ToastUtil.dip2px(getApplicationContext(), 6.5f));
			}
			// Ends the pull-to-refresh state whether the request succeeded or not.
			listView.onRefreshComplete();
			// The has-more flag compares the page size with pageLimit, so more loading
			// depends on that value.
			listView.onAutoLoadComplete(lastPageCount >= pageLimit);
		}
	}
}
