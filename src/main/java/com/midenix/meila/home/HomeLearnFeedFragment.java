/*
 * Drives a home-screen feed fragment that shows an ad banner header over a list built from several
 * section adapters, and loads that list page by page from the server. Loads start by sending
 * message 22 to handler. FeedMessageCallback then asks FeedTaskManager for the banner ads and for
 * a LoadFeedTask. That task may first render a stored result while the list is empty, then fetches
 * the page at pageOffset in the background and passes the result to handleResult, which rebuilds
 * the sections on the first page and extends learnFeeds on later ones. Receivers, the network
 * monitor and the lifecycle callbacks trigger reloads or redraws, and onDestroy undoes the
 * registrations made in init.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.adapter.HorizontalListSectionAdapter;
import com.midenix.meila.adapter.MakeupIntroSectionAdapter;
import com.midenix.meila.adapter.MakeupPartAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.NetChangeMonitor;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdSource;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MakeupShowItem;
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

public class HomeLearnFeedFragment extends BaseHomeFragment {
	private final String logTag = "HomeLearnFeedFragment";
	
	HomeFragmentActivity activity;
	private BlankRelativeLayout blankLayout;
	AutoLoadListView autoLoadListView;
	ListView listView;
	MultiplicityAdapter multiplicityAdapter;

	private BitmapManager feedHelper;
	
	private LinearLayout headerLayout;
	private HomePageFeedListAdapter feedAdapter,learnAdapter;

	MeiLaHomeBannerView bannerView;
	/**
	 * The advertising dialog in onFeedLoaded is only considered while this is at most 1.
	 */
	int loadCount = 0;
	private LinearLayout bannerHeaderView;
	
	/**
	 * Records whether looping was requested through startBannerLopper, so
	 * restartBannerLopperIfActive can resume the loop after a pause that left this set.
	 */
	private boolean bannerLooping = false;
	
	private GuideHolder advertisingHelper;
	List<MakeupShowItem> unitItems = new ArrayList<MakeupShowItem>();
	private List<MakeupShowItem> cardItems = new ArrayList<MakeupShowItem>();
	
	/**
	 * Backs feedAdapter; each successful result carrying obj5 replaces its contents whole.
	 */
	BaseArrayList<FeedDataInHomepage> unitFeeds = new BaseArrayList<FeedDataInHomepage>();
	/**
	 * Backs learnAdapter; it is cleared only on a first-page result and grows with every later
	 * page.
	 */
	BaseArrayList<FeedDataInHomepage> learnFeeds = new BaseArrayList<FeedDataInHomepage>();
	
	List<AdDetail> adDetails = new ArrayList<AdDetail>();
	
	   private FeedTaskManager taskManager;
		private int refreshIntervalMs=5000;
	private SharedPreferences prefs;
	 
	boolean ready = false;

	public int state = 0;

	public final int fixedMode = 1;
	    public Handler handler;
	
	
	    private PraiseManager praiseManager;
	    
	private NetChangeMonitor netMonitor;

    /**
     * Called from onCreateView once activity is set. handler must exist before onGetData runs,
     * because reloadFromStart sends message 22 through it.
     */
    private BlankRelativeLayout init(LayoutInflater inflater) {
    	// Stamping the fetch time now means onResume only auto-refreshes once the configured
    	// interval has passed.
    	setLastGetDataTime();
        blankLayout = (BlankRelativeLayout) inflater.inflate(R.layout.fragment_home_best, null);
        blankLayout.setOnBlankClickListener(blankClickListener);
        multiplicityAdapter = new MultiplicityAdapter();
        
        netMonitor = new NetChangeMonitor(activity);
		netMonitor.setOnNetChangeListener(netChangeListener);
		
		praiseManager = new PraiseManager(activity);
        
        this.state = fixedMode;
        
        MeilaApplication application = (MeilaApplication) activity.getApplication();

        prefs = MeilaApplication.getAppPreferences();

        taskManager = new FeedTaskManager();
        handler = new Handler(new FeedMessageCallback());

        // These five receivers stay registered until onDestroy, which unregisters the same five.
        activity.registerReceiver(loginReceiver, new IntentFilter("user login"));
        
        activity.registerReceiver(logoutReceiver, new IntentFilter("user logout"));
        
        activity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
        
        activity.registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
        
        activity.registerReceiver(smallImgReceiver, new IntentFilter(("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH")));
		
		initView(blankLayout);
		
        // Has an effect only while needInitialLoad is true; handleResult clears it after the first
        // successful load.
        onGetData();
        Activity p = activity.getParent();
		// The tab-click observer is added only when hosted in MainActivity and its static instance
		// is set.
		if (p != null && p instanceof MainActivity && MainActivity.instance != null) {
			MainActivity.instance.addTabClickObserver(new LearnFeedTabClickListener(this));
		}
		advertisingHelper = new GuideHolder(activity);
        return blankLayout;
	}

	
	   /**
	    * Runs on delayHandler, not the feed handler, 750 ms after this call, so it acts after the
	    * current pass has notified the adapters.
	    */
	   void postLocateList() {
	        delayHandler.postDelayed(new LearnFeedScrollToTopRunnable(this), 750);
	    }
	

	NetChangeMonitor.OnNetChangeListener netChangeListener = new LearnFeedNetChangeListener(this);

	private void initView(View v) {
		initBanner(v);
	}
	/**
	 * When set, onResume clears it and calls onSmallImgModeChanged, so the redraw happens on the
	 * next resume.
	 */
	boolean isPlaceholderFlag = false;
	/**
	 * Jumps to the first row and redraws every section; it does nothing until initListView has
	 * created learnAdapter and listView.
	 */
	public void onSmallImgModeChanged() {
		
		if(learnAdapter != null && listView != null){
			listView.setSelection(0);
			multiplicityAdapter.notifyDataSetChanged();
		}
	}
	BroadcastReceiver smallImgReceiver = new LearnFeedChangeReceiver(this);

	/**
	 * Must run before initListView, which puts bannerHeaderView into the list header.
	 */
	private void initBanner(View v) {

		bannerHeaderView = (LinearLayout) View.inflate(
				activity,
				R.layout.item_ads_header_banner_page,
				null);
		bannerView = (MeiLaHomeBannerView) bannerHeaderView
				.findViewById(R.id.banner_page_out);
		// Uses the same INDEX_MAKEUP source that doGetBannerListTask requests ads for.
		bannerView.setAdSource(AdSource.INDEX_MAKEUP,activity);
		
		((TextView) bannerHeaderView.findViewById(R.id.tv)).setVisibility(View.GONE);
		
		initListView(v);

		toTopImage = (ImageView) v.findViewById(R.id.to_top_iv);
		toTopImage.setOnClickListener(toTopClickListener);
		
		toTopImage.setVisibility(View.GONE);
		
		
		
	}
   
	/**
	 * 初始化主页面listView
	 */
	private void initListView(View v) {

		autoLoadListView = (AutoLoadListView) v.findViewById(R.id.listview);
		listView = autoLoadListView.getRefreshableView();		
		
		// Both adapters share one listener and tag; feedAdapter shows unitFeeds and learnAdapter
		// shows learnFeeds.
		feedAdapter = new HomePageFeedListAdapter(activity, unitFeeds, feedListener,"learn_home");
		learnAdapter = new HomePageFeedListAdapter(activity, learnFeeds, feedListener,"learn_home");
		
		headerLayout = new LinearLayout(activity);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.addView(bannerHeaderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Added before setAdapter and passed false, so the header row is not selectable and list
		// positions are one ahead of multiplicityAdapter positions.
		listView.addHeaderView(headerLayout,null,false);

		// multiplicityAdapter starts empty; handleResult adds the section adapters to it on the
		// first page.
		listView.setAdapter(multiplicityAdapter);
		autoLoadListView.setOnScrollListener(new LearnFeedScrollListener(this));
		autoLoadListView.setOnRefreshListener(refreshListener);
		autoLoadListView.setAutoLoadListener(autoLoadListener);
		autoLoadListView.setFooterVisible(false);
		
	}
	public void onGetData(){
		if (needInitialLoad){
			reloadFromStart();
		}
	}

	/**
	 * Restarts paging at offset 0 and sets loadModeValue to 1 until onFeedLoaded resets it. If
	 * handler is still null, as before init, no load is sent.
	 */
	final void reloadFromStart() {
		this.pageOffset = 0;
		loadModeValue = 1;
		if (handler != null)
			handler.sendEmptyMessage(22);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = (HomeFragmentActivity) getActivity();
		
		return init(inflater);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Lets the first first-page result skip the scroll-to-top that handleResult schedules for
		// later first-page results.
		firstResume = true;
		
		activity = (HomeFragmentActivity)getActivity();
		feedHelper = new BitmapManager(activity);
		
	}


	BroadcastReceiver loginReceiver = new LearnFeedDataReceiver(this);

	private boolean firstResume;

	
	BroadcastReceiver logoutReceiver = new LearnFeedRefreshReceiver(this);
	
	BroadcastReceiver praiseReceiver = new LearnFeedPraiseReceiver(this);
	public void setLastGetDataTime() {
		lastGetDataTime = MeilaConst.currentTimeSec();
	}

	
	HomePageFeedListAdapter.HomeFeedListener feedListener = new LearnFeedAdapterCallback(this);
	
	/**
	 * 针对单个item的点击事件回调
	 * 
	 */
	
	AdapterView.OnItemClickListener itemClickListener = new LearnFeedMakeupItemClickListener(this);
	
	
	/**
	 * Sends the opposite of the item's current like state, so a liked item is unliked; the outcome
	 * goes to LearnFeedPraiseCallback.
	 */
	public void doPraise(FeedDataInHomepage item) {

		praiseManager.doPraise(item.feed.jump_data, item.feed.jump_label,
				!item.is_like, new LearnFeedPraiseCallback(this));
	}
	
	public void resetBannerAction() {
		int[] locat = new int[2];
		bannerView.getHeight();
		bannerView.getLocationOnScreen(locat);
	}
	
	
	boolean isResumed = false;
	
	@Override
	public void onResume() {

		super.onResume();

		isResumed = true;
	
		netMonitor.starListen();
	
		// A redraw flagged while the fragment was not resumed is done once here and then cleared.
		if (needNotify && multiplicityAdapter!=null){
			multiplicityAdapter.notifyDataSetChanged();
			LogUtil.d("HomeLearnFeedFragment","mMultiplicityAdapter.notifyDataSetChanged()");
			needNotify = false;
		}
		if (isPlaceholderFlag){
			isPlaceholderFlag = false;
			onSmallImgModeChanged();
		}
		
		
		// Subtracts lastGetDataTime from currentTimeSec and compares the raw difference with
		// getAutoRefreshIntervalInMs. For example, values of 1400 and 1000 give 400, which meets
		// an interval of 300. The list then restarts at offset 0, a scroll-to-top is queued and
		// message 22 is sent.
		if (MeilaConst.currentTimeSec() - lastGetDataTime >= MeilaConst
				.getConst().getAutoRefreshIntervalInMs()) {
			pageOffset = 0;
			postLocateList();
			handler.sendEmptyMessage(22);
		} else {
			// Otherwise a flagged pending reload runs once through reloadFromStart and the flag is
			// cleared.
			if (pendingReload){
				pendingReload = false;
				reloadFromStart();
			}
		}
		
	}

	@Override
	public void onPause() {

		isResumed = false;
		
		// Network listening happens only between onResume and onPause.
		netMonitor.stopListen();

		super.onPause();

	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		if(bannerView != null)
			bannerView.onDestory();
		
		// Matches the five registerReceiver calls in init.
		activity.unregisterReceiver(loginReceiver);

		activity.unregisterReceiver(logoutReceiver);
		
	    activity.unregisterReceiver(praiseReceiver);
	    
	    activity.unregisterReceiver(snsStatusReceiver);
	    
	    activity.unregisterReceiver(smallImgReceiver);
	    
		if (listView != null) {
			listView.setAdapter(null);
		}
		
		
		
		if (taskManager != null) {
			// Cancels the running page load so its result is not delivered after teardown.
			taskManager.cancelAllTask();
		} 
		
	}

	/**
	 * Resumes looping only if startBannerLopper was the last call to change bannerLooping.
	 */
	final synchronized void restartBannerLopperIfActive() {
		if (bannerLooping) {
			startBannerLopper();
		}
	}

	/**
	 * Pauses the banner without clearing bannerLooping, unlike pauseBannerLoper, so
	 * restartBannerLopperIfActive can still resume it.
	 */
	public synchronized void pauseBannerLopperInPager() {
		if (bannerView != null) {
			bannerView.pauseLopper();
		}
	}

	@Override
	public void startBannerLopper() {
		bannerLooping = true;
		if (bannerView != null) {
			bannerView.setAutoCycle(true);
			bannerView.startLopper();
		}
	}

	@Override
	public void pauseBannerLoper() {
		bannerLooping = false;
		if (bannerView != null) {
			bannerView.pauseLopper();
		}
	}

    /**
     * Holds the current LoadFeedTask and its running flag; onFeedLoaded clears the flag through
     * setGetUnitListRunning(false).
     */
    class FeedTaskManager {
    	final HomeLearnFeedFragment feedFragment = HomeLearnFeedFragment.this;

    	private boolean unitListRunning = false;
    	private LoadFeedTask unitListTask;
    	
		public FeedTaskManager() {
		}

		public void cancelAllTask() {
			cancelGetUnitListTask();		
			cancelGetBannerListTask();			
		}

		public void setGetUnitListRunning(boolean b) {
			unitListRunning = b;
		}

		
		/**
		 * The unitListRunning flag keeps a single LoadFeedTask at a time. Repeat requests are
		 * dropped until onFeedLoaded clears it; only a refresh replaces a running load of a later
		 * page.
		 */
		public void doGetUnitListTask() {
			
			// Example: a page at offset 20 is still loading when a refresh sets pageOffset to 0.
			// The old task is cancelled and a new one starts at 0. If the running task is itself
			// at offset 0, the new request is dropped.
			if (unitListRunning && pageOffset == 0 && unitListTask != null && unitListTask.requestOffset != 0)
				cancelGetUnitListTask();
			if (!unitListRunning){
				unitListRunning = true;
				// The task copies the current pageOffset into requestOffset when it is
				// constructed.
				unitListTask = new LoadFeedTask();
				unitListTask.execute();
			}
		}
		

		/**
		 * Requests ads for INDEX_MAKEUP with the device's Android ID and 0; LearnFeedAdSubscriber
		 * receives the response.
		 */
		public void doGetBannerListTask() {
			if (taskManager != null)
				ServerApi.getMeilaAds(
					AppForeground.getAndroidId(activity.getContentResolver()),
					AdSource.INDEX_MAKEUP.value(),0).subscribe(new LearnFeedAdSubscriber(this));

		}

		public void cancelGetUnitListTask() {
			// Always clears the flag. A task that has not finished is cancelled and dropped, and
			// AsyncTask then skips its onPostExecute, so onFeedLoaded never runs for it. A
			// finished task stays referenced.
			if (unitListRunning || unitListTask != null) {
				unitListRunning = false;
				if (unitListTask != null) {
					if (unitListTask.getStatus() != AsyncTask.Status.FINISHED) {
						unitListTask.cancel(true);
						unitListTask = null;
					}
				}
			}
		}

		public void cancelGetBannerListTask() {
			
		}

  }
    
    //Handler 的回调函数处理
    class FeedMessageCallback implements Handler.Callback
    {
    	  /**
    	   * Starts the banner request first, then the page load; both depend on taskManager, which
    	   * init creates.
    	   */
    	  public void getUnitListData() {
    		if (taskManager != null) {
    			taskManager.doGetBannerListTask();
    			taskManager.doGetUnitListTask();
    		}
    	}
    	
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 22: getUnitListData();
			   break;
			}
			
			// Returning false lets the Handler's own handleMessage receive the message as well.
			return false;
		}
	}
	
	ImageView toTopImage;
	
	int loadMode;
	boolean isScrollUp;
	int lastFirstVisibleItem;
	
	/**
	 * Set in init and on each successful first-page result carrying obj6; onResume measures the
	 * auto-refresh from it.
	 */
	private long lastGetDataTime = 0;
	boolean needNotify = false;
	
	/**
	 * Decides whether a failed load shows the blank page or only a toast.
	 */
	private boolean hasLoadedOnce = false;
	
	BroadcastReceiver snsStatusReceiver = new LearnFeedUserChangedReceiver(this);
	
	View.OnClickListener toTopClickListener = new LearnFeedToTopClickListener(this);
	
	private boolean needInitialLoad = true;
	private int loadModeValue = 0;
	
	
	PullToRefreshBase.OnRefreshListener refreshListener = new LearnFeedRefreshListener(this);
	
	View.OnClickListener blankClickListener = new LearnFeedReloadClickListener(this);
	
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new LearnFeedAutoLoadListener(this);
	 boolean pendingReload = false;
	/**
	 * Offset of the next page to request; refreshes reset it to 0 and handleResult adds
	 * activity.pageLimit after each obj6 batch.
	 */
	int pageOffset = 0;
	Handler delayHandler = new Handler();
	 /**
	  * One page load: onPreExecute may render stored data, doInBackground fetches, and
	  * onPostExecute hands the result to onFeedLoaded on the main thread.
	  */
	 class LoadFeedTask extends AsyncTask<Void, Void, ServerResult> {
			/**
			 * Captured at construction, so later changes to pageOffset do not change which page
			 * this task fetches.
			 */
			private int requestOffset = pageOffset;

			@Override
			protected ServerResult doInBackground(Void... params) {
				
				return loadFeedInBackground(params);
			}

			protected ServerResult loadFeedInBackground(Void... params) {
				ServerResult result = null;
				try {
					// Any exception is logged and leaves null, which handleResult treats as a
					// failure.
					result = ServerApi.getHomePageLearnFeed(requestOffset,activity.pageLimit);
					
				} catch (Exception e) {
					LogUtil.e(logTag, e.getMessage());
				}
				return result;
			}

			@Override
			protected void onPostExecute(ServerResult result) {
				onFeedLoaded(result);
			}

			private void handleResult(ServerResult r) {
				
				// Closes the dialog that loadCachedFeed shows for tab 2.
				if (activity != null
						&& activity.currentTab == 2)
					activity.dismissProgressDlg();
				
				// An offset of 0 or below counts as the first page.
				boolean isFirstPage = true;
				if (requestOffset > 0)
					isFirstPage = false;
				else
					isFirstPage = true;
				
			
				
				if (r != null && r.ret == 0) {
					blankLayout.showBlank(false);
					hasLoadedOnce = true;
					needInitialLoad = false;
					
					//清空unit列表
					if (isFirstPage && multiplicityAdapter != null)
					{
						multiplicityAdapter.clear();
					}
					
					if (r.obj3 != null)
					{
						List<MakeupShowItem> datas = (List<MakeupShowItem>) r.obj3;
						if (datas != null)
						{
							if (unitItems != null) {
								unitItems.clear();
								unitItems.addAll(datas);
								if (unitItems.size() > 0) {
									
									HorizontalListSectionAdapter horizontalListSectionAdapter = new HorizontalListSectionAdapter(activity, 2);
									horizontalListSectionAdapter.setIsNeedHeader(false);
									// The strip shows a footer only when the same result also
									// carries a non-empty obj4 card list.
									if (r.obj4 != null)
									{
										List<MakeupShowItem> cardItems = (ArrayList<MakeupShowItem>) r.obj4;
										if (cardItems != null && cardItems.size() > 0)
											horizontalListSectionAdapter.setIsNeedFooter(true);
										else
											horizontalListSectionAdapter.setIsNeedFooter(false);
									}
									horizontalListSectionAdapter.setData(unitItems);
									horizontalListSectionAdapter
									.setHlistAdapter(new MakeupPartAdapter(
											activity, unitItems));
									
									horizontalListSectionAdapter
											.setOnItemClickListener(itemClickListener);
									horizontalListSectionAdapter
											.notifyDataSetChanged();
									if (isFirstPage)
										multiplicityAdapter
											.addDataAdapter(horizontalListSectionAdapter);
								}// if > 0
							}
						}
					}
					
					if (r.obj4 != null)
					{
						// The field now holds the obj4 list itself, replacing the previous cards.
						cardItems = (List<MakeupShowItem>)r.obj4;
						if (cardItems != null && cardItems.size() > 0)
						{
							MakeupIntroSectionAdapter makeupIntroSectionAdapter = new MakeupIntroSectionAdapter(activity);
							makeupIntroSectionAdapter.setData(cardItems);
							makeupIntroSectionAdapter.notifyDataSetChanged();
							if (isFirstPage)
								 multiplicityAdapter.addDataAdapter(makeupIntroSectionAdapter);
						}
					}
					
					if (r.obj5 != null)
					{
						List<FeedDataInHomepage> datas = (List<FeedDataInHomepage>) r.obj5;
						if (datas != null)
						{
							if (unitFeeds != null) {
								unitFeeds.clear();
								unitFeeds.addAll(datas);
								if (unitFeeds.size() > 0) {
									feedAdapter.notifyDataSetChanged();
									if (isFirstPage)
										multiplicityAdapter.addDataAdapter(feedAdapter);
								}// if > 0
							}
							
						}
					}
					
					if (r.obj6 != null)
					{
						List<FeedDataInHomepage> feedDataInHomepages = (List<FeedDataInHomepage>)r.obj6;
						if (feedDataInHomepages != null)
						{
								// A first page resets the list, restamps the fetch time and calls
								// turnOffDoPraise(false) on praiseManager.
								if (isFirstPage)
								{
									setLastGetDataTime();
									learnFeeds.clear();
									praiseManager.turnOffDoPraise(false);
								}
								learnFeeds.addAll(feedDataInHomepages);
								if (isFirstPage)
									multiplicityAdapter.addDataAdapter(learnAdapter);
								// activity.state holds the size of the last batch, or 0 when obj6
								// is missing or the load failed.
								activity.state = feedDataInHomepages.size();
								// Example: with pageLimit 20, pageOffset goes 0, 20, 40 as pages
								// arrive, whatever size each batch has.
								pageOffset += activity.pageLimit;
								
						}
						else
							activity.state = 0;
					}
					else
						activity.state = 0;
					
					if (multiplicityAdapter != null)
						multiplicityAdapter.notifyDataSetChanged();

					// Data is still shown; the toast only reports that the request timed out.
					if (r.netBroken) {
						ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
					}

				} else {
					
					// Until one load succeeds a failure shows the blank page. After that it shows
					// the server's message, or the timeout text when none is given.
					if (!hasLoadedOnce)
						blankLayout.showBlank(true);
					else if (r!=null && !TextUtils.isEmpty(r.msg))
						ToastUtil.displayToastCenter(activity, r.msg);
					else 
						ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
					
					activity.state = 0;
				}
			
			
				
				if (autoLoadListView.getVisibility() != View.VISIBLE)
					autoLoadListView.setVisibility(View.VISIBLE);
				
				Activity p = activity.getParent();
				// A first-page result inside MainActivity scrolls to the top, except for the first
				// such result after onCreate.
				if (isFirstPage && p != null && p instanceof MainActivity)
				{
					if (firstResume)
					{
						firstResume = false;
					}
					else
					{
						postLocateList();
					}
				}
			}

			/**
			 * Runs on the main thread from onPreExecute, and only while learnFeeds is empty. It
			 * calls the three-argument getHomePageLearnFeed with true and renders a successful
			 * result through handleResult before the background fetch starts.
			 */
			private void loadCachedFeed(){
				
				if (learnFeeds.size() == 0)
				{
					if (pageOffset == 0)
					{
						if (activity != null
								&& activity.currentTab == 2)
							activity.showProgressDlg();
					}
					ServerResult result = ServerApi.getHomePageLearnFeed(pageOffset,activity.pageLimit,true);
					if (result != null && result.ret == 0)
					{
						handleResult(result);
						
						// handleResult has just moved pageOffset on by pageLimit. Setting both
						// offsets back to 0 makes the background fetch request the first page and
						// replace what was just shown.
						pageOffset = requestOffset = 0;
					}
				}

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				this.loadCachedFeed();
			}

			protected void onFeedLoaded(ServerResult result) {
				
				// Ends the mode set by reloadFromStart.
				loadModeValue = 0;
				
				handleResult(result);
				
				// Cleared only after handleResult, so a new load cannot start while this result is
				// being applied.
				taskManager.setGetUnitListRunning(false);
				autoLoadListView.onRefreshComplete();
				if (result != null && result.ret == 0) {
					// hasMore decides whether auto-loading may continue; a failed load stops it.
					autoLoadListView.onAutoLoadComplete(result.hasMore);
				}
				else
					autoLoadListView.onAutoLoadComplete(false);
				// The advertising dialog is considered only when no dafenDialog is showing.
				if (MainActivity.instance == null
						|| MainActivity.instance.dafenDialog == null
						|| !MainActivity.instance.dafenDialog.isShowing()) {
					LogUtil.d("HomeLearnFeedFragment","mIsNeedLoadAd　"+((loadCount <= 1) ? true : false));
					if (loadCount <=1 && advertisingHelper.isAdNeedShow(activity.adShowState)) {
						advertisingHelper.showAdvertisingDialog();
						
					}
				}
			}

		}
}
