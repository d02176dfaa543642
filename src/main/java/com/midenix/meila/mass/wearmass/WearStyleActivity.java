/*
 * Screen for choosing a clothing style, with a list of sort options and a sticky list of style
 * tags for the selected sort, paged from the server. All loading flows through one Handler.
 * Message 0 fetches the sorts, and success posts 21 with index 0. Message 21 selects and
 * highlights a sort, resets offset when the sort changes, then posts 23. Message 23 fetches one
 * page of tags for the current sort at the current offset. The fetches run as AsyncTasks held by
 * WearStyleTaskManager, and their results are applied on the UI thread, where offset becomes the
 * number of tags held.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WearSortAdapter;
import com.midenix.meila.adapter.WearTagGridAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearSort;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;
import com.midenix.meila.widget.stickylistheaders.WListView;

import java.util.ArrayList;
import java.util.List;

public class WearStyleActivity extends BaseActivityGroup{
	private View searchView;
	private ListView sortListView; // 排序方式栏
	private WearSortAdapter sortAdapter;
	
	private StickyListHeadersListView stickyListView;
	private WListView styleListView; // 款式栏
	private WearTagGridAdapter styleAdapter;
	
	/**
	 * Read from the "slug" extra in onCreate and passed on to the search screen.
	 */
	String slug;
	
	View.OnClickListener clickListener = new WearStyleClickListener(this);
	/**
	 * Every load step is posted to this handler. It is also handed to both adapters in initView.
	 */
	Handler handler;

	/**
	 * The sort options. sortIndex points into this list, and fetchStyleItems reads the slug at
	 * that index.
	 */
	private List<WearSort> sortList;
	/**
	 * Holds the tags of every page loaded so far for the current sort. It is cleared when a page
	 * arrives with offset 0.
	 */
	private ArrayList<WearTag>tagList; // 数据分页结果

	// 当前服装搭配数据请求线程
	private WearStyleTaskManager taskManager;
	// 当前序号
	private int sortIndex = 0;
	// 数据偏移量
	int offset = 0;
	// 数据分组大小
	private int pageSize = 20;
	
	/**
	 * 进入服装搭配选择
	 */
	public static Intent getStartActIntent(Context context, String slug) {
		// onCreate reads the slug back from this extra, and a null slug passes through unchanged.
		Intent intent = new Intent(context, WearStyleActivity.class);
		intent.putExtra("slug", slug);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wear_style_select);
		
		// The handler must exist before initView, which gives it to both adapters, and before the
		// first message is posted below.
		handler = new Handler(new WearStyleMessageCallback());
		taskManager = new WearStyleTaskManager();
		
		if(getIntent() != null)
			slug = getIntent().getStringExtra("slug");
		
		initView();
		
		// 加载排序列表
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Wires the header, the sort list and the sticky style list. It must run after handler is set,
	 * because both adapters receive it here.
	 */
	void initView() {
		View headerView = findViewById(R.id.header);
		headerView.findViewById(R.id.left_iv).setOnClickListener(clickListener);
		TextView tv = (TextView)headerView.findViewById(R.id.title_tv);
		tv.setText("款式选择");
		
		sortListView = (ListView)findViewById(R.id.list_lv_1);
		sortList = new ArrayList<WearSort>();
		sortAdapter = new WearSortAdapter(currentActivity, handler);
		sortListView.setAdapter(sortAdapter);
		
		stickyListView = (StickyListHeadersListView)findViewById(R.id.list_lv_style_item);
		// Item and header clicks on the sticky list are turned off, so taps reach only what the
		// tag adapter handles.
		stickyListView.setOnItemClickListener(null);
		stickyListView.setOnHeaderClickListener(null);

		styleListView = stickyListView.getListView();
		// Load-more stays off until applyResult sees a full page of at least pageSize tags.
		styleListView.setPullLoadEnable(false);
		
		searchView = findViewById(R.id.search);
		searchView.setOnClickListener(clickListener);
		EditText txt_search = (EditText)searchView.findViewById(R.id.txtSearch);
		txt_search.setHint(R.string.search_hint_in_wear_search);
		txt_search.setOnClickListener(clickListener);
		// Not focusable, so a tap opens the search screen through clickListener instead of
		// bringing up the keyboard.
		txt_search.setFocusable(false);
		tagList = new ArrayList<WearTag>();
		styleAdapter = new WearTagGridAdapter(currentActivity, handler);
		stickyListView.setAdapter(styleAdapter);
		styleListView.setWListViewListener(new WearStyleRefreshListener(this));
		stickyListView.setDrawingListUnderStickyHeader(true);
		stickyListView.setAreHeadersSticky(false);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling makes AsyncTask skip onPostExecute for unfinished fetches, so no result
		// touches the views after the screen is destroyed.
		if (null != taskManager) {
			taskManager.cancelAllTask();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Marks only the entry at index as selected and clears the rest, then hands the whole list
	 * back to the adapter. An out-of-range index leaves no entry selected.
	 */
	private void highlightSort(int index) {
		int length = sortList.size();
		for(int i = 0; i < length; i++) {
			WearSort sort = sortList.get(i);
			if(i == index)
				sort.isSelected = true;
			else
				sort.isSelected = false;
		}
		
		sortAdapter.setDataList(sortList);
		sortAdapter.notifyDataSetChanged();
	}

	/**
	 * 页面消息处理
	 * @ClassName WearStyleMessageCallback 
	 */
	class WearStyleMessageCallback implements Handler.Callback{

		private void requestSortList() {
			if(taskManager != null)
				taskManager.getAllWearSortListTask();
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// Returns false for every message, so the Handler also runs its own handleMessage
			// afterwards.
			switch(msg.what) {
			case 0: // 加载排序列表
				requestSortList();
				break;
			case 23: // 加载款式列表
				requestStyleItemList();
				break;
			case 21: { // 切换排序
				// msg.obj must be an Integer. Switching from sort 0 to sort 2 resets offset to 0,
				// so tags load from the first page of the new sort. Re-selecting the current sort
				// keeps offset, so the next fetch continues from the current position.
				int result = (Integer)msg.obj;
				if(sortIndex != result) { // 当前序号变迁
					offset = 0;
					sortIndex = result;
				}
				// An index past the list falls back to the first sort; for example, index 5 with 3
				// sorts becomes 0. With an empty sortList it stays 0.
				if(sortIndex >= sortList.size())
					sortIndex = 0; // 容错处理
				
				// 标注当前序号
				highlightSort(sortIndex);
				
				// The tag fetch is posted only after highlighting, so it always reads the settled
				// sortIndex and offset.
				handler.sendEmptyMessage(23);
			}
				break;
			}
			return false;
		}
		
		private void requestStyleItemList() {
			if(taskManager != null)
				taskManager.getAllWearStyleItemListTask();
		}
	}

	/**
	 * Allows at most one task of each kind at a time. A sort request made while one is running is
	 * dropped, not queued; a new tag request replaces the running one. The running flag is
	 * cleared in handleResult on the UI thread.
	 */
	private class WearStyleTaskManager {
		// 排序数据获取线程
		private WearSortListTask sortTask;
		private boolean sortListRunning = false;
		// 款式分页数据获取线程
		private WearStyleItemListTask styleTask;
		private boolean styleItemListRunning = false;

		public WearStyleTaskManager() {
		}

		/**
		 * Called from onDestroy. Each cancel also clears its running flag.
		 */
		public void cancelAllTask() {
			cancelGetAllWearSortListTask();
			cancelGetAllWearStyleItemListTask();
		}
		
		public void setGetAllWearSortListRunning(boolean running) {
			sortListRunning = running;
		}

		public void getAllWearSortListTask() {
			if (!sortListRunning) {
				sortListRunning = true;
				sortTask = new WearSortListTask();
				sortTask.execute();
			}
		}

		/**
		 * The flag is cleared even when the task has already finished. sortTask is nulled only
		 * when it was still running and got cancelled.
		 */
		public void cancelGetAllWearSortListTask() {
			if (sortListRunning || sortTask != null) {
				sortListRunning = false;
				if (sortTask != null
						&& sortTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
					sortTask.cancel(true);
					sortTask = null;
				}
			}
		}
		
		//获取服装搭配单品
		public void setGetAllWearStyleItemLisRunning(boolean running) {
			styleItemListRunning = running;
		}

		/**
		 * The running fetch is cancelled first, and AsyncTask then skips its onPostExecute. A
		 * slower, older page therefore cannot overwrite a newer one.
		 */
		public void getAllWearStyleItemListTask() {
			cancelGetAllWearStyleItemListTask();
			styleItemListRunning = true;
			styleTask = new WearStyleItemListTask();
			styleTask.execute();
		}

		public void cancelGetAllWearStyleItemListTask() {
			if (styleItemListRunning || styleTask != null) {
				styleItemListRunning = false;
				if (styleTask != null
						&& styleTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
					styleTask.cancel(true);
					styleTask = null;
				}
			}
		}
	}

	/**
	 * 数据获取线程
	 * @ClassName WearSortListTask 
	 */
	class WearSortListTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchSortList(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}
		
		/**
		 * Any exception becomes a new ServerResult instead of being thrown, so a failed call still
		 * reaches handleResult and clears the running flag.
		 */
		protected ServerResult fetchSortList(Void... params) {
			ServerResult result = null;
			try {
				result = ServerApi.getAllWearSortList();
			} catch(Exception e) {
				result = new ServerResult();
			}
			return result;
		}
		
		/**
		 * Runs on the UI thread from onPostExecute. The flag is cleared after both success and
		 * failure, so a later message 0 can fetch again.
		 */
		protected void handleResult(ServerResult result) {
			applyResult(result);
			taskManager.setGetAllWearSortListRunning(false);
			super.onPostExecute(result);
		}
		
		/**
		 * Success needs ret 0 and a non-null obj, which is cast to a list of WearSort. The sort
		 * list is replaced, not merged. Message 21 with obj 0 then selects the first sort and
		 * starts the first tag fetch.
		 */
		private void applyResult(ServerResult result) {
			if (result != null && result.ret == 0 && result.obj != null) {
				@SuppressWarnings("unchecked")
				List<WearSort> datasets = (List<WearSort>) result.obj;
				sortList.clear();
				if(datasets != null && datasets.size() > 0)
					sortList.addAll(datasets);
				sortAdapter.setDataList(sortList);
				sortAdapter.notifyDataSetChanged();
				// 开始获取对应的分页数据
				handler.sendMessage(handler.obtainMessage(21, 0));
			} else {
				LogUtil.e(tag, "get userlist failed");
				// Shows the server's message when there is one, otherwise the connection-timeout
				// string.
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				} else {
					ToastUtil.displayToastCenter(currentActivity,
							R.string.connect_time_out);
				}
			}
		}
	}
	
	/**
	 * 款式分页数据获取线程
	 * @ClassName WearStyleItemListTask 
	 */
	class WearStyleItemListTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchStyleItems(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog appears only for a first-page load. applyResult dismisses it
			// after both success and failure.
			if (offset == 0)
				showProgressDlg();
			super.onPreExecute();
		}
		
		protected ServerResult fetchStyleItems(Void... params) {
			ServerResult result = null;
			try {
				String sort_slug = null;
				// If sortList is empty or sortIndex is out of range, sort_slug stays null and the
				// request is still sent with it.
				if(sortList != null && sortIndex < sortList.size()) {
					WearSort sort = sortList.get(sortIndex);
					if(sort != null)
						sort_slug = sort.slug;
				}
				result = ServerApi.getAllWearStyleList(sort_slug, offset, pageSize);
			} catch(Exception e) {
				result = new ServerResult();
			}
			return result;
		}
		
		/**
		 * Runs on the UI thread and clears the tag fetch's running flag after applying the result,
		 * success or not.
		 */
		protected void handleResult(ServerResult result) {
			applyResult(result);
			taskManager.setGetAllWearStyleItemLisRunning(false);
			super.onPostExecute(result);
		}
		
		private void applyResult(ServerResult result) {
			// lastPageCount holds the number of tags in this page, and stays 0 on failure or on an
			// empty page.
			lastPageCount = 0;
			// The page comes back as a list of WearSort, and only the first entry's tags are used.
			if(result != null && result.ret == 0 && result.obj != null) {
				@SuppressWarnings("unchecked")
				List<WearSort> datasets = (List<WearSort>)result.obj;
				if(datasets != null && datasets.size() > 0) {
					WearSort sort = datasets.get(0);
					// A page with no tags leaves tagList and offset unchanged.
					if(sort != null && sort.tags != null && sort.tags.size() > 0) {
						// A first-page result replaces the tags, and later pages append to them.
						if(offset == 0)
							tagList.clear();
						// With pageSize 20, a first page of 20 tags sets offset to 20 and enables
						// load-more. A next page of 7 then appends to 27 tags, sets offset to 27
						// and disables load-more, since 7 is below 20.
						tagList.addAll(sort.tags);
						lastPageCount = sort.tags.size();
						if(styleListView != null && styleListView != null) {
							styleAdapter.setDataList(tagList);
							styleAdapter.notifyDataSetChanged();
							if(offset == 0)
								styleListView.setSelection(0);
						}
						//update offset
						offset = tagList.size();
					}
				} 
			} else {
				LogUtil.e(tag, "get userlist failed");
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				} else {
					ToastUtil.displayToastCenter(currentActivity,
							R.string.connect_time_out);
				}
			}
			// Reached on success and failure alike, so the refresh and load-more indicators stop
			// in both cases.
			styleListView.stopRefresh();
			styleListView.stopLoadMore();
			// Load-more is enabled only when this page was full. A short, empty or failed page
			// turns it off.
			styleListView.setPullLoadEnable(lastPageCount >= pageSize);
			currentActivity.dismissProgressDlg();
		}
	}
}
