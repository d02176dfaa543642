/*
 * Shows the home feed as a pull-to-refresh, auto-loading list with an ad banner in its header, and
 * keeps it in step with login, logout, praise, settings and network broadcasts. Loads in this file
 * start by posting message 22 to uiHandler. FeedMessageCallback then has FeedTaskManager fetch
 * banner ads and start one FeedLoadTask at a time. The task pages through the server by offset and
 * pageLimit. applyResult rebuilds the MultiplicityAdapter (entry grid, then feed) when offset is
 * zero, and otherwise appends to feedDataList. The pull, retry and reload paths share offset,
 * refreshFlag, isRefreshing and firstResume, and set them before posting the message.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.EntryAdapter;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.NetChangeMonitor;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdSource;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.component.view.MeiLaHomeBannerView;
import com.midenix.meila.core.base.BaseHomeFragment;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeBestFeedFragment extends BaseHomeFragment {
    private final String logTag = "HomeBestFeedFragment";
	/**
	 * handleResult reads this: the ad dialog is only considered while it is at most 1.
	 */
	int pageIndex = 0;

    private List<FeedDataInHomepage> feedList = new ArrayList<FeedDataInHomepage>();
    /**
     * Backing list handed to feedAdapter. applyResult clears it on a first-page result and appends
     * each page, so the adapter sees changes after notifyDataSetChanged.
     */
    BaseArrayList<FeedDataInHomepage> feedDataList = new BaseArrayList<FeedDataInHomepage>();
    List<AdDetail> adDetailList = new ArrayList<AdDetail>();
	boolean loading = false;
    public int state = 0;
    HomeFragmentActivity activity;
    public final int refreshType = 1;
	private SharedPreferences prefs;
    public Handler uiHandler;
    private FeedTaskManager taskManager;
    /**
     * Seconds from MeilaConst.currentTimeSec. It is stamped at view creation and on each
     * first-page result, and onResume measures elapsed time against it.
     */
    private long lastGetDataTime = 0;
	private boolean dataLoaded = false;
    /**
     * When set, onResume redraws the list once and clears the flag.
     */
    boolean needRefresh = false;
    // is already load data from net success once
    private boolean hasLoadedData = false;
	private NetChangeMonitor netChangeMonitor;
	private PraiseManager praiseHelper;
	private LinearLayout headerLayout;
    private BitmapManager feedHelper;
    private EntryAdapter dataListAdapter;
	private HomePageFeedListAdapter feedAdapter;
    private GuideHolder adDialogManager;
	/**
	 * The adapter the ListView actually shows. After each first-page clear it gets an EntryAdapter
	 * (when entries come back) and then feedAdapter re-added in that order.
	 */
	MultiplicityAdapter adapterGroup;
	
	/*-----VIEWS------*/
	AutoLoadListView autoLoadListView;
	ListView listView;
	MeiLaHomeBannerView bannerView;
	ImageView toTopView;
	private BlankRelativeLayout blankLayout;
	private LinearLayout bannerHeader;
	/*---------------*/
	HomePageFeedListAdapter.HomeFeedListener adapterCallback = new HomeFeedItemListener(this);

    /**
     * Each receiver here is registered with its own action in onCreateView and unregistered in
     * onDestroy, so both lists must change together.
     */
    BroadcastReceiver userLoginReceiver = new HomeBestFeedReceiver(this);

	/**
	 * onResume consumes this flag, jumping to the top and redrawing once the fragment is shown
	 * again.
	 */
	boolean smallImgModeChanged = false;
	BroadcastReceiver smallImgModeReceiver = new FeedRefreshReceiver(this);
	
    BroadcastReceiver userLogoutReceiver = new FeedReloadReceiver(this);

	BroadcastReceiver snsStatusReceiver = new UserUpdateReceiver(this);
	
	BroadcastReceiver praiseReceiver = new PraiseUpdateReceiver(this);
	
	int pendingLoadCount;
	
	/**
	 * True between onResume and onPause.
	 */
	boolean isVisible = false;
	
	public HomeBestFeedFragment()
	{
		super();
	}

    public void setLastGetDataTime(){
        lastGetDataTime = MeilaConst.currentTimeSec();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes applyResult skip the auto refresh after the first first-page result. Later
		// first-page results under MainActivity schedule one.
		firstResume = true;
        // The host must be a HomeFragmentActivity, or this cast throws.
        activity = (HomeFragmentActivity)getActivity();
        feedHelper = new BitmapManager(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        activity = (HomeFragmentActivity)getActivity();
        setLastGetDataTime();
		blankLayout = (BlankRelativeLayout) inflater.inflate(R.layout.fragment_home_best, null);
        blankLayout.setOnBlankClickListener(blankClickListener);
		adapterGroup = new MultiplicityAdapter();
        netChangeMonitor = new NetChangeMonitor(activity);
        netChangeMonitor.setOnNetChangeListener(netChangeListener);
		praiseHelper = new PraiseManager(activity);
        state = 1;
    	MeilaApplication application = (MeilaApplication) activity.getApplication();
        prefs = MeilaApplication.getAppPreferences();
        taskManager = new FeedTaskManager();
        // Created here on the main thread, before any code in this file posts message 22 to it.
        uiHandler = new Handler(new FeedMessageCallback());
		activity.registerReceiver(userLoginReceiver, new IntentFilter("user login"));
		activity.registerReceiver(userLogoutReceiver, new IntentFilter("user logout"));
		activity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
		activity.registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
		activity.registerReceiver(smallImgModeReceiver, new IntentFilter("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH"));
        // Must follow the creation of adapterGroup, because initListView sets it as the list's
        // adapter.
        initViews(blankLayout);

		// offset is still 0 on first creation, so the dialog shows. applyResult dismisses it 500
		// ms after a result is applied.
		if (offset == 0) {
            activity.showProgressDlg();
            LogUtil.d(logTag,"act.showProgressDlg()----------");
        }

		Activity parent = activity.getParent();
		// The tab click observer is only added when this screen is hosted inside MainActivity and
		// its static instance exists.
		if (parent != null && parent instanceof MainActivity) {
			if (MainActivity.instance != null) {
                MainActivity.instance.addTabClickObserver(new BestTabClickListener(this));
	    	}
		}

        // handleResult calls into this after each load, so it must exist before the posted message
        // 22 is handled.
        adDialogManager = new GuideHolder(activity);

        // 22: load home feed data
        uiHandler.sendEmptyMessage(22);
        return blankLayout;
	}

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        
    	netChangeMonitor.starListen();

		// The adapterGroup null check guards a resume that happens before the view is built.
		if (needRefresh && adapterGroup != null) {
			adapterGroup.notifyDataSetChanged();
			needRefresh = false;
		}
		if (smallImgModeChanged) {
			smallImgModeChanged = false;
			onSmallImgModeChanged();
		}
    	if (MeilaConst.currentTimeSec() - lastGetDataTime >= MeilaConst.getConst().getAutoRefreshIntervalInMs()) {
        }
    }

	@Override
	public void onPause() {
        isVisible = false;
        // Pairs with starListen in onResume, so network changes are only heard while the fragment
        // is visible.
        netChangeMonitor.stopListen();
        super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bannerView != null) bannerView.onDestory();
		// Every receiver registered in onCreateView is released here. A receiver left registered
		// would keep the fragment alive.
		activity.unregisterReceiver(userLoginReceiver);
		activity.unregisterReceiver(userLogoutReceiver);
		activity.unregisterReceiver(praiseReceiver);
		activity.unregisterReceiver(snsStatusReceiver);
		activity.unregisterReceiver(smallImgModeReceiver);
		if (listView != null) {
			// Detaching the adapter and then cancelling the load keeps a late result from touching
			// the list.
			listView.setAdapter(null);
		}
		if (taskManager != null) {
			taskManager.cancelAllTask();
		}
	}
	
	@Override
	public void startBannerLopper() {
		if (bannerView != null) bannerView.startLopper();
	}
	
	@Override
	public void pauseBannerLoper() {
		if (bannerView != null) bannerView.pauseLopper();
	}
	
	/**
	 * Scans in order, skipping nulls, and returns the index of the second item whose can_like is
	 * true. It returns -1 for null, empty or fewer than two such items. Example: can_like flags
	 * false, true, false, true give 3.
	 */
	public int getPraisePosition(List<FeedDataInHomepage> datas)
	{
		int result = -1;
		if(datas != null && datas.size() > 0)
		{
			int canLikeNum = 0;
			for(int i=0;i<datas.size();i++)
			{
				FeedDataInHomepage fdata = datas.get(i);
				if(fdata != null && fdata.can_like == true)
				{
					canLikeNum += 1;
				}
				if(canLikeNum == 2)
				{
					result = i;
					break;
				}
			}
		}
		return result;
	}

	public void onSmallImgModeChanged() {
    	// Only acts once the list and feed adapter exist. Jumping to row 0 makes the visible rows
    	// re-render in the new image mode.
    	if (feedAdapter != null && listView != null) {
    		listView.setSelection(0);
            adapterGroup.notifyDataSetChanged();
    	}
    }
	
	private void initViews(View rootView) {
		initBannerHeader(rootView);
	}

	
	// init list header view
	private void initBannerHeader(View rootView) {
		//banner header
		bannerHeader =  (LinearLayout) View.inflate(activity, R.layout.item_ads_header_banner_page, null);
		bannerView = (MeiLaHomeBannerView) bannerHeader.findViewById(R.id.banner_page_out);
        // Uses INDEX_GOODS, the same source doGetBannerListTask requests.
        bannerView.setAdSource(AdSource.INDEX_GOODS,activity);
		TextView tvRec = (TextView) bannerHeader.findViewById(R.id.tv);
		tvRec.setVisibility(View.GONE);

		// Runs after bannerHeader is inflated, because initListView adds it as the list header.
		initListView(rootView);
		// init goto top btn
		toTopView = (ImageView) rootView.findViewById(R.id.to_top_iv);
		toTopView.setOnClickListener(toTopClickListener);
		toTopView.setVisibility(View.GONE);
	}

	

	
	private void initListView(View rootView) {
		autoLoadListView = (AutoLoadListView) rootView.findViewById(R.id.listview);
		listView = autoLoadListView.getRefreshableView();
		// The adapter wraps feedDataList directly instead of a copy held by this fragment.
		feedAdapter = new HomePageFeedListAdapter(activity, feedDataList, adapterCallback, "show_home");

		headerLayout = new LinearLayout(activity);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.addView(bannerHeader, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The header is added before setAdapter, which older ListView versions require. The false
		// flag makes the header rows not selectable.
		listView.addHeaderView(headerLayout,null,false);
		listView.setAdapter(adapterGroup);
		autoLoadListView.setOnScrollListener(new BestFeedScrollListener(this));
		autoLoadListView.setOnRefreshListener(refreshListener);
		autoLoadListView.setAutoLoadListener(autoLoadListener);
		autoLoadListView.setFooterVisible(false);
	}
    
    /**
     * Handles one page load. onPreExecute may fill an empty list synchronously, doInBackground
     * fetches the page at the current offset, and onPostExecute applies the page and frees
     * FeedTaskManager for the next load.
     */
    class FeedLoadTask extends AsyncTask<Void, Void, ServerResult>{
		final HomeBestFeedFragment fragment = HomeBestFeedFragment.this;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// When the list is empty, the first page is fetched and applied on the calling thread.
			// offset is then put back to 0 so the background fetch asks for the first page again
			// and replaces it.
			if (feedDataList.size() == 0){
				ServerResult sResult = ServerApi.getHomePageFeedsData(offset, activity.pageLimit, true, refreshFlag, AdSource.INDEXFEED.value(),AppForeground.getAndroidId(activity.getContentResolver()));
				if (sResult != null && sResult.ret == 0){
					applyResult(sResult);
					offset = 0;
				}
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return fetchFeeds(params);
		}


		@Override
		protected void onPostExecute(ServerResult result) {
			handleResult(result);
		}

		/**
		 * Exceptions are logged and give null, which applyResult treats as a failed load.
		 */
		protected ServerResult fetchFeeds(Void... params) {
			ServerResult cResult = null;
			try {
				cResult = ServerApi.getHomePageFeedsData(offset, activity.pageLimit, refreshFlag, AdSource.INDEXFEED.value(), AppForeground.getAndroidId(activity.getContentResolver()));
			}catch(Exception e){
				LogUtil.e(logTag,e.getMessage());
			}
			return cResult;
		}

		protected void handleResult(ServerResult result) {
			// Reset so only the load that set it sends 1 to the server.
			refreshFlag = 0;
			applyResult(result);
			isRefreshing = false;
			// Clears the guard so the next doGetUnitListTask can start a task.
			taskManager.setGetUnitListRunning(false);
			autoLoadListView.onRefreshComplete();
			// hasMore only counts on success. A failed or null result stops auto-loading.
			if (result != null && result.ret == 0) {
				autoLoadListView.onAutoLoadComplete(result.hasMore);
			} else {
				autoLoadListView.onAutoLoadComplete(false);
			}
			// show ad dialog
			if (MainActivity.instance == null || MainActivity.instance.dafenDialog == null || !MainActivity.instance.dafenDialog.isShowing()){
				boolean mIsNeedLoadAd  = pageIndex <= 1;
				LogUtil.d(logTag,"mIsNeedLoadAd\u3000"+mIsNeedLoadAd);
				if (mIsNeedLoadAd && adDialogManager.isAdNeedShow(activity.adShowState)){
					adDialogManager.showAdvertisingDialog();
				}
			}

		}

		private void applyResult(ServerResult result){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.dismissProgressDlg();
					LogUtil.d(logTag,"act.dismissProgressDlg()----------");
				}
			},500);
			// Zero or less means a first page, whose result replaces the list. Example: with
			// pageLimit 20, a first result moves offset to 20, so the next load appends.
			boolean needClearAdapter = offset <= 0;
			if (result != null && result.ret == 0) {
				blankLayout.showBlank(false);
				hasLoadedData = true;
				// Clearing drops both child adapters, so the code below adds them back in order,
				// entries first.
				if (needClearAdapter && adapterGroup != null) {
					adapterGroup.clear();
				}
				if (result.obj5 != null) {
					String msg = (String) result.obj5;
					if (needClearAdapter) {
						// The server message is toasted only for a first page reached by pull
						// refresh whose result is not marked fromCache.
						if (!TextUtils.isEmpty(msg) && isRefreshing && (!result.fromCache)) {
							ToastUtil.displayToastTop(activity, msg);
						}
					}
				}
				// Entries are only rebuilt with a first page. Later pages keep the existing
				// EntryAdapter.
				if (needClearAdapter && result.obj4 != null) {
					List entrys = (List) result.obj4;
					if (entrys != null) {
						dataListAdapter = new EntryAdapter(activity,feedHelper);
						dataListAdapter.setDataList(entrys);
						dataListAdapter.setNeedFooter(true);
						adapterGroup.addDataAdapter(dataListAdapter);
					}
				}
				if (result.obj != null) {
					List<FeedDataInHomepage> dataList = (List<FeedDataInHomepage>) result.obj;
					if (dataList != null) {
						if (needClearAdapter) {
							setLastGetDataTime();
							feedDataList.clear();
							praiseHelper.turnOffDoPraise(false);
						}
						feedDataList.addAll(dataList);
						if (needClearAdapter) {
							if(dataList.size() > 0 && dataListAdapter != null){
								FeedDataInHomepage fData = dataList.get(0);
								// The entry grid's footer is hidden when the first feed item's
								// type is "date_feed".
								dataListAdapter.setNeedFooter(!"date_feed".equals(fData.type));
							}
							adapterGroup.addDataAdapter(feedAdapter);
						}
						// activity.state holds the count of the page just received, and is 0 on
						// failure or when the result has no list.
						activity.state = dataList.size();
						// offset advances by pageLimit, not by the number of items returned.
						offset += activity.pageLimit;
					} else {
						activity.state = 0;
					}
				} else {
					activity.state = 0;
				}
				if (adapterGroup != null) {
					adapterGroup.notifyDataSetChanged();
				}
				if (result.netBroken) {
					ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
				}
			} else {
				// Before any success, the blank view offers a retry. After one, the old list stays
				// and a toast shows the server message or a timeout text.
				if (!hasLoadedData) {
					blankLayout.showBlank(true);
				} else {
					if (result != null && !TextUtils.isEmpty(result.msg)) {
						ToastUtil.displayToastCenter(activity, result.msg);
					} else {
						ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
					}
				}
				activity.state = 0;
			}	
			
			if (autoLoadListView.getVisibility() != View.VISIBLE) autoLoadListView.setVisibility(View.VISIBLE);

			Activity parent = activity.getParent();
			// Auto refresh only follows first-page results under MainActivity, and the very first
			// one is skipped via firstResume.
			if (needClearAdapter && parent != null && parent instanceof MainActivity) {
				if(firstResume) {
					firstResume = false;
				} else {
					scheduleAutoRefresh();
				}
			}
		}
	}
	
	/**
	 * After 750 ms, reloads only when the list sits at its top. Either row 1 is first and its
	 * height minus its top is within banner height plus px_88 plus 2 px, or row 0 is first and the
	 * top activity name is null or MeilaShowActivity. A missing child or any other exception is
	 * logged instead of thrown.
	 */
	void scheduleAutoRefresh(){
        LogUtil.d("getDimension(R.dimen.px_88)", "getDimension(R.dimen.px_88)");
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int itemHeight = bannerHeader.getHeight()+getResources()
                            .getDimensionPixelSize(
                                    R.dimen.px_88);
                    if(listView.getFirstVisiblePosition() == 1 && listView.getChildAt(0).getHeight()
                            - listView.getChildAt(0).getTop() <= itemHeight+2) {//2个像素的误差
                        //如果第一个或第二个可见的item是第一个Item且存在banner至少一行,才启动。
                        reloadFeeds();
                    } else if(listView.getFirstVisiblePosition() == 0 && (AppForeground.getTopActivityName() == null || "com.midenix.meila.activity.MeilaShowActivity".equals(AppForeground.getTopActivityName()))) {
                        reloadFeeds();
                    }
                }catch (Exception e){
                    LogUtil.e(logTag,e.getMessage());
                }
            }
        },750);
    }

	boolean isRefreshing = false;
    /**
     * Pull refresh cancels any running load so a new first page can start, and sets isRefreshing
     * so applyResult may toast the server message.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// refresh
			if (activity.isNetConnected) {
                taskManager.cancelGetUnitListTask();
                offset = 0;
				isRefreshing = true;
                refreshFlag = 1;
				uiHandler.sendEmptyMessage(22);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.please_check_network);
			}
		}
	};

	/**
	 * Retry from the blank view resets the paging but leaves refreshFlag as it is.
	 */
	View.OnClickListener blankClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// retry
			if (activity.isNetConnected) {
                offset = 0;
                uiHandler.sendEmptyMessage(22);
			}
		}
	};

	/**
	 * Paging cursor passed to the server. Zero means the next result replaces the list.
	 */
	int offset;

	Handler delayHandler = new Handler();

    /**
     * Unlike refreshListener it cancels nothing, and doGetUnitListTask starts no task while one is
     * running.
     */
    final void reloadFeeds() {
        offset = 0;
        refreshFlag = 1;
        uiHandler.sendEmptyMessage(22);
    }

	AutoLoadListView.OnAutoLoadListener autoLoadListener = new HomeBestFeedLoadMoreListener(this);
	
	View.OnClickListener toTopClickListener = new HomeBestFeedClickListener(this);

    NetChangeMonitor.OnNetChangeListener netChangeListener = new NetChangeListener(this);
	
    public void doPraise (FeedDataInHomepage feed) {
		// Sends the opposite of is_like, so each call toggles the feed's praise state.
		praiseHelper.doPraise(feed.feed.jump_data, feed.feed.jump_label, !feed.is_like, new HomeBestFeedPraiseCallback(this));
    }
    
    public void resetBannerAction() {
    	int[] location = new int[2];
    	bannerView.getHeight();
    	bannerView.getLocationOnScreen(location);
    }
    private int refreshFlag = 0;
    
    private boolean firstResume = false;
    
    /**
     * unitListRunning keeps at most one FeedLoadTask running. handleResult clears it, as does
     * cancelGetUnitListTask.
     */
    class FeedTaskManager{
    	final HomeBestFeedFragment fragment = HomeBestFeedFragment.this;
    	private boolean unitListRunning = false;
        private FeedLoadTask feedTask;
    	
    	public FeedTaskManager(){
    	}

        public void cancelAllTask() {
            cancelGetUnitListTask();
            cancelGetBannerListTask();
        }

        public void setGetUnitListRunning(boolean isRunning){
    		unitListRunning = isRunning;
    	}
    	
    	/**
    	 * A request made while a load is running is dropped rather than queued.
    	 */
    	public void doGetUnitListTask(){
    		if (unitListRunning){
    			
    		}else{
    			unitListRunning = true;
                feedTask = new FeedLoadTask();
                feedTask.execute();
    		}
    	}

        public void doGetBannerListTask() {
            // Banner ads load through the returned observable. AdInfoSubscriber receives them,
            // independent of the feed task.
            ServerApi.getMeilaAds(AppForeground.getAndroidId(activity.getContentResolver()), AdSource.INDEX_GOODS.value(),0)
                    .subscribe(new AdInfoSubscriber(this));

        }

        public void cancelGetUnitListTask(){
    		if (unitListRunning || feedTask != null){
    			unitListRunning = false;
    			// A cancelled AsyncTask does not call onPostExecute, so handleResult does not run
    			// for it. A finished task stays referenced.
    			if (feedTask != null && feedTask.getStatus() != AsyncTask.Status.FINISHED){
    				feedTask.cancel(true);
    				feedTask = null;
    			}
    		}
    	}

        public void cancelGetBannerListTask(){
        }
    }


	/**
	 * Returning false lets the Handler's own handleMessage run after this callback.
	 */
	class FeedMessageCallback implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
                case 22:
                    getUnitListData();
                    break;
			}
			return false;
		}

        public void getUnitListData(){
			if (taskManager != null) {
				// The banner ads are fetched again on every feed load.
				taskManager.doGetBannerListTask();
				taskManager.doGetUnitListTask();
			}
        }
	}

}
