/*
 * Searches masses by keyword and shows them in a pull-to-refresh, auto-loading list, or shows
 * recommended masses instead. It runs either standalone, with its own SearchBar and the keyboard
 * raised, or embedded in a SearchActivity tab, where the keyword comes from the intent. Each
 * server call runs as an AsyncTask whose result handler updates massItems and the adapter on the
 * UI thread. MassTaskManager keeps at most one task of each kind running, and search and
 * recommendation loads cancel each other.
 */
package com.midenix.meila.mass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassItemListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.IsMassMember;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassSearchList;
import com.midenix.meila.bean.RecommendMass;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.search.SearchActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.related.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索圈子Activity
 */
public class MassSearchActivity extends BaseActivityGroup
{	
	AutoLoadListView autoLoadListView;
	ListView listView;
	List<MassItem> massItems;
	String keyWord;
	String slug;
	SearchBar relatedView;
	private MassItemListAdapter adapter;
	private MassTaskManager taskManager;
	/**
	 * Item count after the last non-empty search page; each new SearchMassTask uses it as its
	 * request offset, so 0 means the search starts from the top.
	 */
	int resultCount = 0;
	/**
	 * When true, getMassItemTask starts no recommendation load.
	 */
	boolean recommendDisabled = false;
	
	/**
	 * Mass whose membership IsMassMemberTask checks; it must be set before isMassMember() runs,
	 * because the background thread reads its slug.
	 */
	MassItem selectedMass;
	
	/**
	 * True when the activity is started with the from extra as a SearchActivity tab; it decides
	 * the layout, the list model and whether the first load is posted here.
	 */
	boolean fromSearch = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mass_search);				
		
		taskManager = new MassTaskManager();
		
		// The extras are read before initViews runs, because initViews branches on fromSearch.
		if(getIntent() != null)
		{			
			slug = getIntent().getStringExtra("slug");			
			keyWord = getIntent().getStringExtra("key word");		
			fromSearch = getIntent().getBooleanExtra("from", false);
		}
		
		if(!fromSearch)
		    handler.sendEmptyMessageDelayed(HANDLER_SHOW_KEYBOARD, 200);
		// The adapter is created first because initViews attaches it to the list.
		initAdapter();
		initViews();
		if(fromSearch)
		{
		    Activity parent = getParent();
	        // In embedded mode, clicks on tab id 5 are routed to MassSearchTabListener, and no
	        // first load is posted here.
	        if (parent!=null && parent instanceof SearchActivity)
	        {
	            SearchActivity searchActivity = (SearchActivity) parent;
	            SearchActivity.TabClickObserver tabObserver = new SearchActivity.TabClickObserver();
	            tabObserver.tabId = 5;
	            tabObserver.listener = new MassSearchTabListener(this);
	            searchActivity.addTabClickObserver(tabObserver);
	        }
		}
		else
		{
		    handler.sendEmptyMessage(0);//第一次进入加载
		}
	}
	
	/**
	 * The adapter is detached and the search, recommendation and membership tasks are cancelled
	 * before super.onDestroy, so their results never reach the closing screen; follow and unfollow
	 * tasks are left running.
	 */
	@Override
	protected void onDestroy() 
	{	
		if(listView!=null)
			listView.setAdapter(null);
		if(taskManager!=null)
			taskManager.cancelAllTask();
		super.onDestroy();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
    final static int HANDLER_SHOW_KEYBOARD = 45;
	/**
	 * Created as a field initializer, so it exists before onCreate posts messages to it; it is
	 * also handed to the adapter.
	 */
	Handler handler = new MassSearchHandler(this);
	
	void initViews()
	{
		// Standalone mode builds its own SearchBar that reports to keywordCallback; embedded mode
		// hides the keyword row.
		if(!fromSearch)
		{
    		relatedView = new SearchBar(currentActivity);
    		relatedView.hint = getResources().getString(R.string.search_hint_in_mass_search);
    		relatedView.showCancel = true;
    		relatedView.setCallback(keywordCallback);
    		relatedView.findViews();
		}
		else
		{
		    LinearLayout ll = (LinearLayout) findViewById(R.id.keyword_layout);
		    ll.setVisibility(View.GONE);
		}
		autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
		listView = autoLoadListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		if(fromSearch)
		    autoLoadListView.setModel(4);
		autoLoadListView.setOnRefreshListener(refreshListener);
		autoLoadListView.setAutoLoadListener(loadListener);
		// The list stays hidden until the first recommendation or search result makes it visible.
		autoLoadListView.setVisibility(View.GONE);
	}
	
	public void initAdapter()
	{
		// This massItems list is later passed to the adapter through setDataList and filled in
		// place by the result handlers.
		massItems = new ArrayList<MassItem>();
		adapter = new MassItemListAdapter(this, handler);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new MassSearchItemClickListener(this);
	
	public void isMassMember()
	{
		if(taskManager !=null)
		{
			taskManager.isMassMemberTask();
		}
	}
	
	public void getMassItem()
	{
		if(taskManager !=null)
		{
			taskManager.getMassItemTask();
		}
	}
	
	PullToRefreshBase.OnRefreshListener refreshListener = new MassSearchRefreshListener(this);

	private AutoLoadListView.OnAutoLoadListener loadListener = new MassSearchLoadMoreListener(this);
	
	SearchBar.SearchBarCallback keywordCallback = new MassSearchBarListener(this);
	
	/**
	 * On success, replaces massItems with the recommended circles. On failure, toasts the server
	 * message or a timeout text. In both cases the list is shown and the refresh and auto-load
	 * states end.
	 */
	public void onGetMassItemTaskComplete(ServerResult ret) 
	{
		if(ret!=null&&(ret.ret==0)&&ret.obj!=null)
		{
			RecommendMass rm = (RecommendMass)ret.obj;
			massItems.clear();
			if(rm!=null)
			{
				massItems.addAll(rm.circles);
			}
			
			if(massItems!=null)
			{
				adapter.setDataList(massItems);
				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			if(ret!=null && !TextUtils.isEmpty(ret.msg))
			{
				ToastUtil.displayToastCenter(currentActivity, ret.msg);
			}
			else
			{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}
		
		// On first display the list scrolls to the first data row below the headers, placed 6.5 dp
		// from the top.
		if(autoLoadListView.getVisibility() == View.GONE)
		{
			autoLoadListView.setVisibility(View.VISIBLE);
			int fromTop = listView.getHeaderViewsCount();
			listView.setSelectionFromTop(fromTop, ToastUtil.dip2px(getApplicationContext(), 6.5f));
		}
		
		autoLoadListView.onRefreshComplete();
		// False is passed here whatever the result, so a recommendation list never offers another
		// page.
		autoLoadListView.onAutoLoadComplete(false);
	}
	
	public void cancelMass(String massId)
	{
		if(taskManager!=null)
		{
			taskManager.cancelMassTask(massId);
		}
	}
	
	public void addMass(String massId)
	{
		if(taskManager!=null)
		{
			taskManager.addMassTask(massId);
		}
	}
	
	/**
	 * Handles follow (isFollow true) and unfollow results. On success, every item with the given
	 * slug gets is_follow set, with one toast for each match; then the adapter refreshes and an
	 * edit my mass ok broadcast goes out. On failure it toasts the server message or a timeout
	 * text.
	 */
	private void onFollowResult(String slug, ServerResult ret, boolean isFollow)
	{
		if(ret!=null&&(ret.ret==0))
		{
			int count = massItems.size();
			for(int i=0;i<count;i++)
			{
				MassItem mi = massItems.get(i);
				if(mi.slug.equals(slug))
				{
					if(isFollow)
					{
						mi.is_follow = true;
						ToastUtil.displayToast(currentActivity, "关注圈子成功...");
					}
					else
					{
						mi.is_follow =false;
						ToastUtil.displayToast(currentActivity, "退出圈子成功...");
					}
				}
			}
			adapter.notifyDataSetChanged();
			currentActivity.sendBroadcast(new Intent("edit my mass ok"));
		}
		else if(ret!=null && !TextUtils.isEmpty(ret.msg))
		{
			ToastUtil.displayToastCenter(currentActivity, ret.msg);
		}
		else
		{
			ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
		}
	}
	
	/**
	 * Stops any recommendation load first so it cannot overwrite the search results, then asks the
	 * manager for a search, which the manager may drop if one is already running.
	 */
	void searchMass()
	{
		if(taskManager!=null)
		{
			taskManager.cancelGetMassItem();
			taskManager.getMassTask();
		}
	}
	
	/**
	 * Merges one search page into massItems. When a successful response brings a non-empty page,
	 * its items are appended and resultCount becomes the new total; if resultCount was 0 before,
	 * the list jumps to the top.
	 */
	private void onSearchResult(ServerResult ret, int requestOffset)
	{
		// Reset first, so a failed or empty response counts as a short page and stops
		// auto-loading.
		lastPageCount = 0;
		dismissProgressDlg();
		ToastUtil.hideSoftInput(currentActivity);
		if(ret!=null&&(ret.ret==0))
		{
			MassSearchList msl = (MassSearchList)ret.obj;
			List<MassItem> items = msl.circles;
			
			// A result asked from count 0 replaces the old list; one asked from above 0 is
			// appended as the next page.
			if(requestOffset <= 0)
			{
				massItems.clear();
			}
			
			if(items!=null&&items.size()>0)
			{
				lastPageCount = items.size();
				massItems.addAll(items);
				
				adapter.setDataList(massItems);
				adapter.notifyDataSetChanged();
				
				if(resultCount <= 0)
					listView.setSelection(0);
				
				resultCount = massItems.size();
			}
		}
		
		// When nothing is shown and nothing came back, the empty list is still pushed to the
		// adapter and a no-results toast appears.
		if(resultCount==0 && (massItems==null || massItems.size() == 0))
		{
			adapter.setDataList(massItems);
			adapter.notifyDataSetChanged();
			ToastUtil.displayToast(currentActivity, "暂未搜索到相关圈子~");
		}
		
		if(autoLoadListView.getVisibility() == View.GONE)
		{
			autoLoadListView.setVisibility(View.VISIBLE);
		}
		
		autoLoadListView.onRefreshComplete();
		// lastPageCount holds the size of the page just received, so a full page passes true and
		// more pages can be loaded.
		autoLoadListView.onAutoLoadComplete(lastPageCount>=pageLimit);
	}

	private AddMassTask addMassTask;
	
	/**
	 * Sends a follow request for the slug passed to execute; doInBackground stores the slug and
	 * onPostExecute, which runs after it, reads it again.
	 */
	private class AddMassTask extends AsyncTask<String, Void, ServerResult>
	{
		private String slug;
		
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		
		@Override
		protected ServerResult doInBackground(String ... massIds) 
		{
			ServerResult ret = null;
			try
			{	
				slug = massIds[0];
				ret = ServerApi.addMass(slug);
			}
			catch(Exception e)
			{
				// The exception is logged and replaced by a fresh ServerResult, so onPostExecute
				// still runs and clears the running flag.
				LogUtil.e(tag,e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}
		
		protected void onAddMassResult(ServerResult ret) 
		{
			onFollowResult(slug, ret, true);
			
			taskManager.setAddMassRunning(false);
		}
		
		protected void onPostExecute(ServerResult ret) 
		{
			onAddMassResult(ret);
		}
		
		/**
		 * A cancelled AsyncTask skips onPostExecute, so the running flag is cleared here instead.
		 */
		protected void onCancelled()
		{
			super.onCancelled();
			
			taskManager.setAddMassRunning(false);
		}
	}
	
	private CancelMassTask cancelMassTask;
	
	/**
	 * Same flow as AddMassTask, but it unfollows and reports isFollow false.
	 */
	private class CancelMassTask extends AsyncTask<String, Void, ServerResult>
	{
		private String slug;
		
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		
		@Override
		protected ServerResult doInBackground(String ... massIds) 
		{
			ServerResult ret = null;
			try
			{	
				slug = massIds[0];
				ret = ServerApi.cancelMass(slug);
			}
			catch(Exception e)
			{
				LogUtil.e(tag,e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}
		
		protected void onCancelMassResult(ServerResult ret) 
		{
			onFollowResult(slug, ret, false);
			
			taskManager.setCancelMassRunning(false);
		}
		
		protected void onPostExecute(ServerResult ret) 
		{
			onCancelMassResult(ret);
		}
		
		protected void onCancelled()
		{
			super.onCancelled();
			
			taskManager.setCancelMassRunning(false);
		}
	}

	private SearchMassTask getMassTask;
	
	class SearchMassTask extends AsyncTask<Void, Void, ServerResult>
	{
		/**
		 * Captured on the UI thread when the task is constructed, so later changes to resultCount
		 * do not move this request; for example, with 20 items shown the request asks from offset
		 * 20, and the page it returns is appended.
		 */
		private final int requestOffset = resultCount;

		@Override
		protected ServerResult doInBackground(Void... params) 
		{	
			ServerResult ret = null;
			try
			{
				// keyWord is read on the background thread when the request is built, so it should
				// not change while the task runs.
				ret = ServerApi.searchMassList(keyWord, requestOffset, pageLimit);
			}
			catch(Exception e)
			{
				LogUtil.e(tag,e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}

		protected void onSearchMassResult(ServerResult ret) 
		{
			super.onPostExecute(ret);
			
			onSearchResult(ret, requestOffset);
			taskManager.setGetMassRunning(false);
		}
		
		protected void onPostExecute(ServerResult ret) 
		{
			onSearchMassResult(ret);
		}
	}
	
	private RecommendMassTask getMassItemTask;
	
	/**
	 * Loads recommended masses; it is cancelled when a search starts, and starting it cancels a
	 * running search.
	 */
	class RecommendMassTask extends AsyncTask<Void, Void, ServerResult>
	{
		@Override
		protected ServerResult doInBackground(Void... params) 
		{	
			ServerResult ret = null;
			try
			{
				ret = ServerApi.getRecommendMasses();
			}
			catch(Exception e)
			{
				LogUtil.e(tag,e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}
		
		protected void onPostExecute(ServerResult ret) 
		{
			onRecommendMassResult(ret);
		}

		protected void onRecommendMassResult(ServerResult ret) 
		{
			onGetMassItemTaskComplete(ret);
			taskManager.setGetMassItemRunning(false);
			
			super.onPostExecute(ret);
		}
		
		protected void onCancelled()
		{
			super.onCancelled();
			
			taskManager.setGetMassItemRunning(false);
		}
	}
	
	private IsMassMemberTask isMassMemberTask;
	/**
	 * Asks the server whether the user belongs to selectedMass.
	 */
	private class IsMassMemberTask extends AsyncTask<Void, Void, ServerResult>
	{
		@Override
		protected ServerResult doInBackground(Void... params) 
		{	
			ServerResult ret = null;
			try
			{
				ret = ServerApi.IsMassMember(selectedMass.slug);
			}
			catch(Exception e)
			{
				LogUtil.e(tag,e.getMessage());
				ret = new ServerResult();
			}
			return ret;
		}
		
		protected void onPostExecute(ServerResult ret) 
		{
			onIsMassMemberResult(ret);
		}

		protected void onIsMassMemberResult(ServerResult ret) 
		{
			onIsMassMemberTaskComplete(ret);
			taskManager.setIsMassMemberRunning(false);
			super.onPostExecute(ret);
		}
	}

	/**
	 * Opens selectedMass only when the server reports membership; otherwise it toasts ims.msg. A
	 * failed request toasts the server message or a timeout text.
	 */
	public void onIsMassMemberTaskComplete(ServerResult ret) 
	{
		if(ret!=null&&(ret.ret==0)&&ret.obj!=null)
		{
			IsMassMember ims = (IsMassMember)ret.obj;
			if(ims!=null)
			{
				if(ims.is_member)
				{
					MassItem.jumpActivity(currentActivity, selectedMass);
				}
				else
				{
					ToastUtil.displayToast(currentActivity, ims.msg);
				}
			}
			
		}
		else
		{
			if(ret!=null && !TextUtils.isEmpty(ret.msg))
			{
				ToastUtil.displayToastCenter(currentActivity, ret.msg);
			}
			else
			{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}
	}
	
	/**
	 * Keeps one running flag per task kind, and a start request is dropped while that kind's flag
	 * is set; each task's result handler clears its flag. A cancel method clears the flag and
	 * cancels an unfinished task, dropping its reference; the reference to a finished task is
	 * kept.
	 */
	private class MassTaskManager
	{
		private boolean isMassMemberRunning = false;
		private boolean getMassRunning = false;
		private boolean getMassItemRunning = false;
		private boolean addMassRunning = false;
		private boolean cancelMassRunning = false;
		
		public void setIsMassMemberRunning(boolean running) 
		{
			isMassMemberRunning = running;
		}
		
		public void isMassMemberTask() 
		{
			if(!isMassMemberRunning)
			{
				isMassMemberRunning = true;
				isMassMemberTask = new IsMassMemberTask();
				isMassMemberTask.execute();
			}
		}

		public void cancelIsMassMemberTask() 
		{
			if (isMassMemberRunning || isMassMemberTask != null) 
			{
				isMassMemberRunning = false;
				if (isMassMemberTask != null) 
				{
					if (isMassMemberTask.getStatus() != AsyncTask.Status.FINISHED) 
					{
						isMassMemberTask.cancel(true);
						isMassMemberTask = null;
					}
				}
			}
		}
		
		public void setGetMassRunning(boolean running) 
		{
			getMassRunning = running;
		}
		
		public void getMassTask() 
		{
			// A running load-more task (nonzero offset) is abandoned when resultCount is 0, so a
			// new search from the top is not dropped; for example, with resultCount 0 and a task
			// running at offset 20, that task is cancelled and a new task at offset 0 starts.
			if(getMassRunning && resultCount == 0 && getMassTask != null && getMassTask.requestOffset != 0)
				cancelGetMassTask();
			if(!getMassRunning)
			{
				getMassRunning = true;
				// Any recommendation load is cancelled and the progress dialog is shown before the
				// search starts; onSearchResult dismisses the dialog.
				cancelGetMassItem();
				showProgressDlg();
				getMassTask = new SearchMassTask();
				getMassTask.execute();
			}
		}
		
		public void cancelGetMassTask() 
		{
			if (getMassRunning || getMassTask != null) 
			{
				getMassRunning = false;
				if (getMassTask != null) 
				{
					if (getMassTask.getStatus() != AsyncTask.Status.FINISHED) 
					{
						getMassTask.cancel(true);
						getMassTask = null;
					}
				}
			}
		}
		
		public void setGetMassItemRunning(boolean running) 
		{
			getMassItemRunning = running;
		}
		
		public void getMassItemTask() 
		{
			// Skipped while recommendations are disabled; a running search is cancelled so the two
			// loads do not run together.
			if(!getMassItemRunning && !recommendDisabled)
			{
				getMassItemRunning = true;
				cancelGetMassTask();
				getMassItemTask = new RecommendMassTask();
				getMassItemTask.execute();
			}
		}
		
		public void cancelGetMassItem() 
		{
			if (getMassItemRunning || getMassItemTask != null) 
			{
				getMassItemRunning = false;
				if (getMassItemTask != null) 
				{
					if (getMassItemTask.getStatus() != AsyncTask.Status.FINISHED) 
					{
						getMassItemTask.cancel(true);
						getMassItemTask = null;
					}
				}
			}
		}
		
		public void setAddMassRunning(boolean running)
		{
			addMassRunning = running;
		}
		
		public void addMassTask(String massId)
		{
			if(!addMassRunning)
			{
				addMassRunning = true;
				addMassTask = new AddMassTask();
				addMassTask.execute(massId);
			}
		}
		
		public void setCancelMassRunning(boolean running)
		{
			cancelMassRunning = running;
		}
		
		public void cancelMassTask(String massId)
		{
			if(!cancelMassRunning)
			{
				cancelMassRunning = true;
				cancelMassTask = new CancelMassTask();
				cancelMassTask.execute(massId);
			}
		}
		
		public void cancelAllTask()
		{
			cancelGetMassTask();
			cancelGetMassItem();
			cancelIsMassMemberTask();
		}
	}
	
	/**
	 * Standalone entry: only slug is set, so fromSearch stays false, the keyboard is raised and
	 * the first load is posted.
	 */
	public static Intent getStartActIntent(Context context, String slug)
	{
		Intent i = new Intent(context, MassSearchActivity.class);		
		i.putExtra("slug", slug);
		return i;
	}
	
	/**
	 * Entry used to embed this screen in SearchActivity; it carries the keyword and the from flag.
	 */
	public static Intent getStartActIntent(Context context, String keyWord, boolean fromSearch)
    {
        Intent i = new Intent(context, MassSearchActivity.class);       
        i.putExtra("key word", keyWord);     
        i.putExtra("from", fromSearch);
        return i;
    }
}
