/*
 * Shows one wear album, chosen by the slug in the start intent. Its dresses fill a paged list
 * below a header that holds the circle image and title and the album title, and a title-bar icon
 * toggles whether the album is collected. Work is requested by posting message codes to a Handler,
 * whose callback asks a TaskController to start a LoadAlbumDetailTask or a CollectAlbumTask. Each
 * controller flag stays set from launch until the task's post-execute step clears it, so a second
 * request in that time is dropped. loadedCount serves both as the server offset for the next page
 * and as the test for a first load.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DressAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearAlbumDetail;
import com.midenix.meila.bean.WearAlbumItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class WearAlbumDetailActivity extends BaseActivityGroup{
	/**
	 * Extra key for the album slug; getStartActIntent writes it and onCreate reads it back.
	 */
	public static final String INTENT_IN_STRING_SLUG = "slug";
	
	private TaskController taskController;
	Handler handler;
	
	private DressAdapter adapter;
	private List<DressItem> dressList;
	private String slug;
	AutoLoadListView pullListView ;
	private ListView listView ;

	MassItem massItem ;
	private WearAlbumItem albumItem;
	private TextView titleText ;
	
	private View naviView ;
	private TextView naviText ;
	private ImageView naviImage;
	private TextView albumTitleText ;
	private ImageView collectIcon ;
	
	/**
	 * Number of dresses now held in dressList, sent as the offset of the next page; while it is 0,
	 * a successful load replaces the list and a progress dialog is shown.
	 */
	int loadedCount = 0 ;
	public static Intent getStartActIntent(Context context, String slug){
		Intent intent = new Intent(context, WearAlbumDetailActivity.class);
		intent.putExtra(INTENT_IN_STRING_SLUG, slug);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wear_album_detail);
		
		// Created before initViews because initViews passes this handler to the DressAdapter.
		handler = new Handler(new MessageCallback());
		
		taskController = new TaskController();
		
		// If the extra is absent, slug stays null and is still passed to the load and collect
		// calls.
		if(getIntent() != null){
			slug = getIntent().getStringExtra(INTENT_IN_STRING_SLUG);
		}
		
		initViews();
		// 0: load the album detail list
		handler.sendEmptyMessage(0);
	}
	
	private void initViews(){
		View headerView = findViewById(R.id.header);
		ImageView backIv = (ImageView) headerView.findViewById(R.id.left_iv);
		backIv.setOnClickListener(clickListener);
		titleText = (TextView) headerView.findViewById(R.id.title_tv);
		collectIcon = (ImageView)headerView.findViewById(R.id.right2);
		collectIcon.setImageResource(R.drawable.icon_collect_a);
		collectIcon.setOnClickListener(clickListener);
		collectIcon.setVisibility(View.VISIBLE);
		
		// headerView is reused for the inflated list header; the title-bar views are already found
		// and the first reference is not needed again.
		headerView = LayoutInflater.from(currentActivity).inflate(R.layout.item_wear_album_detail_header, null);
		naviView = headerView.findViewById(R.id.part_header_navi_2);
		naviView.setVisibility(View.VISIBLE);
		naviView.setOnClickListener(clickListener);
		naviImage = (ImageView) naviView.findViewById(R.id.header_navi_iv);
		naviText = (TextView) naviView.findViewById(R.id.header_navi_tv);
		
		albumTitleText = (TextView) headerView.findViewById(R.id.tv_album_title);
		
		pullListView = (AutoLoadListView) findViewById(R.id.data_listview);
		listView = pullListView.getRefreshableView();
		// The header is added before setAdapter, which older Android releases require for ListView
		// headers.
		listView.addHeaderView(headerView);
		
		pullListView.setOnRefreshListener(refreshListener);
		pullListView.setAutoLoadListener(autoLoadListener);
		
		// The activity keeps this list; each successful load hands it to the adapter through
		// setDataList.
		dressList = new ArrayList<DressItem>();
		adapter = new DressAdapter(currentActivity, handler);
		listView.setAdapter(adapter);
	}
	View.OnClickListener clickListener = new WearAlbumDetailClickListener(this);
	/**
	 * Each part changes only when the circle has a non-empty value, so a missing image or title
	 * leaves the previous one shown.
	 */
	public void initMassTitle() {
		if(this.massItem != null && !TextUtils.isEmpty(this.massItem.img))
			currentActivity.activityHelper.loadBitmap(naviImage, this.massItem.img,
				this.eventListener, null);
			
		if(this.massItem != null && !TextUtils.isEmpty(this.massItem.title))
			this.naviText.setText(this.massItem.title);
	}
	@Override
	protected void onDestroy() {
		// Cancelling both tasks means their post-execute steps do not run against this activity's
		// views after it is destroyed.
		if(taskController != null)
			taskController.cancelAllTask();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The title is replaced only when non-empty, while the collect icon is always reset from
	 * is_collected.
	 */
	public void initTitleInfo() {
		if (this.albumItem != null) {
			if (!TextUtils.isEmpty(this.albumItem.title))
				albumTitleText.setText(this.albumItem.title);
			if (this.albumItem.is_collected)
				collectIcon.setImageResource(R.drawable.icon_collected_a);
			else
				collectIcon.setImageResource(R.drawable.icon_collect_a);
		}
	}

	private PullToRefreshBase.OnRefreshListener refreshListener = new WearAlbumDetailRefreshListener(this);
	private AutoLoadListView.OnAutoLoadListener autoLoadListener = new WearAlbumDetailLoadMoreListener(this);
	
	/**
	 * Holds at most one load task and one collect task; the running flags are the guard, cleared
	 * by each task's post-execute step or by a cancel call.
	 */
	private class TaskController{
		private LoadAlbumDetailTask loadTask;
		private CollectAlbumTask collectTask;
		private boolean loadRunning = false ;
		private boolean collectRunning = false ;
		
		public void cancelAllTask(){
			cancelGetAllWearAlbumListTask();
			cancelAddWearAlbumTask();
		}
		
		public void setGetAllWearAlbumDetailRunning(boolean isrunning){
			loadRunning = isrunning ;
		}
		
		/**
		 * A request while a load is running is ignored, so repeated refresh or auto-load triggers
		 * before a result arrives start no second request.
		 */
		public void getAllWearAlbumListTask(){
			if(!loadRunning){
				loadRunning = true ;
				loadTask = new LoadAlbumDetailTask();
				loadTask.execute();
			}
		}
		
		public void cancelGetAllWearAlbumListTask(){
			// The task reference is cleared only when the task had not finished; a finished task
			// stays referenced until the next launch replaces it.
			if (loadRunning || loadTask != null) {
				loadRunning = false;
				if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
					loadTask.cancel(true);
					loadTask = null;
				}
			}
		}
		
		public void setAddwearAlbumRunning(boolean isrunning){
			collectRunning = isrunning ;
		}
		
		public void addCollectAlbumTask(){
			if(!collectRunning){
				collectRunning = true ;
				collectTask = new CollectAlbumTask();
				collectTask.execute();
			}
		}
		
		public void cancelAddWearAlbumTask(){
			if(collectRunning || collectTask != null){
				collectRunning = false ;
				if(collectTask != null && collectTask.getStatus() != AsyncTask.Status.FINISHED){
					collectTask.cancel(true);
					collectTask = null ;
				}
			}
		}
	}
	
	class LoadAlbumDetailTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
			// Only the first page shows the dialog; updateLoadedData dismisses it on every result.
			if(loadedCount == 0)
				showProgressDlg();
			super.onPreExecute();
		}
		@Override
		protected ServerResult doInBackground(Void... params) {
			return loadInBackground();
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			onLoadResult(result);
		}
		protected ServerResult loadInBackground() {
			ServerResult result = null;
			// Any exception is turned into an empty ServerResult, so the post-execute step still
			// runs and still closes the refresh state and the dialog.
			try {
				result = ServerApi.getAllWearAlbumDetail(slug,loadedCount,pageLimit);
			} catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}

		protected void onLoadResult(ServerResult result) {
			updateLoadedData(result);
			taskController.setGetAllWearAlbumDetailRunning(false);
			super.onPostExecute(result);
		}

		private void updateLoadedData(ServerResult result) {
			// lastPageCount holds the size of the batch just received and stays 0 when the call fails
			// or returns no dresses, so a failed or empty load also ends paging.
			lastPageCount = 0;
			if (result != null && result.ret == 0 && result.obj != null) {
				WearAlbumDetail albumObj = (WearAlbumDetail) result.obj;
				// Only a non-empty batch changes the data; an empty successful batch leaves the
				// list as it was and shows no toast.
				if (albumObj != null && albumObj.dresses != null && albumObj.dresses.size()>0) {
					// Example: with loadedCount 0 the list is cleared; a batch of 20 sets
					// loadedCount to 20, the next request asks from offset 20, and a following
					// batch of 7 makes it 27.
					if (loadedCount == 0) {
						dressList.clear();
					}
					
					
					if(albumObj.circle != null){
						massItem = albumObj.circle;
						initMassTitle();
					}
					if(albumObj.album != null){
						albumItem = albumObj.album ;
						initTitleInfo();
					}
					
					dressList.addAll(albumObj.dresses);
					lastPageCount = albumObj.dresses.size();
					// Taken from the list size rather than added to, so it stays equal to the list
					// length after a first-page clear.
					loadedCount = dressList.size();

					if (listView != null && adapter != null) {
						adapter.setDataList(dressList);
						adapter.notifyDataSetChanged();
					}
				}
			}else{
				// Failure path: the server's message when present, otherwise the timeout text.
				if (result != null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
			pullListView.onRefreshComplete();
			// Paging stays enabled only while the last batch held at least pageLimit items,
			// which is used here as the page size; a shorter batch is taken as the final page.
			pullListView.onAutoLoadComplete(lastPageCount >= currentActivity.pageLimit);
			currentActivity.dismissProgressDlg();
		}
	}
	
	/**
	 * Routed through the handler so that collectAlbum can require albumItem to be loaded; a tap
	 * before the first successful load does nothing.
	 */
	final void requestCollectAlbum(){
		// 52: toggle the collect state of the album
		handler.sendEmptyMessage(52) ;
	}
	
	class CollectAlbumTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			return doCollect();
		}
		@Override
		protected void onPostExecute(ServerResult result) {
			onCollectResult(result);
		}
		protected ServerResult doCollect() {
			ServerResult result = null;
			try {
				// The direction comes from is_collected at request time: a collected album is
				// removed, any other is added; collectAlbum has already ensured albumItem is not
				// null.
				if (WearAlbumDetailActivity.this.albumItem.is_collected)
					result = ServerApi.delCollectVbook(slug, "dressalbum");
				else
					result = ServerApi.addCollectVbook(slug, "dressalbum");
			} catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}

		protected void onCollectResult(ServerResult result) {
			updateCollectUi(result);
			taskController.setAddwearAlbumRunning(false);
			super.onPostExecute(result);
		}

		private void updateCollectUi(ServerResult result) {
			if (result != null && result.ret == 0) {
				// The flag and icon flip only after the server reports success, so a failed call
				// leaves both unchanged.
				if (albumItem.is_collected) {
					ToastUtil.displayToast(currentActivity, "已取消收藏");
					albumItem.is_collected = false;
					collectIcon.setImageResource(R.drawable.icon_collect_a);
				} else {
					ToastUtil.displayToast(currentActivity, "收藏成功");
					albumItem.is_collected = true;
					collectIcon.setImageResource(R.drawable.icon_collected_a);
				}
				// The broadcast carries no extras, so receivers learn only that an album's collect
				// state changed, not which one.
				toldOtherCollectStatuChanged();
			} else {
				if (result != null && !TextUtils.isEmpty(result.msg))
					ToastUtil.displayToastCenter(currentActivity, result.msg);
				else
					ToastUtil.displayToastCenter(currentActivity, R.string.operation_failed);
			}
		}
	}
	/**
	 * 收藏事件状态改变消息广播
	 */
	public final static String ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED = "WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED";
	public void toldOtherCollectStatuChanged() {
		Intent intent = new Intent(ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED);
		sendBroadcast(intent);
	}
	
	
	class MessageCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getAllWearAlbumList();
				break;
			case 52:
				collectAlbum();
				break;
			}
			// Returning false for every code, handled or not, lets the Handler's own handleMessage
			// run as well.
			return false;
		}

		public void getAllWearAlbumList() {
			if (taskController != null)
				taskController.getAllWearAlbumListTask();
		}
		
		private void collectAlbum() {
			if (taskController != null && albumItem != null){
				taskController.addCollectAlbumTask();
			}
		}
	}
}
