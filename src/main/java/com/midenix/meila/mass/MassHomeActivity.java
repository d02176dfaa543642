/*
 * Builds a home screen from a sticky-header list whose inner list carries a banner header and a
 * catalog header, followed by a group of followed items and a topic group, all fed to
 * MassHomeAdapter. Loading goes through the handler: message 0 on create and on a reload in
 * onResume, and message 42 after network results and auto refresh. handleResult takes a
 * ServerResult from cache or network, updates banners and the followed list, and rebuilds the
 * grouped data through refreshList. The showMore choice is kept in preferences across instances,
 * and the seven receivers registered in onCreate are all unregistered in onDestroy.
 */
package com.midenix.meila.mass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassHomeAdapter;
import com.midenix.meila.adapter.MassHomeListener;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.AutoUpdateActivity;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.stickylistheaders.WListView;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MassHomeActivity extends AutoUpdateActivity {
	private StickyListHeadersListView stickyListView;
	WListView innerListView;
	MassHomeAdapter adapter;

	//banner
	private BannerPager bannerPager;
	private LinearLayout bannerContainer;

	/**
	 * Milliseconds between banner pages; replaced by the server interval, which is given in
	 * seconds, whenever that interval is positive.
	 */
	private int bannerInterval = 5000;
	private List<Banner> banners = new ArrayList<Banner>();

	Handler handler;
	MassLoadTask task;

	ImageView toTopButton;
	int scrollPosition;
	MassHomeListener listener = new MassHomeListenerImpl(this);

	BroadcastReceiver editMassReceiver = new EditMassReceiver(this);

	BroadcastReceiver loginReceiver = new MassLoginReceiver(this);
	BroadcastReceiver logoutReceiver = new MassLogoutReceiver(this);
	BroadcastReceiver delHuatiReceiver = new DelHuatiReceiver(this);

	boolean scrollResetPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mass_home_act);
		// The handler must exist before initViews, because the adapter built there takes it.
		handler = new Handler(new MassHandlerCallback(this));

		task = new MassLoadTask(this);
		// Restores whether the followed group was expanded; onDestroy writes it back as the string
		// "true" or "false".
		showMore = PrefUtil.loadBoolean(SHOW_MORE_KEY, false);

		initViews();
		// Message 0 starts the first load once the views and adapter exist.
		handler.sendEmptyMessage(0);

		registerReceiver(delHuatiReceiver, new IntentFilter("HuatiDetailActivity.ACTION_DEL_HUATI_OK"));
		registerReceiver(editMassReceiver, new IntentFilter("edit my mass ok"));
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(logoutReceiver, new IntentFilter("user logout"));
		registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
		registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
		currentActivity.registerReceiver(smallImgModeReceiver, new IntentFilter("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH"));

		Activity homeActivity = getParent();
		// Tab clicks are observed only when this activity is hosted in MainActivity and its static
		// instance is set.
		if (homeActivity != null && homeActivity instanceof MainActivity && MainActivity.instance != null) {
			MainActivity.instance.addTabClickObserver(new TabClickObserver(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (showMore) {
			PrefUtil.save(SHOW_MORE_KEY, "true");
		} else {
			PrefUtil.save(SHOW_MORE_KEY, "false");
		}
		if (task != null) task.cancelAllTask();
		if (stickyListView != null) stickyListView.setAdapter(null);
		if (bannerPager != null) bannerPager.onDestory();
		// These unregister calls rely on every receiver having been registered in onCreate, which
		// registers all seven unconditionally.
		unregisterReceiver(delHuatiReceiver);
		unregisterReceiver(editMassReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(praiseReceiver);
		unregisterReceiver(snsStatusReceiver);
		unregisterReceiver(smallImgModeReceiver);
		super.onDestroy();
	}

	@Override
	public void onAutoRefesh() {
		// Auto refresh always restarts from the first page and sends message 42, the same message
		// handleResult sends after a network result.
		page = 0;
		handler.sendEmptyMessage(42);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending scroll reset jumps to the top before the reload check runs.
		if (scrollResetPending) {
			scrollResetPending = false;
			innerListView.setSelection(0);
			adapter.notifyDataSetChanged();
		}
		// Reloads from page 0 when the adapter has no rows or a reload was requested, reusing
		// message 0 from onCreate.
		if ((adapter != null && adapter.getCount() == 0) || reloadRequested) {
			page = 0;
			reloadRequested = false;
			handler.sendEmptyMessage(0);
		}
	}

	void initViews() {
		adapter = new MassHomeAdapter(currentActivity, listener, handler, huatiList);

		stickyListView = (StickyListHeadersListView) findViewById(R.id.pla_lv);
		stickyListView.setOnItemClickListener(null);
		stickyListView.setOnHeaderClickListener(null);
		innerListView = stickyListView.getListView();
		innerListView.setPullRefreshEnable(true);
		innerListView.setPullLoadEnable(false);
		innerListView.setWListViewListener(new MassListLoadListener(this));
		stickyListView.setDrawingListUnderStickyHeader(true);
		stickyListView.setAreHeadersSticky(false);

		View header = findViewById(R.id.h);
		ImageView right = (ImageView) header.findViewById(R.id.title_iv_right);
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.title_bar_add_icon_white);
		right.setOnClickListener(clickListener);
		TextView title = (TextView) header.findViewById(R.id.tv_title);
		title.setText(R.string.mass_title);

		//banner
		LinearLayout bannerLayout = (LinearLayout) View.inflate(currentActivity, R.layout.banner_layout, null);
		bannerPager = (BannerPager) bannerLayout.findViewById(R.id.banner_pager);
		bannerPager.findViews(currentActivity);
		TextView indicatorTv = (TextView) bannerLayout.findViewById(R.id.tv_indicator_title);
		indicatorTv.setVisibility(View.GONE);
		bannerContainer = new LinearLayout(currentActivity);
		bannerContainer.setOrientation(LinearLayout.VERTICAL);
		bannerContainer.addView(bannerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The banner header is added as not selectable; the catalog header below uses the default
		// and stays selectable, so its areas take their own clicks.
		innerListView.addHeaderView(bannerContainer, null, false);
		innerListView.setVerticalScrollBarEnabled(false);

		RelativeLayout tagTitleContainer = (RelativeLayout) LayoutInflater.from(currentActivity).inflate(R.layout.mass_home_catalog_node, innerListView, false);
		RelativeLayout tagTitleWear = (RelativeLayout) tagTitleContainer.findViewById(R.id.catalog_fl_wear);
		tagTitleWear.setOnClickListener(clickListener);
		RelativeLayout tagTitleDaren = (RelativeLayout) tagTitleContainer.findViewById(R.id.catalog_fl_daren);
		tagTitleDaren.setOnClickListener(clickListener);
		innerListView.addHeaderView(tagTitleContainer);

		// Both headers are added before setAdapter and appear above the adapter rows in insertion
		// order: banner first, then catalog.
		stickyListView.setAdapter(adapter);

		toTopButton = (ImageView) findViewById(R.id.mass_to_top_btn);
		toTopButton.setOnClickListener(clickListener);
		toTopButton.setVisibility(View.GONE);
		stickyListView.setOnScrollListener(new MassScrollListener(this));
	}

	BroadcastReceiver snsStatusReceiver = new SnsStatusReceiver(this);

	BroadcastReceiver praiseReceiver = new PraiseReceiver(this);
	BroadcastReceiver smallImgModeReceiver = new SmallImgModeReceiver(this);

	Handler delayHandler = new Handler();

	int page = 0;
	/**
	 * A field initializer, so the list already exists when initViews hands it to the adapter.
	 */
	BaseArrayList<Topic> huatiList = new BaseArrayList<Topic>();
	boolean loading = false;

	View.OnClickListener clickListener = new MassClickListener(this);

	/**
	 * Only ret 0 counts as success. On success the banners are replaced only when the new list is
	 * non-empty, so an empty list keeps the old pages, while the followed list is always cleared
	 * and refilled. Failures show a toast only for network results. Message 42 follows every
	 * network result, success or not, and never a cached one.
	 */
	final void handleResult(ServerResult result, boolean fromCache) {
		if (result != null && result.ret == 0) {
			MassList list = (MassList) result.obj;
			// The interval is in seconds: 5 becomes 5000 ms, and zero or a negative value keeps
			// the previous interval.
			if (list.interval > 0) bannerInterval = list.interval * 1000;
			if (list.banners != null && list.banners.size() > 0) {
				banners.clear();
				banners.addAll(list.banners);
				updateBanners();
			}
			followedList.clear();
			if (list.followed != null && list.followed.size() > 0) {
				followedList.addAll(list.followed);
			}
			refreshList();
		} else if (!fromCache) {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity, R.string.massHomeLoadFailed);
			}
		}
		if (!fromCache) {
			handler.sendEmptyMessage(42);
		}
	}

	private static final String SHOW_MORE_KEY = "show more mass";
	/**
	 * Consumed by onResume, which clears it and reloads from page 0.
	 */
	boolean reloadRequested = false;
	boolean showMoreAvailable = false;
	boolean showMore = false;
	private ArrayList<MassItem> followedList = new ArrayList<MassItem>();

	LinkedHashMap<String, ArrayList<MassItem>> groupedItems = new LinkedHashMap<String, ArrayList<MassItem>>();

	/**
	 * LinkedHashMap keeps insertion order, so the followed group always comes first and ends with
	 * one blank MassItem. The second key is added with a null list only when topics exist; the
	 * topics themselves reach the adapter separately as huatiList.
	 */
	void refreshList() {
		groupedItems.clear();
		ArrayList<MassItem> followedArr = new ArrayList<MassItem>();
		// getShowList also sets showMoreAvailable, so it must run before setShowMore reads that
		// flag.
		followedArr.addAll(getShowList());
		followedArr.add(new MassItem());
		groupedItems.put("\u6211\u7684\u5708\u5b50", followedArr);
		if (huatiList != null && huatiList.size() > 0) {
			groupedItems.put("\u6700\u65b0\u8bdd\u9898", null);
		}
		adapter.setShowMore(showMoreAvailable, showMore);
		adapter.setDataList(groupedItems, huatiList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Caps the followed items at 11 unless expanded. With 15 items and showMore false it returns
	 * the first 11 and sets showMoreAvailable; with 11 or fewer it returns them all and clears the
	 * flag. An empty list returns empty and leaves the flag as it was.
	 */
	public ArrayList<MassItem> getShowList() {
		ArrayList<MassItem> arrayList = new ArrayList<MassItem>();
		arrayList.clear();
		if (followedList != null && followedList.size() > 0) {
			if (followedList.size() <= 11) {
				arrayList.addAll(followedList);
				showMoreAvailable = false;
			} else {
				showMoreAvailable = true;
				if (showMore) {
					arrayList.addAll(followedList);
				} else {
					for (int i = 0; i < 11; i++) {
						arrayList.add(followedList.get(i));
					}
				}
			}

		}
		return arrayList;
	}

	void updateBanners() {
		bannerPager.setData(banners, bannerInterval);
	}

	/**
	 * Posts ShowMoreRunnable after 200 ms on delayHandler, which was created with the activity and
	 * so runs on the thread that built it.
	 */
	void scheduleBanner() {
		delayHandler.postDelayed(new ShowMoreRunnable(this), 200);
	}
}
