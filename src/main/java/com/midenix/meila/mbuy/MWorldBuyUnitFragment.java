/*
 * Shows one tab of a shopping home screen: a header of rotating banners and an entrance list above
 * a list of product modules, with pull-to-refresh and load-more. On each start the fragment shows
 * what the activity's shared cache holds for its tab key, or else posts a message that makes
 * TaskManager run MbuyListTask. Either way the data goes through setWorldBuyData, which fills the
 * header and adapter and writes the cache. A MSG_WORLDBUY_LOAD_MOREWARE message runs MoreWareTask,
 * which appends products to the last module using the offset and module key kept in the cache.
 * TaskManager flags stop a second task of the same kind from starting, and onDestroy cancels both.
 */
package com.midenix.meila.mbuy;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ModuleAdapter;
import com.midenix.meila.adapter.holder.EntranceAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MBuyHome;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyMoreWare;
import com.midenix.meila.bean.MbuyTopEntrance;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;

import java.util.ArrayList;
import java.util.List;

/**mbuy tab page的Fragment
 */
public class MWorldBuyUnitFragment extends Fragment{

	/**
	 * Set in onCreate by a cast, so this fragment must be hosted by MWorldBuyHomeActivity; tab
	 * keys, the cache and the entrance adapter's data manager all come from it.
	 */
	private MWorldBuyHomeActivity activity;

	/**
	 * Image cache handed to ModuleAdapter for the product rows.
	 */
	private BitmapManager wareListCache = new BitmapManager();

	/**
	 * Position of this tab in activity.tabs; getTabTag turns it into the cache key.
	 */
	private int mTabIndex;

	public ListView refreshableListView;
	public AutoLoadListView listView;
	
	private BannerPager bannerPager;

	/**
	 * Shared with ModuleAdapter; started in onStart and stopped in onStop.
	 */
	private MbuyCountTimeController bannerTicker;//动画,倒计时等ticker
	private ModuleAdapter homeAdapter;

	private LinearLayout headerContainer;
	
	/**
	 * Kept as one list that is cleared and refilled, so BannerPager is always handed the same
	 * object.
	 */
	private List<Banner> bannerList = new ArrayList<Banner>();//轮播
	
	private ListView entranceListView;
	EntranceAdapter entranceAdapter;
	
	/**
	 * Pixel distance handed to smoothScrollBy after data is set; read from the cache on start and
	 * reset to 0 when a list task completes.
	 */
	private int scrollPosition;//滚动位置

	/**
	 * Per-tab data, offsets and has-more flags, all keyed by getTabTag.
	 */
	MBuyHomeCache homeDataCache;//跟Activity共享
	
	private TaskManager taskManager;
	
	Handler messageHandler;
	int scrollState;
	private final int initialOffset = 0;
	/**
	 * Also the step by which the cached offset advances after each load-more.
	 */
	private final int pageSize = 15;//加载更多每次15条
	/**
	 * Milliseconds between banner pages.
	 */
	private final int bannerInterval = 5000;//5秒变一次	
	boolean isLoading = false;
	
	ImageView toTopImage;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MWorldBuyHomeActivity) getActivity();
        homeDataCache = activity.tabDataStore;
    }
	
	public static MWorldBuyUnitFragment getMBuyFragment(int index) {
		MWorldBuyUnitFragment mWorldBuyUnitFragment = new MWorldBuyUnitFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_extra_index", index);
		mWorldBuyUnitFragment.setArguments(bundle);
		return mWorldBuyUnitFragment;
	}

	/**
	 * Keeps the arguments and the field in step so a recreated view reads the new index;
	 * getArguments must be non-null, as it is for instances made by getMBuyFragment.
	 */
	public void updateArguments(int index) {
		getArguments().putInt("bundle_extra_index", index);
		this.mTabIndex = index;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_worldbuy_unit, null);
		// Created in onCreateView on the main thread, so messages are handled on the main looper.
		messageHandler = new Handler(new MessageHandler());
		taskManager = new TaskManager();

		if (getArguments() != null) {
			this.mTabIndex = getArguments().getInt("bundle_extra_index");
		}

		initViews(view);

		return view;
	}

	/**初始化界面控件
	 * @param rootView
	 */
	private void initViews(View rootView) {
		LinearLayout bannerLayout = (LinearLayout) View.inflate(activity, R.layout.item_huati_header_banner_page, null);
		bannerPager = (BannerPager) bannerLayout.findViewById(R.id.banner_page_out);
		bannerPager.findViews(this.activity);
		LinearLayout firstChild = (LinearLayout) View.inflate(activity, R.layout.header_mbuy_home, null);
		this.initEntranceList(firstChild);
		
		headerContainer = new LinearLayout(activity);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer.addView((View) bannerLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerContainer.addView((View) firstChild, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		bannerTicker = new MbuyCountTimeController();
		this.homeAdapter = new ModuleAdapter(activity, wareListCache, bannerTicker);
		listView = (AutoLoadListView) rootView.findViewById(R.id.mbuy_home_listview);
		refreshableListView = listView.getRefreshableView();
		refreshableListView.setOnItemClickListener(null);
		listView.onAutoLoadComplete(true);
		listView.setFooterVisible(false);
		listView.setTipRefreshType(1);
		listView.setOnRefreshListener(new WorldBuyUnitRefreshListener(this));
		listView.setAutoLoadListener(new WorldBuyUnitLoadListener(this));
		// The header is added before setAdapter, which older platform ListView versions require;
		// passing false makes it unselectable.
		refreshableListView.addHeaderView(headerContainer, null, false);
		refreshableListView.setAdapter(homeAdapter);
		listView.setOnScrollListener(new WorldBuyUnitScrollListener(this));
		
		toTopImage = (ImageView) rootView.findViewById(R.id.to_top_iv);
		toTopImage.setOnClickListener(toTopClickListener);
	}

	/**
	 * MessageHandler handles this by selecting row 0, which jumps the list to the top.
	 */
	public static final int MSG_WORLDBUY_HIDE_GO_TO_TOP = 10010;//点击跳转到顶端
	
	View.OnClickListener toTopClickListener=new WorldBuyUnitTopClickListener(this);

	private void initEntranceList(View view) {
		entranceListView = (ListView) view.findViewById(R.id.lv_entrace);
		entranceAdapter = new EntranceAdapter(activity,activity.dataManager);
		entranceListView.setAdapter(entranceAdapter);
	}

	
	/**
	 *  refresh banners.
	 */
	private void refreshBanners() {
		// Also called with an empty list so the pager is cleared when a payload has no banners.
		bannerPager.setData(bannerList, bannerInterval);
	}
	
	/**
	 * Hides the entrance list when the list is null or empty.
	 */
	private void showEntrances(List<MbuyTopEntrance> entrances) {
		if (entrances != null && entrances.size() > 0) {
			entranceListView.setVisibility(View.VISIBLE);
			entranceAdapter.setData(entrances);
			entranceAdapter.notifyDataSetChanged();
		} else {
			entranceListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on every onStart, so returning to a tab shows cached data without a network call; only
	 * an empty cache triggers MSG_WORLDBUY_GET_DATA.
	 */
	private void loadCachedData() {
		// 如果缓存有数据取缓存显示
		// if cache has data show data direcity
		if(homeDataCache == null){
			homeDataCache = activity.tabDataStore;
		}
		MBuyHome cacheMine = homeDataCache.getShowData(getTabTag());
		scrollPosition = homeDataCache.getSelection(getTabTag());//滚动位置
		if (cacheMine != null) {
			setWorldBuyData(cacheMine, false);// 设置数据
			// Ends any refresh indicator, since no task will do it on the cached path.
			listView.onRefreshComplete();// listview 刷新完成
		} else {
			messageHandler.sendEmptyMessage(MessageHandler.MSG_WORLDBUY_GET_DATA);
		}
	}

	/**
	 * Applies one home payload to the header, the list and the cache. Any non-empty module list
	 * sets hasMore; the offset becomes the product count of the last module, so a last module with
	 * 15 products makes the next load-more start at 15. The payload is always stored with
	 * setShowData; writeCache only decides whether the activity's tabs are refreshed.
	 */
	public void setWorldBuyData(MBuyHome data, boolean writeCache) {
		//加载更多
		boolean hasMore = false;
		if(data.modules != null && data.modules.size() > 0){
			hasMore = true;
			int length = data.modules.size();
			if(length > 0){
				MbuyModule module = data.modules.get(length-1);
				if(module != null && module.products != null && module.products.size() > 0){
					int offset = data.modules.get(length-1).products.size();
					homeDataCache.setOffset(getTabTag(), offset);
				}
			}
		}
		//banner
		if(data.banners != null && data.banners.size() > 0){
			List<Banner> banners = data.banners;
			if(banners != null){
				bannerList.clear();//清除列表
				bannerList.addAll(banners);//保存新数据
				refreshBanners();
			}
		}else{
			//清除列表 灭掉banner
			bannerList.clear();
			refreshBanners();
		}
		//banner.end
		//headings
		if(data.headings != null && data.headings.size() > 0){
			showEntrances(data.headings);
		}else{
			entranceListView.setVisibility(View.GONE);
		}
		homeDataCache.setHasMore(getTabTag(), hasMore);
		homeDataCache.setShowData(getTabTag(), data);
		listView.onAutoLoadComplete(hasMore);
		homeAdapter.setData(data.modules);//模块列表
		homeAdapter.notifyDataSetChanged();
		// Restores the saved distance over 100 ms; after a fresh load scrollPosition is 0, so
		// nothing moves.
		refreshableListView.smoothScrollBy(scrollPosition, 100);

		// Tabs are refreshed only for data from a list task, and only when this is the current tab
		// in the cache or the tab key is empty.
		if((TextUtils.isEmpty(getTabTag()) || getTabTag().equals(homeDataCache.getCurTabSlug())) && writeCache)
			activity.refreshViewpageAdapter(data.tabs);
	}

	@Override
	public void onStart() {
		LogUtil.i("MWorldBuyUnitFragment", "onStart");
		super.onStart();
		// Checks isRunning first, so returning to the tab does not start the ticker twice.
		if(!bannerTicker.isRunning())bannerTicker.start();
		
		loadCachedData();
	}

	@Override
	public void onResume() {
		LogUtil.i("MWorldBuyUnitFragment", "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		LogUtil.i("MWorldBuyUnitFragment", "onPause");
		super.onPause();
		
		// Saves the list's vertical scroll for this tab; loadCachedData reads it back on the next
		// start.
		if(homeDataCache!= null) homeDataCache.setSelection(getTabTag(), refreshableListView.getScrollY());
	}

	@Override
	public void onStop() {
		LogUtil.i("MWorldBuyUnitFragment", "onStop");
		super.onStop();
		if(bannerTicker != null)bannerTicker.stop();
	}

	@Override
	public void onDestroy() {
		LogUtil.i("MWorldBuyUnitFragment", "onDestroy");
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so its result is not
		// applied after destroy.
		if(taskManager != null)taskManager.cancelAllTask();
	}

	/**
	 * Returns the slug at mTabIndex, or "" when the tab list is null or empty or the index is out
	 * of range; with 3 tabs, index 3 gives "", and that empty string is then used as the cache
	 * key.
	 */
	public String getTabTag() {
		if (activity.tabs != null && activity.tabs.size() > 0 && mTabIndex >= 0 && mTabIndex < activity.tabs.size()) { return activity.tabs.get(mTabIndex).slug; }
		return "";
	}
	
	class MessageHandler implements Handler.Callback {
		public static final int MSG_WORLDBUY_GET_DATA = 0;
		public static final int MSG_WORLDBUY_LOAD_MOREWARE = 89;//加载更多

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WORLDBUY_LOAD_MOREWARE:
				loadMoreWares();
				break;
			case MSG_WORLDBUY_GET_DATA:
				getWorldBuyData();
				break;
			case MSG_WORLDBUY_HIDE_GO_TO_TOP:
				refreshableListView.setSelection(0);
				break;
			default:
				break;
			}
			// Returning false lets Handler also run its own handleMessage after this callback.
			return false;
		}

		/**
		 * 获取数据
		 */
		public void getWorldBuyData() {
			if (taskManager != null) {
				taskManager.getWorldBuyTask();
			}
		}
		
		private void loadMoreWares(){
			if (taskManager != null) {
				taskManager.getMoreWareTask();
			}
		}
	}

	/**
	 * mbuy列表抓取，并保存缓存 mbuy list task, save cache
	 */
	private class MbuyListTask extends AsyncTask<Void, Void, ServerResult> {
		/**
		 * Captured when the task is built, so the result is stored under the tab that asked even
		 * if mTabIndex changes later.
		 */
		private String tabTag;

		public MbuyListTask(String tab) {
			this.tabTag = tab;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//如果没有缓存，先进行缓存读取
			if(homeDataCache.getShowData(tabTag) == null){
				//取缓存
				ServerResult ret = ServerApi.getMbuyList(tabTag, true);
				// Runs on the main thread before the fetch; a successful result from the call with
				// true is shown through the same completion path while the background fetch runs.
				if(ret != null && ret.ret == 0 && ret.obj != null){
					onGetMbuyListTaskComplete(ret);//缓存数据					
				}
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			// Runs on a background thread; the false argument separates this call from the one in
			// onPreExecute.
			return ServerApi.getMbuyList(tabTag, false);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			super.onPostExecute(result);
			// The flag is cleared first so a later refresh can start a new task.
			taskManager.setGetWorldBuytRunning(false);
			onGetMbuyListTaskComplete(result);
			// Ends the pull indicator whatever the outcome.
			listView.onRefreshComplete();
		}
		
		public void onGetMbuyListTaskComplete(ServerResult ret) {
			//first load data at MbuyHomeActivity,scrollposition is 0
			scrollPosition = 0;
			// Any ret of 0 first calls homeDataCache.refresh for this tab and shows a time-out
			// toast when netBroken is set.
			if (ret != null && ret.ret == 0){
				homeDataCache.refresh(tabTag);
				if(ret.netBroken){
					ToastUtil.displayToastCenter(getActivity(), R.string.connect_time_out);
				}
			} 
			// Order of outcomes: data is shown if present, else the server's msg, else a time-out
			// toast; a null result or a ret of 0 without obj and without msg ends in the time-out
			// toast.
			if (ret != null && ret.ret == 0 && ret.obj != null) {
				MBuyHome list = (MBuyHome) ret.obj;
				if(list != null){
					setWorldBuyData(list, true);
				}
			} else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
				ToastUtil.displayToastCenter(activity, ret.msg);
			} else{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}
	}
	
	/**
	 * 加载更多的商品列表 get more task
	 */
	private class MoreWareTask extends AsyncTask<Void, Void, ServerResult> {

		/**
		 * Captured at creation, so offset, module key and results all use the tab that asked.
		 */
		private String tabTag;
		
		public MoreWareTask(String tab) {
			this.tabTag = tab;
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return loadMoreInBackground(params);
		}

		protected ServerResult loadMoreInBackground(Void... params){
			// Asks for pageSize items from the cached offset of the cached module key.
			return ServerApi.getMbuyLoadMore(tabTag, homeDataCache.getModulSlug(tabTag), pageSize, homeDataCache.getOffset(tabTag));
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			onLoadMoreComplete(result);
		}
		
		protected void onLoadMoreComplete(ServerResult result){
			super.onPostExecute(result);
			// Clears the running flag so the next load-more can start.
			taskManager.setGetMoreWareTask(false);
			handleMoreWares(result);
			listView.onRefreshComplete();
		}

		/**
		 * 处理加载更多的结果，追加到最后一个模块并更新缓存
		 * @param ret
		 */
		private void handleMoreWares(ServerResult ret) {
			// A failed or empty response stops auto-loading for this list.
			if(ret == null || ret.ret != 0 || ret.obj == null){
				listView.onAutoLoadComplete(false);
				return;
			}
			MbuyMoreWare more = (MbuyMoreWare) ret.obj;
			if(more == null){
				listView.onAutoLoadComplete(false);
				return;
			}
			// has_more drives both the list footer and the cached flag for later starts.
			listView.onAutoLoadComplete(more.has_more);
			homeDataCache.setHasMore(tabTag, more.has_more);
			if(more.products != null){
				List<WareItem> wares = more.products;
				// The offset grows by pageSize, not by the number returned: offset 15 becomes 30
				// whether 15 or 7 products came back.
				int current_offset = homeDataCache.getOffset(tabTag) + pageSize;
				homeDataCache.setOffset(tabTag, current_offset);
				MBuyHome home = homeDataCache.getShowData(tabTag);
				if(wares != null && wares.size() > 0){
					if(home!= null && home.modules != null && home.modules.size() > 0){
						int length = home.modules.size();
						MbuyModule module = home.modules.get(length-1);
						// Appends to the last module of the object the cache returned, then
						// redraws the list.
						module.products.addAll(wares);
						homeAdapter.setData(home.modules);
						homeAdapter.notifyDataSetChanged();
					}else{
						// With no cached home or no modules, builds a home holding one empty
						// module, fills it and stores it in the cache.
						if(home == null) home = new MBuyHome();
						if(home.modules == null) home.modules = new BaseArrayList<MbuyModule>();
						if(home.modules.size() == 0) home.modules.add(new MbuyModule());
						if(home!= null && home.modules != null && home.modules.size() > 0){
							MbuyModule module = home.modules.get(home.modules.size() - 1);
							module.products.addAll(wares);
							homeAdapter.setData(home.modules);
							homeAdapter.notifyDataSetChanged();
							//缓存更新
							homeDataCache.setShowData(tabTag, home);
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Holds one task and one running flag per kind; a start call is a no-op while its flag is set,
	 * and the flag is cleared by the task's onPostExecute or by a cancel call.
	 */
	class TaskManager{
		private MbuyListTask listTask;//获取mbuy
		private boolean isMbuyListRunning = false;
		
		private MoreWareTask moreWareTask;
		private boolean isMoreWareRunning = false;

		public TaskManager() {
		}

		public void getWorldBuyTask() {
			if (!isMbuyListRunning) {
				isMbuyListRunning = true;
				listTask = new MbuyListTask(getTabTag());
				listTask.execute();
			}
		}
		
		public void getMoreWareTask() {
			if (!isMoreWareRunning) {
				isMoreWareRunning = true;
				moreWareTask = new MoreWareTask(getTabTag());
				moreWareTask.execute();
			}
		}

		public void setGetMoreWareTask(boolean running){
			isMoreWareRunning = running;
		}
		
		public void setGetWorldBuytRunning(boolean running){
			isMbuyListRunning = running;
		}
		
		/**
		 * Acts only while flagged running; cancel(true) may interrupt the background thread, and
		 * the task reference is dropped.
		 */
		public void cancelWorldBuyTask() {
			if (isMbuyListRunning) {
				isMbuyListRunning = false;
				if (listTask != null && listTask.getStatus() != AsyncTask.Status.FINISHED) {
					listTask.cancel(true);
					listTask = null;
				}
			}
		}
		
		public void cancelGetMoreWareTask(){
			if (isMoreWareRunning) {
				isMoreWareRunning = false;
				if (moreWareTask != null && moreWareTask.getStatus() != AsyncTask.Status.FINISHED) {
					moreWareTask.cancel(true);
					moreWareTask = null;
				}
			}
		}

		/**
		 * Called from onDestroy so neither task's result reaches the views afterward.
		 */
		public void cancelAllTask(){
			cancelWorldBuyTask();
			cancelGetMoreWareTask();
		}
	}
}
