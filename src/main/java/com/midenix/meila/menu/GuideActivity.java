/*
 * Runs the app's launch screen, which shows either a paged first-run guide or a timed splash with
 * a startup ad, and starts background work along the way. onCreate first calls fetchConst and
 * loadStartupAds, clears the two stored ad-app download keys, may start data statistics, and then
 * reads show_guide_040000 to choose a path. On the guide path it builds the Pager and calls
 * fetchAppStartData; on the splash path it calls initWelcome and posts MSG_WELCOME_END after
 * welcomeDelay. State such as adApp, countdown, questions and the const flags lives in fields
 * here, and this activity is passed to GuideHandler, the listeners and the loader threads.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meila.datastatistics.biz.DataStatistics;
import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.AdApp;
import com.midenix.meila.bean.AdDetail;
import com.midenix.meila.bean.AdInfo;
import com.midenix.meila.bean.AdSource;
import com.midenix.meila.bean.GuideQuestion;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.api.HostConfig;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.taskpool.TaskPoolManager;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.util.ChannelHelper;
import com.midenix.meila.util.ImageAutoClearThread;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.Pager;

import java.io.Serializable;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户使用app的引导页面
 */

public class GuideActivity extends BaseActivityGroup {
	// data statistics
	public static long statSessionInterval = 900L;
	public static long statUploadInterval = 10800L;
	public static long statExpireInterval = 1296000L;
	public static int statMaxRecords = 500;

	ImageView adImageView;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	String jumpLabel;
	String jumpData;

	private View adAppLayout;
	private TextView adAppTitle;
	private TextView adAppDes;
	TextView skipView;
	private ImageView adAppLogo;
	private CheckBox downloadCheckBox;
	AdApp adApp;

	private LinearLayout pointLayout;
	private AdInfo adInfo;
	LinearLayout welcomeSkipLayout;
	private TextView welcomeTimeView;
	/**
	 * Seconds left on the splash timer; updateCountdown shows the value and then decrements it.
	 */
	int countdown;

	Pager pager;
	BitmapManager imageLoader;

	List<GuideQuestion> questions;

	AdDetail adDetail;

	/** The tag used for logging */
	private final String	tag	= "GuideActivity";

	/**
	 * Every image but the last becomes a plain page; the last one goes on the final page along
	 * with the start tap target and the ad-app area, so four images give four pages.
	 */
	private int[] guideImages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };

	int leftBgRes = R.drawable.guaid_bg_left;
	private String leftBgColor = "#fbefeb";
	int rightBgRes = R.drawable.guaid_bg_right;
	private String rightBgColor = "#f9f6f4";

	// 是否显示欢迎引导页
	boolean showGuide = false;
	// 默认需要显示的welcome的时长
	private final int welcomeDelay = 3000;

	boolean welcomeShown = false;
	/**
	 * Set before ConstLoadThread starts, so a second fetchConst call while online does not start
	 * another thread.
	 */
	boolean constRequested = false;
	/**
	 * Set only on the offline path, when a cached const is already available.
	 */
	boolean localConstLoaded = false;
	boolean adsFetched = false;

	Boolean hasJumped = false;

	/**
	 * Message codes for handler: start() sends MSG_START, the splash path posts MSG_WELCOME_END,
	 * and updateCountdown posts MSG_COUNTDOWN.
	 */
	final int MSG_START = 1;
	final int MSG_SECOND = 2;
	final int MSG_THIRD = 3;
	private final int MSG_FOURTH = 4;
	final int MSG_WELCOME_END = 5;
	final int MSG_COUNTDOWN = 6;

	/**
	 * cacheAdInfo stores the JSON of the last ad response under this key and the fetch time, in
	 * seconds since the epoch, under KEY_AD_TIME.
	 */
	private final String KEY_AD_JSON = "key_sp_ad_json";
	private final String KEY_AD_TIME = "key_sp_ad_time";

	Handler handler = new GuideHandler(this);

	private View.OnClickListener skipClickListener = new GuideSkipClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = new BitmapManager(this);

		// Both run before prefsEditor is assigned; the ad result is observed on the main thread,
		// so it cannot arrive before onCreate, which itself runs on that thread, has returned.
		fetchConst();

		loadStartupAds();

		MeilaApplication application = (MeilaApplication) getApplication();
		prefs = MeilaApplication.getAppPreferences();
		prefsEditor = prefs.edit();

		LogUtil.d(tag, "onCreate()");
		// Clears any download picked on an earlier launch, so only a choice that start() records
		// during this launch remains.
		prefsEditor.remove("startup_ad_app_apk_url");
		prefsEditor.remove("startup_ad_app_apk_name");
		prefsEditor.commit();

		autoClearImages();
		if (MeilaConst.isUploadStat()) {
			initDataStatistics();
		}

		// Runs before the guide flag is read, so counters tied to the old version are already
		// reset.
		checkGuideVersion();

		// Defaults to true, so when the key is absent the guide path is taken.
		showGuide = PrefUtil.loadBoolean("show_guide_040000", true);
		if (showGuide) {
			// Window features must be requested before setContentView, otherwise Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_guide2);
			initGuidePager();

			fetchAppStartData();

			// Records the guide as shown under the same key that was read above.
			PrefUtil.save("show_guide_040000", "false");
		} else {
			initWelcome();
			handler.sendEmptyMessageDelayed(MSG_WELCOME_END, welcomeDelay);
		}

		// Paired with unregisterReceiver in onDestroy; the receiver is registered on both paths,
		// so that call always has a match.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// init info cache folder.
		ToastUtil.initInfoCacheFolder();
		
		NetworkUtil.getMac(getApplicationContext());	
	}

	/**
	 * 版本更新,则删除掉之前累积的相关sp
	 */
	private void checkGuideVersion() {
		// Example: stored "4.0" and current "4.1" clear the five counters and store "4.1"; the
		// comparison ignores case, and an empty current version skips the reset.
		String version = PrefUtil.load("guide version");
		String curVersion = AppUtils.getApplicationVersionName();
		if (!TextUtils.isEmpty(curVersion) && !curVersion.equalsIgnoreCase(version)) {
			PrefUtil.clear("dafen count");
			PrefUtil.clear("key_dafen_show_count");
			PrefUtil.clear("app start count");
			PrefUtil.clear("dafen timestamp");
			PrefUtil.clear("sence pushguide haspop");
			PrefUtil.save("guide version", curVersion);
		}
	}

	private void initGuidePager() {
		RelativeLayout guideLayout = (RelativeLayout) findViewById(R.id.activity_guide2);
		ImageView guideBg = (ImageView) findViewById(R.id.guide_bg);
		guideBg.setVisibility(View.GONE);
		skipView = (TextView) findViewById(R.id.guide_skip);
		pointLayout = (LinearLayout) findViewById(R.id.guide_point_layout);
		skipView.setOnClickListener(skipClickListener);
		pager = (Pager) findViewById(R.id.pager);
		pager.canOverrideScroll(false);
		// Stops one short of the end: for four images it adds pages 0 to 2 here, and the last
		// image is placed on lastPageView below.
		for (int i = 0; i < guideImages.length - 1; ++i) {
			addBackgroundViewToPager(i);
		}

		View lastPageView = View.inflate(currentActivity, R.layout.item_guide_last, null);
		ImageView lastPageImageView = (ImageView) lastPageView.findViewById(R.id.img);
		lastPageImageView.setImageResource(guideImages[guideImages.length - 1]);
		lastPageImageView.setOnClickListener(new StartGuideClickListener(this));

		// app安装
		adAppLayout = lastPageView.findViewById(R.id.parent_ad_app_ll);
		adAppLayout.setOnClickListener(new NoOpClickListener(this));
		adAppTitle = (TextView) lastPageView.findViewById(R.id.ad_app_title);
		adAppDes = (TextView) lastPageView.findViewById(R.id.ad_app_des);
		adAppLogo = (ImageView) lastPageView.findViewById(R.id.ad_app_logo);
		downloadCheckBox = (CheckBox) lastPageView.findViewById(R.id.cb_download);
		pager.addView(lastPageView);

		pager.addOnScrollListener(new PagerScrollListener(this, guideLayout));

		// add points
		pointLayout.removeAllViews();
		// Counted after every page has been added, so there is one dot per page.
		int count = pager.getChildCount();
		for (int i = 0; i < count; ++i) {
			ViewGroup point = (ViewGroup) View.inflate(currentActivity, R.layout.item_banner_point, null);
			pointLayout.addView(point);
		}
		// Marks the first dot as the current page.
		updatePoints(0);
	}

	public void addBackgroundViewToPager(int i) {
		View background = View.inflate(this, R.layout.item_guide, null);
		ImageView imageView = (ImageView) background.findViewById(R.id.img);
		imageView.setImageResource(guideImages[i]);
		background.setOnClickListener(new NextPageClickListener(this));
		pager.addView(background);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectivityReceiver);

		try {
			// Wrapped so that a failure here still lets unregistering and super.onDestroy
			// complete.
			TaskPoolManager.getInstance().getStackTaskPool().stopHungWorks(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	public void initWelcome() {

		setContentView(R.layout.activity_welcome);

		ImageView logoImageView = (ImageView) findViewById(R.id.tuiguang_logo_img);
		// A channel logo is shown only when ChannelHelper asks for one; the checks run in order,
		// the first match wins, and the logo is hidden when none match.
		if (ChannelHelper.isNeedShoufaLogo()) {
			// Clears the layout's background so only the channel image is drawn.
			logoImageView.setBackgroundDrawable(null);
			if (ToastUtil.isForXiaomi()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_xiaomi);
			} else if (ToastUtil.isForTencent()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_tencent_yingyongbao);
			} else if (ToastUtil.isForAnZhuo()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_anzhuo);
			} else if (ToastUtil.isForBaiDu()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_baidu);
			} else if (ToastUtil.isForVivo()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_vivo);
			} else if (ToastUtil.isForVMall()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_vmall);
			} else if (ToastUtil.isForLenovo()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_lenovo);
			} else if (ToastUtil.is360sjzs()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_360sjzs);
			} else if (ToastUtil.isForSogou()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_sogou);
			} else if (ToastUtil.isForTaobao()) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.tuiguang_logo_taobao);
			} else {
				logoImageView.setVisibility(View.GONE);
			}
		} else {
			logoImageView.setVisibility(View.GONE);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		StatFunctions.log_show_splash_index(jumpLabel, jumpData);

		adImageView = (ImageView) findViewById(R.id.ad_iv);

		welcomeSkipLayout = (LinearLayout) findViewById(R.id.welcome_ll_skip);
		welcomeTimeView = (TextView) findViewById(R.id.welcome_tv_time);
		// Starts hidden and shares skipClickListener with the guide's skip button.
		welcomeSkipLayout.setVisibility(View.GONE);
		welcomeSkipLayout.setOnClickListener(skipClickListener);
	}

	final void startQuestionActivity() {
		Intent questionIntent = new Intent(this, QuestionActivity.class);
		// The runtime list must be Serializable or this cast throws; a null list is passed through
		// as a null extra.
		questionIntent.putExtra("question_list", (Serializable) questions);
		startActivity(questionIntent);
		overridePendingTransition(R.anim.welcome_out, R.anim.welcome_in);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void start(boolean userClicked) {
		try {
			// A download is recorded only when userClicked is false and all of these hold: adApp
			// has an apk, the box is checked, Wi-Fi is up and the package is not installed.
			if (!userClicked) {
				if (adApp != null && !TextUtils.isEmpty(adApp.apk) && downloadCheckBox.isChecked()
						&& NetworkUtil.isWifiAvailable()
						&& !ToastUtil.isPackageAlreadyInstall(this, adApp.package_name)) {
					// 记录待下载的推荐app
					EventReporter.eventReport("start_recom_app_download");
					// These keys are the ones onCreate clears on the next launch; commit writes
					// them synchronously.
					prefsEditor.putString("startup_ad_app_apk_url", adApp.apk);
					prefsEditor.putString("startup_ad_app_apk_name", adApp.title);
					prefsEditor.commit();
				} else {
					// Reasons are checked in this order, and only the first one that matches is
					// reported.
					if (adApp != null && !ToastUtil.isPackageAlreadyInstall(this, adApp.package_name)) {
						EventReporter.eventReport("start_recom_app_show_installed");
					} else if (!downloadCheckBox.isChecked()) {
						EventReporter.eventReport("start_recom_app_show_not_selected");
					} else if (!NetworkUtil.isWifiAvailable()) {
						EventReporter.eventReport("start_recom_app_show_not_wifi");
					} else {
						EventReporter.eventReport("start_recom_app_show_not_apk");
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.i(tag, ex.getMessage());
		}

		// Sent in every case, whatever the download checks decided.
		handler.sendEmptyMessage(MSG_START);

	}

	/**
	 * 拉取const数据
	 */
	final void fetchConst() {
		LogUtil.d(tag, "getConst()");
		if (NetworkUtil.isNetworkAvailable()) {
			// online
			// constRequested这个flag防止多次网络接口拉取const
			if (!constRequested) {
				constRequested = true;
				ConstLoadThread clt = new ConstLoadThread(GuideActivity.this);
				clt.start();
			}
		} else {
			// offline
			LogUtil.d(tag, "get local const");
			// When offline, a const already held by MeilaConst is used instead of a network fetch.
			if (MeilaConst.getConst() != null) {
				localConstLoaded = true;
			}
		}
	}

	/**
	 * 异步拉取启动数据
	 */
	private void fetchAppStartData() {
		// Nothing is fetched when offline, so adApp stays as it is.
		if (NetworkUtil.isNetworkAvailable()) {
			AdAppThread mAdAppThread = new AdAppThread(this);
			mAdAppThread.start();
		}
	}

	/**
	 * 更新下载app view, 并埋点
	 */
	final void refreshAdAppView() {
		// Hides the offer when there is no app, no apk or the package is already installed;
		// otherwise the box starts checked, so start(false) records the download unless the user
		// unchecks it.
		if (adApp == null || TextUtils.isEmpty(adApp.apk)
				|| ToastUtil.isPackageAlreadyInstall(this, adApp.package_name)) {
			adAppLayout.setVisibility(View.GONE);
		} else {
			EventReporter.eventReport("start_recom_app_show");
			adAppLayout.setVisibility(View.VISIBLE);
			adAppTitle.setText(adApp.title);
			adAppDes.setText(adApp.summary);

			imageLoader.loadBitmap(adAppLogo, adApp.logo, new ImageViewLoadListener(this), null);
			downloadCheckBox.setChecked(true);
		}
	}

	private void autoClearImages() {
		boolean hasAutoClear = PrefUtil.loadBoolean("imgs has auto clear", false);
		// The cleanup thread starts only while the stored flag is false, which is also its value
		// when the key is absent.
		if (!hasAutoClear) {
			ImageAutoClearThread cleanThread = new ImageAutoClearThread();
			cleanThread.start();
		}
	}

	final void initDataStatistics() {

		// Identity and version info are set first, then the limits and the server time offset, and
		// dataStatisticStart runs last.
		DataStatistics.setVersionConstent(MeilaApplication.getContext(), HostConfig.getHostUrl(),
				AppUtils.getUniqueId(), AppUtils.getApplicationVersionName(),
				AppUtils.getApplicationVersionCode(), getPackageName());

		DataStatistics.setParameters(statSessionInterval, statUploadInterval, statExpireInterval, statMaxRecords);
		DataStatistics.checkServerTime(MeilaConst.timeDelta);
		DataStatistics.dataStatisticStart();
	}

	void updatePoints(int position) {
		try {
			int count = pager.getChildCount();
			// Only the dot at position is enabled; for position 2 of 4 pages, dot 2 is on and dots
			// 0, 1 and 3 are off.
			for (int index = 0; index < count; ++index) {
				try {
					final ImageView iv = ImageView.class.cast(pointLayout.getChildAt(index).findViewById(R.id.img));
					iv.setEnabled(index == position);
				} catch (Exception e) {
					// Caught per dot, so one bad dot does not stop the others from updating.
					LogUtil.i(tag, e.getMessage());
				}
			}
		} catch (Exception ex) {
			LogUtil.i(tag, ex.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private void loadStartupAds() {
		String androidId = AppForeground.getAndroidId(getContentResolver());
		// The request runs on the io scheduler and AdInfoSubscriber receives the result on the
		// main thread.
		ServerApi.getMeilaAds(androidId, AdSource.STARTUPPAGE.value(), 1)
				 			.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
				 			.subscribe(new AdInfoSubscriber(this)); 
	}

	void cacheAdInfo(AdInfo adInfo) {
		// The JSON and the timestamp are written even when adInfo is null or empty; they stay
		// pending in prefsEditor until its next commit.
		String jsonString = JSON.toJSONString(adInfo);
		prefsEditor.putString(KEY_AD_JSON, jsonString);
		prefsEditor.putLong(KEY_AD_TIME, System.currentTimeMillis() / 1000L);
		// Only the first ad is used: its jump fields, its image and a click listener are taken
		// from ads.get(0).
		if (adInfo != null && adInfo.ads != null && adInfo.ads.size() > 0) {
			this.adInfo = adInfo;
			adDetail = adInfo.ads.get(0);
			jumpLabel = adDetail.jump_label;
			jumpData = adDetail.jump_data;
			imageLoader.loadBitmap(adImageView, adDetail.img, new ImageLoadCallback(this), null);
			adImageView.setOnClickListener(new SkipAdClickListener(this));
		}
	}

	void updateCountdown() {
		// Example: starting from 3 it shows 3, 2, 1 and 0 one second apart, and once the value is
		// below 0 no further tick is posted.
		if (countdown >= 0) {
			welcomeTimeView.setText(String.valueOf(countdown));
			countdown--;
			handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
		}
	}

	/**
	 * Field initializers run before onCreate, so this receiver exists when onCreate registers it
	 * even though it is declared last.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

}
