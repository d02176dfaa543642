/*
 * Loads an offset-paged list of merchant wares for the slug from the start intent into an
 * auto-loading, pull-to-refresh list. The first load is sent as message 0 on messageHandler, which
 * asks MerchantTaskController for a LoadMerchantsTask; the controller's running flag keeps one
 * task at a time. Each task snapshots offset, fetches a page in the background and passes the
 * result to the activity's handleResult. That method replaces or appends the list and moves offset
 * to the list size, and onDestroy cancels any task still running.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MerchantWareAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class WareOnSaleListActivity extends BaseActivityGroup {
	
	private String slug;											// 当前Topic的slug
	private MerchantTaskController taskController;
	Handler messageHandler;
	private List<MerchantWareInfo> merchants;
	private MerchantWareAdapter merchantAdapter;					// 列表Binding的适配器
	
	
	int offset;														// 获取列表时的偏移量
	int pageSize;

	AutoLoadListView listView; // 主界面ListView
	ListView refreshableList; // ListView中可以刷新的组件
	ImageView toTopButton; // 列表回顶部按钮
	
	boolean loading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ware_onsale_list);
		
		if(getIntent() != null){
			slug = getIntent().getStringExtra("slug");
		}
		
		taskController = new MerchantTaskController();
		// The callback returns false, so the Handler's own handleMessage also runs after it.
		messageHandler = new Handler(new MerchantMessageCallback());
		
		merchants = new ArrayList<MerchantWareInfo>();
		merchantAdapter = new MerchantWareAdapter(this, null);
		
		offset = 0;
		
		initViews();
		// The first load is posted, so it runs from the message queue after onCreate returns.
		messageHandler.sendEmptyMessage(0);
	}
	
	@Override
	public void onDestroy() {
		if (taskController != null) {
			taskController.cancelAllTask();
		}
		super.onDestroy();
	}
	
	final void postLoadDelayed() {
		uiHandler.postDelayed(new WareListScrollToTopRunnable(this), 300);
	}
	
	class MerchantMessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				requestMerchants();
				break;
			default:
				break;
			}

			return false;
		}

		private void requestMerchants() {
			if (taskController != null) {
				taskController.getMessListTask();
			}
		}

	}
	
	/**
	 * 加载话题
	 * 
	 */
	private class LoadMerchantsTask extends AsyncTask<Object, Void, ServerResult> {
		/**
		 * Snapshot taken at construction; handleResult uses it to tell a refresh (0) from a later
		 * page.
		 */
		private final int requestOffset = offset;

		@Override
		protected ServerResult doInBackground(Object... params) {
			// execute(new Void[0]) passes that Void array itself as the Object varargs, so this
			// cast succeeds.
			return fetchMerchants((Void[]) params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected ServerResult fetchMerchants(Void... params) {
			ServerResult mRet = null;
			try {
				mRet = ServerApi.getWareOnSaleList(slug, requestOffset, pageLimit);
			} catch (Exception e) {
				LogUtil.e(tag, e.getMessage());
				mRet = new ServerResult();
			}
			return mRet;
		}

		protected void handleResult(ServerResult result) {
			WareOnSaleListActivity.this.handleResult(result, requestOffset);
			// running is cleared after the list is updated, and onCancelled clears it too, so a
			// cancelled task doesn't block the next load.
			taskController.setGetMerchantsRunning(false);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskController.setGetMerchantsRunning(false);
		}
	}

	
	/**
	 * 控制任务的线程
	 */
	private class MerchantTaskController {

		private boolean running = false;
		private LoadMerchantsTask task;

		public MerchantTaskController() {
			super();
		}
		
		public void cancelAllTask() {
			cancelMerchantsTask();
		}

		public void setGetMerchantsRunning(boolean running) {
			this.running = running;
		}

		/**
		 * At most one load runs at a time; calls while one runs are ignored, except that a refresh
		 * replaces a running load of a later page.
		 */
		public void getMessListTask() {
			// Example: a load at offset 20 is running and offset is back at 0; that load is
			// cancelled and, with running now false, a new offset-0 load starts.
			if (running && offset == 0 && task != null && task.requestOffset != 0)
				cancelMerchantsTask();
			if (!running) {
				running = true;
				task = new LoadMerchantsTask();
				task.execute(new Void[0]);
			}
		}

		public void cancelMerchantsTask() {
			if (running || task != null) {
				running = false;
				// Only an unfinished task is cancelled and dropped; a finished one stays
				// referenced.
				if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
					task = null;
				}
			}
		}
	}
	
	private void initViews() {
		View headerView = findViewById(R.id.header);
		ImageView backBut = (ImageView) headerView.findViewById(R.id.left_iv);
		backBut.setOnClickListener(clickListener);
		TextView tv = (TextView) headerView.findViewById(R.id.title_tv);
		tv.setText(R.string.ware_on_sale);
		tv.setVisibility(View.VISIBLE);
		
		listView = (AutoLoadListView) findViewById(R.id.list_lv);
		refreshableList = listView.getRefreshableView();
		merchantAdapter.setMeilaMerchantDataList(merchants);
		refreshableList.setAdapter(merchantAdapter);

		// Auto-load starts enabled, before any data has arrived.
		listView.onAutoLoadComplete(true);
		listView.setPullToRefreshEnabled(true);
		listView.setAutoLoadListener(autoLoadListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnScrollListener(new WareOnScrollListener(this));
		
		toTopButton = (ImageView) findViewById(R.id.to_top_iv);
		toTopButton.setOnClickListener(clickListener);
		toTopButton.setVisibility(View.GONE);
	}
	
	/**
	 * These are created during construction, so they exist when initViews wires them; uiHandler
	 * binds to the constructing thread's looper.
	 */
	PullToRefreshBase.OnRefreshListener refreshListener = new WareRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new WareAutoLoadListener(this);
	View.OnClickListener clickListener = new WareOnSaleClickListener(this);
	Handler uiHandler = new Handler();
	
	private void handleResult(ServerResult result, int requestOffset) {
		lastPageCount = 0;
		if (result != null && result.ret == 0) { // 成功
			boolean isRefresh = false;

			if (requestOffset == 0) {
				isRefresh = true;
			}

			if (result.obj != null && result.obj instanceof List<?>) {
				List<MerchantWareInfo> list = (List<MerchantWareInfo>) result.obj;
				// An empty page, even on a refresh, leaves the current list in place and sets
				// lastPageCount to 0.
				if (list != null && list.size() > 0) {
					if (isRefresh) {
						merchants.clear();
					}
					merchants.addAll(list);
					merchantAdapter.notifyDataSetChanged();

					lastPageCount = list.size();
					// offset tracks the number of items held: with 20 items, a 20-item page moves
					// it from 20 to 40.
					offset = merchants.size();
				} else {
					lastPageCount = 0;
				}
			}
		} else {
			// A server message is shown when present; otherwise the connect_time_out string is
			// shown.
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
			lastPageCount = 0;
		}

		listView.onRefreshComplete();
		// hasMore from the server counts only on success; any failure turns auto-loading off.
		if (result != null && result.ret == 0) {
			listView.onAutoLoadComplete(result.hasMore);
		} else {
			listView.onAutoLoadComplete(false);
		}
	}
	
	public static Intent getStartActIntent(Context context, String slug) {
		Intent intent = new Intent(context, WareOnSaleListActivity.class);
		// An empty or null slug adds no extra, so onCreate reads null.
		if(!TextUtils.isEmpty(slug))
			intent.putExtra("slug", slug);
		return intent;
	}
}
