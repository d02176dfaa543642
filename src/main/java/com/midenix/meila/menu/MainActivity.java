/*
 * Runs the app's four-tab main screen. switchTab builds each tab's activity intent and embeds it
 * through getView into slidingBody, while doClickTab keeps currentTabIdx and lastTabIdx in step
 * and swaps the selected and unselected looks. Tab icons and backgrounds come from local
 * fold/unfold drawables, or from images that bitmapManager loads when the server constants carry a
 * tab style. onCreate binds views, applies styling and registers receivers, the home-key watcher,
 * push parameters, downloads and several delayed jobs; onDestroy releases them and then exits the
 * process.
 */
package com.midenix.meila.menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;
import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.AppVersionUpdater;
import com.midenix.meila.api.DownloadTask;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.TabStyleConfig;
import com.midenix.meila.bean.TabStyleItem;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.discover.homePage.DiscoverHomeFragmentActivity;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.push.home.HomeWatcher;
import com.midenix.meila.push.xiaomi.MiPushManager;
import com.midenix.meila.searchtree.LastRefreshHolder;
import com.midenix.meila.user.MineHomeActivity;
import com.midenix.meila.user.UserLoginActivity;
import com.midenix.meila.user.UserNotLoginActivity;
import com.midenix.meila.util.AppDatabase;
import com.midenix.meila.util.ImageCacheDb;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.dialog.DafenDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseActivityGroup implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance in the process; getSearchTree sets it once the
     * load starts, and scheduleImgCacheClear then stops posting the load.
     */
    private static boolean searchTreeLoaded = false;
    /**
     * Milliseconds before scheduleImgCacheClear posts SearchTreeRunnable; 60000 is one minute.
     */
    private static int searchTreeDelay = 60000;
    /**
     * Milliseconds before deleteImgCache posts CacheCleanRunnable.
     */
    private static int imgCacheClearDelay = 60000;
	/**
	 * onCreate sets it to the most recently created activity; PrepareService reads it to show a
	 * toast.
	 */
	public static MainActivity instance;
	/**
	 * These are looked up in applyTabStyle, not in bindViews, so refreshUserNewsNum needs
	 * applyTabStyle to have run first.
	 */
	private ImageView discoverNewsDot, mineNewsDot;
	MeilaApplication application;
    private SharedPreferences.Editor prefsEditor; 
    private SharedPreferences prefs;

	/**
	 * Holds the launching intent from onCreate; onNewIntent does not update this field, and
	 * handleNewIntent reads getIntent() instead.
	 */
	public Intent intent;
	public DafenDialog dafenDialog;

	/**
	 * getView uses these tags to identify each embedded tab activity; "rank", "discovery" and
	 * "home" are also the strings getTabId maps to indexes 1, 2 and 3.
	 */
	String indexTabTag = "index";
	String rankTabTag = "rank";
	String discoveryTabTag = "discovery";
	String homeTabTag = "home";
	
	/**
	 * Parallel arrays indexed by tab 0..3, filled by bindViews from the id arrays at the same
	 * index.
	 */
	ImageView[] tabIcons = new ImageView[4];
	TextView[] tabTexts = new TextView[4];
	private RelativeLayout[] tabButtons = new RelativeLayout[4];

	View bottomBg;
    private ImageView viewBg;
    private RelativeLayout slidingTab;
	private FrameLayout slidingBody;

	/**
	 * The ids at one index belong to one tab; onClick routes all three of them to that tab.
	 */
	private int[] tabBtnIds = new int[] { R.id.tab_menu_item_0_bt, R.id.tab_menu_item_1_bt,
			R.id.tab_menu_item_2_bt, R.id.tab_menu_item_3_bt };
	private int[] tabTextIds = new int[] { R.id.tab_menu_item_0_tv, R.id.tab_menu_item_1_tv,
			R.id.tab_menu_item_2_tv, R.id.tab_menu_item_3_tv };
	private int[] tabItemIds = new int[] { R.id.tab_menu_item_0, R.id.tab_menu_item_1, R.id.tab_menu_item_2, R.id.tab_menu_item_3 };
	/**
	 * The "fold" drawables are shown for an unselected tab and the "unfold" drawables for the
	 * selected one.
	 */
	int[] unselectedIcons = new int[4];// 未被选中菜单的图标id
	int[] selectedIcons = new int[4];// 被选中的菜单的图标id

	/**
	 * Runs the delayed runnables from onCreate and the delayed message posted by
	 * showInterestPopGuide.
	 */
	private Handler handler = new MainHandler(this);

	private HomeWatcher homeKeyWatcher;

	/**
	 * Registered in onCreate with the loginFilter actions and unregistered in onDestroy.
	 */
	BroadcastReceiver loginReceiver = new MainActivityReceiver(this);
	BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

	AppVersionUpdater downloadManager;
	/**
	 * Counts down 2000 ms with 1000 ms ticks; switchMsgLoopDelay restarts it.
	 */
	CountDownTimer msgLoopTimer = new MsgPushTimer(MainActivity.this, 2000, 1000);

    private BitmapManager bitmapManager;
    public BitmapCoder.ImageCallback bitmapLoadListener = new ImageTagCallback(this);

    /**
     * Set true by onCreate and handleNewIntent and false by onPause; onResume leaves it unchanged.
     * So only the first new intent after a pause switches tabs.
     */
    private boolean resumed = false;
	
	/**
	 * Must run before applyTabStyle, setTabSelected or setTabUnselected, which read these arrays.
	 */
	public void initMenuBtnResource() {
		unselectedIcons[0] = R.drawable.icon_tab_menu_0_fold;
		unselectedIcons[1] = R.drawable.icon_tab_menu_1_fold;
		unselectedIcons[2] = R.drawable.icon_tab_menu_2_fold;
		unselectedIcons[3] = R.drawable.icon_tab_menu_3_fold;

		selectedIcons[0] = R.drawable.icon_tab_menu_0_unfold;
		selectedIcons[1] = R.drawable.icon_tab_menu_1_unfold;
		selectedIcons[2] = R.drawable.icon_tab_menu_2_unfold;
		selectedIcons[3] = R.drawable.icon_tab_menu_3_unfold;
	}

	
	/**
	 * Copies the push server IP and port from the constants into prefs, converting the port to a
	 * string by concatenation. It returns true only when the IP is non-empty and both saves
	 * finished; any exception is logged and gives false.
	 */
	public static boolean setMsgServiceParams() {
		boolean changed = false;
		try {
	                if (!TextUtils.isEmpty(MeilaConst.getConst().PNServerIP)) {
			    String host = MeilaConst.getConst().PNServerIP;
			    String port = MeilaConst.getConst().PNServerPort + "";
			    PrefUtil.save("push_params.server_host", host);
			    PrefUtil.save("push_params.server_port", port);
			    changed = true;
			}
		} catch (Exception e) {
		    LogUtil.e("MainActivity", e);
		}
		return changed;
	}

	/**
	 * Cancelling before starting makes the countdown restart from 2000 ms, so repeated calls never
	 * run two countdowns.
	 */
	public void switchMsgLoopDelay() {
		msgLoopTimer.cancel();
		msgLoopTimer.start();

	}

	/**
	 * Push resumes only when setMsgServiceParams saved fresh parameters; push errors are logged,
	 * not thrown.
	 */
	void resumePushService() {
		if (setMsgServiceParams()) {
		    try {
                            MiPushManager.resumePush();
                        } catch (Exception e) {
                            LogUtil.e("MainActivity", e);
                        }
		}
	}

	void pausePushService() {
		try {
		    MiPushManager.pausePush();
		} catch (Exception e) {
		    LogUtil.e("MainActivity", e);
		}
	}

	public void refreshNews() {
		refreshUserNewsNum();
	}

	/**
	 * Each call starts a new XiaomiPushThread.
	 */
	void startNewsLoop() {
		Thread thread = new XiaomiPushThread(this);
		thread.start();
	}

	/**
	 * Without a tab style, it clears both background views, sets the bar to R.color.f9 and gives
	 * every tab its fold icon and grey text. With a style, it applies each non-empty background
	 * field and loads each tab's image. Either way every tab starts unselected, and doClickTab
	 * marks the chosen one later.
	 */
	final void applyTabStyle() {
		int len = unselectedIcons.length;
		if (MeilaConst.getConst() == null || MeilaConst.getConst().tab_style == null || MeilaConst.getConst().tab_style.isNoneTabStyle()) {

			if(bottomBg != null){
				try {
		            // setBackground exists from API 16 (Jelly Bean); older devices need
		            // setBackgroundDrawable.
		            if (ToastUtil.getCurrentSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
		                bottomBg.setBackground(null);
		            }
		            else{
		                bottomBg.setBackgroundDrawable(null);
		            }
                } catch (Exception e) {
                    LogUtil.e("MainActivity", "ignore");
                }
				// The solid colour goes on after the drawable is cleared, so it is what stays
				// visible.
				bottomBg.setBackgroundColor(currentActivity.getResources().getColor(R.color.f9));
			}
			if(viewBg != null){
				try {
		            viewBg.setImageDrawable(null);
                } catch (Exception e) {
                    LogUtil.e("MainActivity", "ignore");
                }
			}
			
			for (int i = 0; i < len; i++) {
				tabIcons[i].setImageResource(unselectedIcons[i]);
				tabTexts[i].setTextColor(getResources().getColor(R.color.color_757575));
			}
		} else {
				
			// config is non-null in this branch; bg_color, bg_img and img are each applied only
			// when non-empty.
			TabStyleConfig config = MeilaConst.getConst().tab_style;
			if (!TextUtils.isEmpty(config.bg_color))
				bottomBg.setBackgroundColor(config.getBgColor(currentActivity));
			if (!TextUtils.isEmpty(config.bg_img))
				bitmapManager.loadBitmap(bottomBg, config.bg_img, new BackgroundImageCallback(this), null);
			if (!TextUtils.isEmpty(config.img))
				bitmapManager.loadBitmap(viewBg, config.img, null, null);

			// Tabs with a style item get their tab_img loaded, and TabIconCallback receives the
			// index and config; tabs without one fall back to the local fold drawable.
			for (int i = 0; i < len; i++) {
				if (config.getTabItem(i) != null) {
					bitmapManager.loadBitmap(tabIcons[i], config.getTabItem(i).tab_img, new TabIconCallback(this, i, config), null);
				} else {
					tabIcons[i].setImageResource(unselectedIcons[i]);
					tabTexts[i].setTextColor(getResources().getColor(R.color.color_757575));
				}
			}
		}

		// Both dots start hidden; refreshUserNewsNum later shows only the mine dot.
		discoverNewsDot = (ImageView) findViewById(R.id.tab_menu_item_2_new);
		discoverNewsDot.setVisibility(View.GONE);
		mineNewsDot = (ImageView) findViewById(R.id.tab_menu_item_3_new);
		mineNewsDot.setVisibility(View.GONE);
	}

	public void refreshUserNewsNum() {
		// The dot shows only for a valid user with a stored count above zero or a stored coin
		// flag; in every other case it is hidden.
		if (User.isUserValid()) {
			if (UserInfoNums.getCountFromSp() > 0 || UserInfoNums.getHasCoinFromSp())
				mineNewsDot.setVisibility(View.VISIBLE);
			else
				mineNewsDot.setVisibility(View.GONE);
		} else {
			mineNewsDot.setVisibility(View.GONE);
		}

	}

	void fetchUserInfo() {
		UserInfoCountTask task = new UserInfoCountTask(this);
		task.execute();
	}

	void sendRefreshMineNews() {
		Intent intent = new Intent("refresh_mine_news");
		this.sendBroadcast(intent);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //添加启动次数在sp中
        setContentView(R.layout.activity_main);
	
        bitmapManager = new BitmapManager(this);
        // The counter is stored as a decimal string and read back with loadLong, default 0; a
        // stored 4 becomes "5".
        PrefUtil.save("app start count", "" + (PrefUtil.loadLong("app start count", 0) + 1));
        MeilaApplication app = (MeilaApplication) getApplication();
        prefs = MeilaApplication.getAppPreferences();
        prefsEditor = prefs.edit();
        
		application = (MeilaApplication) getApplication();
		instance = this;
		
		intent = getIntent();
		// strHomeTab stays null when the extra is missing; the isEmpty check at the end of
		// onCreate then picks tab 0.
		String strHomeTab = "";
		if(intent!=null){
			strHomeTab = intent.getStringExtra("home tab"); 
		}
		MeilaConst.getConst().log("MainActivity");
		this.logSDcardMountInfo();
		 
		// Order matters: applyTabStyle reads the icon arrays and bound views, and
		// setTabClickListeners needs the views bound.
		initMenuBtnResource();
		bindViews();
        applyTabStyle();
        setTabClickListeners();

		// Keeps handleNewIntent from switching tabs for intents that arrive before the first
		// pause.
		resumed = true;
		switchMsgLoopDelay();
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("user login");
		loginFilter.addAction("user logout");
		loginFilter.addAction("refresh news");
		loginFilter.addAction("MessageService.getPushMsg");
		loginFilter.addAction("UserInfoSettingActivity.ACTION_MSG_PUSH_SWITCH");
		loginFilter.addAction("get_const_succeed");
		registerReceiver(loginReceiver, loginFilter);

		homeKeyWatcher = new HomeWatcher(this);
		homeKeyWatcher.setOnHomePressedListener(new HomeKeyListener(this));
		homeKeyWatcher.startWatch();
		
		// The "xiaomi" broadcast goes out only when push parameters were saved.
		if (MainActivity.setMsgServiceParams()) {
		    sendBroadcast(new Intent("xiaomi"));
		}
		//注册下载广播
		downloadTask = new DownloadTask(MainActivity.this, 111);
		downloadTask.registerDownloadBroadcast(downloadReceiver);
		downloadManager = new AppVersionUpdater(this);
		// The version check runs 5 s after creation.
		handler.postDelayed(new CheckVersionRunnable(this), 5000);
		BootCompleteReceiver.startAlarm(getApplicationContext());
		// scheduleDelayedTasks posts the grade check at 2 s. scheduleImgCacheClear posts the
		// search-tree load; the image cache is cleared only through deleteImgCache when
		// ImageCacheDb asks for it.
		scheduleDelayedTasks();
		startupAdApk();
		scheduleImgCacheClear();
		if (ImageCacheDb.isNeedToClear()) {
		    deleteImgCache();
		}
		// Both guide objects must exist before showInterestPopGuide reads guideHolder.
		guideTool = new GuideTool(instance);
		guideHolder = new GuideHolder(currentActivity);
		showInterestPopGuide();
		// currentTabIdx starts at -1, so this first doClickTab always switches. lastTabIdx becomes
		// -1, which setTabUnselected ignores.
		if (!TextUtils.isEmpty(strHomeTab)) {
		    doClickTab(getTabId(strHomeTab));//外部进入
		}else{
	            doClickTab(0);
		}
		
		
		// A logged-in Taobao session with a non-empty user id is reported once here; the session
		// listener is set whenever the service exists.
		LoginService service = AlibabaSDK.getService(LoginService.class);
		if (null != service) {
		    if(null != service.getSession()){
		        Session session = service.getSession();
		        if(session.isLogin() && !TextUtils.isEmpty(session.getUserId())){
		            LogUtil.d("MainActivity", "Taobao UserId : ------" + session.getUserId() + "------");
		            reportOauthInfo(session.getUserId());
		        }
		    }
		    service.setSessionListener(new TaobaoSessionListener(this));
		}
	}

	public void reportOauthInfo(String userId) {
        OauthTask task = new OauthTask(this, userId);
        task.execute();
    }
	
    private void showInterestPopGuide() {
        // Sends message 94 after 2 s, only when guideHolder reports the guide is needed.
        if (guideHolder.isNeedInterestPopGuide()) {
            handler.sendEmptyMessageDelayed(94, 2000L);
        }
    }
    
    public void startGetInterestData(){
        InterestTask task = new InterestTask(MainActivity.this);
        task.execute();
    }

	/**
	 * A saved APK URL is downloaded once. Both keys are removed and committed even when the URL is
	 * empty, so a stored value never triggers a second download.
	 */
	private void startupAdApk() {
		String url = prefs.getString("startup_ad_app_apk_url", "");
		String name = prefs.getString("startup_ad_app_apk_name", "");
		if (!TextUtils.isEmpty(url))
			downloadTask.downloadApk(url, name,null);
		prefsEditor.remove("startup_ad_app_apk_url").remove("startup_ad_app_apk_name").commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the getIntent() call in handleNewIntent return this new intent.
		setIntent(intent);
		handleNewIntent();
	}

	private void handleNewIntent(){
		Intent intent = getIntent();
		String strHomeTab = "";
		LogUtil.d("MainActivity", "===========onNewIntent intent:"+intent);

		if (intent != null) {
			strHomeTab = intent.getStringExtra("home tab");
		}
		LogUtil.d("MainActivity", "===========onNewIntent:" + strHomeTab);
		if (!resumed) {
		    resumed = true;
		  	doClickTab(getTabId(strHomeTab));
		}
	}

	/**
	 * 在Activity将要可见时调用
	 */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 当Activity停止时调用
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 在Activity可见时调用
	 */
	@Override
	public void onResume() {
	    // Set before super.onResume, so the mine tab refreshes when it next resumes.
	    MineHomeActivity.sRefreshOnResume = true;
		super.onResume();
		refreshNews();
		// The flag is cleared after fetching, so each time it is set yields one UserInfoCountTask.
		if (application.locationEnabled) {
			this.fetchUserInfo();
			application.locationEnabled = false;
		}
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	private void bindViews() {
		slidingTab = (RelativeLayout) findViewById(R.id.sliding_tab);
		slidingBody = (FrameLayout) findViewById(R.id.sliding_body);
		viewBg = (ImageView) findViewById(R.id.view_bg);
		bottomBg = findViewById(R.id.bottom_bg);
		// Runs 0..3 to match the four-element arrays.
		for (int i = 0; i <= 3; i++) {
			tabIcons[i] = (ImageView) findViewById(tabBtnIds[i]);
			tabTexts[i] = (TextView) findViewById(tabTextIds[i]);
			tabButtons[i] = (RelativeLayout) findViewById(tabItemIds[i]);
		}
	}

	public boolean isUserTabShown() {
		return currentTabIdx == 3;
	}
	
	/**
	 * Indexes outside 0..3 leave intent null, and the body stays as it was. Tab 3 shows
	 * MineHomeActivity when checkLoginUser finds a user with a slug, and UserNotLoginActivity
	 * otherwise.
	 */
	public void switchTab(int TabIndex) {
		String tag = null;
		Intent intent = null;
		switch (TabIndex) {
			case 0:
				tag = indexTabTag;
				intent = HomeFragmentActivity.getStartActIntent(this);
				break;
			case 1:
				tag = rankTabTag;
				intent = ClassifyActivity.getStartActIntent(this,false);
				break;
			case 2:
				tag = discoveryTabTag;
		        intent = DiscoverHomeFragmentActivity.getStartActIntent(this);
				break;
			case 3:
				tag = homeTabTag;
				if (checkLoginUser()) {
				    LogWriter.writeLog("log_login step30");
				    intent = MineHomeActivity.getStartActIntent(this, User.getLocalUser().slug, User.getLocalUser().nickname);
				} else {
				    LogWriter.writeLog("\n\n\n\n----------------------------");
                    LogWriter.writeLog("log_login step1"); 
                    intent = new Intent(this, UserNotLoginActivity.class);
                }
				break;
		}
		if (intent != null) {
			View view = getView(tag, intent);
			// The body is cleared before adding, so only one tab's content is shown at a time.
			slidingBody.removeAllViews();
			slidingBody.addView(view);
		}
	}
	
	public void  hideTab(){
		slidingTab.setVisibility(View.GONE);
	}
	
	public void  showTab(){
		slidingTab.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Out-of-range indexes such as the initial -1 are ignored. Without a style item, or with an
	 * empty tab_selected_img, it uses the local unfold drawable and color_fa4848; otherwise the
	 * remote image is loaded with a listener holding the index and item.
	 */
	void setTabSelected(int idx) {
		if (idx < 0 || idx > 3)
			return;
		if (MeilaConst.getConst() == null || MeilaConst.getConst().tab_style == null || MeilaConst.getConst().tab_style.getTabItem(idx) == null) {
			tabIcons[idx].setImageResource(selectedIcons[idx]);
			tabTexts[idx].setTextColor(getResources().getColor(R.color.color_fa4848));
		} else {
			TabStyleItem item = MeilaConst.getConst().tab_style.getTabItem(idx);
			if(!TextUtils.isEmpty(item.tab_selected_img)){
		            bitmapManager.loadBitmap(tabIcons[idx], item.tab_selected_img, new TabImageLoadListener(this, idx, item), null);
			}else {
			    tabIcons[idx].setImageResource(selectedIcons[idx]);
			    tabTexts[idx].setTextColor(getResources().getColor(R.color.color_fa4848));
			}
		}

	}

	/**
	 * Mirror of setTabSelected, using tab_img, the fold drawable and grey color_757575.
	 */
	final void setTabUnselected(int idx) {
		if (idx < 0 || idx > 3)
			return;
		if (MeilaConst.getConst() == null || MeilaConst.getConst().tab_style == null || MeilaConst.getConst().tab_style.getTabItem(idx) == null) {
			tabIcons[idx].setImageResource(unselectedIcons[idx]);
			tabTexts[idx].setTextColor(getResources().getColor(R.color.color_757575));
		} else {
			TabStyleItem item = MeilaConst.getConst().tab_style.getTabItem(idx);
			if(!TextUtils.isEmpty(item.tab_img)){
		            bitmapManager.loadBitmap(tabIcons[idx], item.tab_img, new TabUnselectedImageListener(this, idx, item), null);
			}else {
			    tabIcons[idx].setImageResource(unselectedIcons[idx]);
                            tabTexts[idx].setTextColor(getResources().getColor(R.color.color_757575));
			}
		}
	}

	User localUser = null;

	/**
	 * A user counts as logged in only if present with a non-empty slug; any exception counts as
	 * logged out. The user is cached in localUser.
	 */
	private boolean checkLoginUser() {
		boolean bLogin = false;
		try {
			localUser = User.getLocalUser();
			if (localUser != null && !TextUtils.isEmpty(localUser.slug)) {
				logUserInfo(localUser);
				  bLogin = true;
			} else
				bLogin = false;
		} catch (Exception e) {
			LogUtil.e("MainActivity", e, false);
			bLogin = false;
		}

		return bLogin;
	}

	private void logUserInfo(User user) {
		if (user != null) {
			LogUtil.d("MainActivity", "birth: " + user.birthday);
			LogUtil.d("MainActivity", "gender: " + user.gender);
			LogUtil.d("MainActivity", "nickname: " + user.nickname);
			LogUtil.d("MainActivity", "age_range: " + user.age_range);
			LogUtil.d("MainActivity", "avatar: " + user.avatar);
			LogUtil.d("MainActivity", "skin_type: " + user.skin_type);
		}
	}

	public void relogin() {
		// runOnUiThread lets this be called from any thread.
		runOnUiThread(new LogoutRunnable(this));
	}

	private void setTabClickListeners() {
		// The icon, text and container of each tab all report to onClick.
		for (int i = 0; i <= 3; i++) {
			tabIcons[i].setOnClickListener(this);
			tabTexts[i].setOnClickListener(this);
			tabButtons[i].setOnClickListener(this);
		}
	}

	public static GuideTool guideTool;
	GuideHolder guideHolder;

	/**
	 * Shows the guides queued on the guide tool when show is true.
	 */
	public void showTopicGuide(boolean show) {
		if (show && guideTool != null) {
			guideTool.showGuide();
		}
	}

	@Override
	public void onClick(View v) {
		// Captured before doClickTab changes currentTabIdx, so observers receive the previous tab.
		// The stat position passed is the tab index plus one.
		int lastIdx = currentTabIdx;
		switch (v.getId()) {
		case R.id.tab_menu_item_0:
		case R.id.tab_menu_item_0_tv:
		case R.id.tab_menu_item_0_bt:
			doClickTab(0);
			StatFunctions.log_click_indexv4_nav(1,currentActivity.getResources().getString(R.string.tab_meila));
			notifyTabClicked(0, lastIdx);
			break;
		case R.id.tab_menu_item_1:
		case R.id.tab_menu_item_1_tv:
		case R.id.tab_menu_item_1_bt:
			StatFunctions.log_click_indexv4_nav(2,currentActivity.getResources().getString(R.string.tab_list));
			doClickTab(1);
			notifyTabClicked(1, lastIdx);
			break;
		case R.id.tab_menu_item_2:
		case R.id.tab_menu_item_2_tv:
		case R.id.tab_menu_item_2_bt:
			StatFunctions.log_click_indexv4_nav(3,currentActivity.getResources().getString(R.string.tab_discover));
			doClickTab(2);
			notifyTabClicked(2, lastIdx);
			break;
		case R.id.tab_menu_item_3:
		case R.id.tab_menu_item_3_tv:
		case R.id.tab_menu_item_3_bt:
			StatFunctions.log_click_indexv4_nav(4,currentActivity.getResources().getString(R.string.tab_mine));
			doClickTab(3);
			notifyTabClicked(3, lastIdx);
			break;
		default:
			break;
		}

	}

	public void doClickTab(int tabIdx) {
		// Clicking the current tab does nothing, so its content is not rebuilt.
		if (currentTabIdx != tabIdx) {
		    lastTabIdx = currentTabIdx;
		    currentTabIdx = tabIdx;
			if (currentTabIdx == 3) {
				// A stored but invalid login opens the login screen, yet the switch to tab 3 still
				// goes ahead.
				if (User.hasLogin() && !User.isUserValid()) {
					//token出现过期等异常，而本地存有旧user数据
					startActivity(UserLoginActivity.getStartActIntent(this));
				}
			}
			switchTab(currentTabIdx);
			
			// Always true here, because the outer check made the two indexes differ.
			if (currentTabIdx != lastTabIdx) {
				setTabSelected(currentTabIdx);
				setTabUnselected(lastTabIdx);
			}
		}
	}
	
	/**
	 * -1 means no tab has been shown yet.
	 */
	int lastTabIdx = -1;
	int currentTabIdx = -1;
	
	/**
	 * "discovery" maps to 2, "rank" to 1 and "home" to 3; null, empty or any other string,
	 * including "index", gives 0.
	 */
	public int getTabId(String tab){
		int intTab = 0;
		LogUtil.d("MainActivity", "================"+tab);
		if (!TextUtils.isEmpty(tab)) {
			if ("discovery".equals(tab)) {
				intTab = 2;
			}else if ("rank".equals(tab)) {
				intTab = 1;
			}else if("home".equals(tab)){
				intTab = 3;
			}
		}
		return intTab;
	}
	
	public int getCurrentTabIdx(){
	    return currentTabIdx;
	}

	public interface TabClickObserver {
		void onTabClicked(int curTabIdx,int lastTabIdx);
	}
	
	/**
	 * Duplicates are kept: add appends again, and remove drops only the first match.
	 */
	List<TabClickObserver> tabClickObservers = new ArrayList<MainActivity.TabClickObserver>();
    	
    public void addTabClickObserver(TabClickObserver observer){
    	if (observer != null) {
    		tabClickObservers.add(observer);
		}
	}
	
    public void removeTabClickObserver(TabClickObserver observer){
    	if (observer != null) {
    		tabClickObservers.remove(observer);
		}
	}
    

    void notifyTabClicked(int curTabIdx,int lastTabId) {
		// Null entries are skipped; each observer is called on the caller's thread.
		for(int i = 0; i < tabClickObservers.size();i++){
			if (tabClickObservers.get(i)!=null) {
				tabClickObservers.get(i).onTabClicked(curTabIdx, lastTabId);
			}
		}
		LogUtil.d("MainActivity", "================curTabIdx:"+curTabIdx+
				"  lastTabIdx:"+lastTabId);
	}

	/**
	 * Starting at 0 makes the first press always fall outside the 2000 ms window and show the
	 * toast.
	 */
	private long lastBackPressTime = 0L;
	private long backPressInterval = 2000L;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bRtn = true;
		try {
			// Back is handled on key-up only, and is then reported as consumed. Any exception
			// while dispatching returns false.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				handleBackPress();
			} else
				bRtn = super.dispatchKeyEvent(event);
		} catch (Exception e) {
			LogUtil.e("MainActivity", e);
			bRtn = false;
		}
		return bRtn;
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void handleBackPress() {
		long clickTime = new Date().getTime();
		// Presses at t and t+1500 ms exit, since 1500 < 2000; a press at t+2500 ms shows the toast
		// again and restarts the window.
		if (clickTime - lastBackPressTime < backPressInterval) {
			ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
			activityManager.restartPackage(getPackageName());
			finish();
		} else {
			lastBackPressTime = clickTime;
			ToastUtil.displayToast(this, "再按一次后退键退出");
		}
	}

	@Override
	protected void onDestroy() {
	        // Watcher, database and receivers are released before super.onDestroy; System.exit
	        // then ends the whole process.
	        homeKeyWatcher.stopWatch();
		AppDatabase.getDataManager().lastClose();
		unregisterReceiver(loginReceiver);
		downloadTask.unregisterDownloadBroadcast(downloadReceiver);
		downloadManager.unregisterDownloadBroadcast();
		super.onDestroy();
		System.exit(0);
	}
	
	/**
	 * Read from prefs once, when the activity object is constructed.
	 */
	int dafenCount = PrefUtil.loadInt("dafen count", 0);;

	/** The push registration id that the push receivers saved. */
	String pushToken = PrefUtil.load("push_params.regId");

	/**
	 * Uploads the push registration id again once the server constants have arrived.
	 */
	void refreshPushToken(String token) {
		// The token is only checked for being non-empty; setPushToken receives no argument.
		if (!TextUtils.isEmpty(token)) {
			application.setPushToken();
		}
	}
	DownloadTask downloadTask;

	void scheduleDelayedTasks() {
		handler.postDelayed(new GradeCheckRunnable(this), 2000);
	}

	void showDafenDialog() {
		dafenDialog = new DafenDialog(currentActivity, R.style.ShareDialog);
		// Not cancelable, so the dialog does not close on back or on outside taps.
		dafenDialog.setCancelable(false);
		MeilaDialogManager.addWindow(dafenDialog, true);
	}
	private void scheduleImgCacheClear() {
	    if (!searchTreeLoaded) {
                // new Handler() binds to the calling thread's looper, here the main thread.
                new Handler().postDelayed(new SearchTreeRunnable(this), searchTreeDelay);
            }
	}

	/**
	 * Static and guarded by searchTreeLoaded, so each process starts the task at most once.
	 */
	public static void getSearchTree() {
		LastRefreshHolder srh;
		if (!searchTreeLoaded) {
			srh = new LastRefreshHolder();
			srh.startTask();
			searchTreeLoaded = true;
		}
	}

	public void deleteImgCache() {
	    new Handler().postDelayed(new CacheCleanRunnable(this), imgCacheClearDelay);
	}
	
	public View getNavigationBar()
	  {
	    return findViewById(R.id.tab_bar);
	  }
}
