/*
 * Shows one video: a player, a list header with the summary, tags and a timeline of referenced
 * products or wares, and a list that combines the author card, comments and recommended videos
 * through one MultiplicityAdapter. onCreate builds the adapters, then initViews wires the views
 * and attaches the adapter, then the broadcast receivers are registered and the first comment page
 * is requested. Once videoDetail is set, refreshDetail fills the header and decides whether to
 * play, prompting first on a non-wifi network. syncScrollToTime maps a playback second to a
 * timeline row through findReferIndex and highlightRefer. Playback position is saved and paused by
 * getShareBar and resumed from savedPosition in onStart; orientation changes switch between
 * full-screen and list layouts.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HuatiPinglunAdapter;
import com.midenix.meila.adapter.HuatiUserInfoAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.api.CollectHelper;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.RecommendVideo;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoAuthor;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.bean.VideoReferItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.NetworkUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.MeilaCommonKeyBoard;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.TagsLayout;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.VideoPlayerView;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.userview.UserHeadIconView;

/**
 * Most fields are package-private so the same-package listener, receiver and task classes that are
 * built with this activity can reach them.
 */
public class VideoDetailActivity extends AbsVideoOperateActivity {
	/**
	 * Passed through loadDetail to each VideoDetailReportTask.
	 */
	enum LoadPhase {
		start, finish
	}

	private static final String TAG = "VideoDetailActivity";
	VideoPlayerView videoPlayerView;
	View videoHolderView;
	BitmapManager videoHelper;
	TextView introTextView;
	VideoDetail videoDetail;
	VideoAuthor videoAuthor;
	HuatiUserInfoAdapter userAdapter;
	HuatiPinglunAdapter huatiCommentAdapter;
	HuatiRecommendVideoAdapter recommendAdapter;
	TagsLayout tagsLayout;
	LinearLayout referOuterLayout;
	LinearLayout referLayout;
	ScrollView referScrollView;
	RelativeLayout expandLayout;
	ImageView expandIcon;
	ImageView videoPlayButton;
	ImageView leftBackButton;
	ImageView shareButton;
	ImageView videoBannerView;
	RecommendVideo recommendVideo;
	CollectHelper collectHelper;
	/**
	 * Collapsed height of the reference scroll area. singleProductHeight replaces it when exactly
	 * one item is referenced.
	 */
	int defaultHeight;
	int singleProductHeight;
	/**
	 * Together with designHeight this sets a 320:180 player aspect.
	 */
	private final int designWidth = 320;
	private final int designHeight = 180;
	/**
	 * Replaced in onCreate by width * 180 / 320 using integer division, so a 1080 px wide display
	 * gives 194400 / 320 = 607 px.
	 */
	private int playerHeight = 200;
	/**
	 * Snapshot taken by getShareBar. Both getShareBar and resumePlayer treat 1 as playing.
	 */
	int playStatus;
	boolean isFullScreen = false;
	MyRelativeLayout contentLayout;
	View headerView;
	private View topView;
	/**
	 * lastScrollY holds the last offset syncScrollToTime applied to referScrollView, so an
	 * unchanged target does not restart smoothScrollTo.
	 */
	long lastSeconds = 0;
	int lastScrollY = 0;
	/**
	 * 1 in portrait and 2 in landscape, as set by onConfigurationChanged.
	 */
	int orientationMode = 1;
	int pendingState = 0;
	int screenWidth;
	int currentHeight;
	/**
	 * Filled by getShareBar and handed to videoPlayerView.onStart, so playback resumes where it
	 * was paused.
	 */
	private int savedPosition;

	/**
	 * Last positive height given to setTopViewHeight, or 0. showTopView reapplies it after
	 * landscape.
	 */
	private int topViewHeight = 0;

	private TitleActionBar headerActionBar;
	TitleActionBar floatActionBar;
	/**
	 * Chooses which action bar onConfigurationChanged restores when returning to portrait.
	 */
	boolean isHeaderVisible = true;
	boolean playPrompted = false;
	// set once the mobile network prompt has been shown
	private boolean dialogShown = false;
	/**
	 * Read by refreshDetail on a non-wifi network once the prompt has been shown; when true
	 * playback starts without a second prompt.
	 */
	boolean autoPlayAllowed = false;

	ListView listView;

	private AutoLoadListView autoLoadListView;

	private Handler delayHandler;

	UserHeadIconView titleAvatarView;

	/**
	 * A failing stat call is only logged, so the comment list still opens for videoSlug.
	 */
	@Override
	public void onFooterViewClick() {
		try {
			StatFunctions.log_click_videodetailv5_allcomment(videoSlug);
		} catch (Exception e) {
			LogUtil.d("VideoDetailActivity", e.getMessage());
		}
		startActivity(VideoCommentListActivity.getStartActIntent(currentActivity, videoSlug));
	}

	@Override
	public void onClickPraiseBtn() {
		doPraiseVideo(videoDetail);
	}

	@Override
	public void onClickOkBtn() {
		// Without a logged-in user the comment is not sent and getShareBar pauses the video
		// instead.
		if (checkUserLogin(false, new VideoDetailCancelListener(this))) {
			sendComment();
		} else {
			getShareBar();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When a draft exists the back key returns without calling super, so the default back
		// handling does not run and the confirmation dialog stays up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isLoading) {
				if (checkInputDonotExit()) {
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true and shows an end-input confirmation only when the keyboard holds non-empty
	 * text; null or empty text returns false.
	 */
	public boolean checkInputDonotExit() {
		String edit = keyBoard.getEditCotent();
		if (!TextUtils.isEmpty(edit)) {
			UnifyDialogData data = new UnifyDialogData();
			data.title = "确定结束本次输入吗?";
			data.cancelString = "取消";
			data.okString = "结束输入";
			UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
			dialog.setCallBack(new VideoExitDialogListener(this));
			dialog.show();
			return true;
		}
		return false;
	}

	/**
	 * The float bar is left as it is here; callers that need it hidden use hideShareButtons.
	 */
	private void showHeaderBar() {
		headerActionBar.setVisibility(View.VISIBLE);
		isHeaderVisible = true;
	}

	private void showFloatBar() {
		headerActionBar.setVisibility(View.GONE);
		floatActionBar.setVisibility(View.VISIBLE);
		isHeaderVisible = false;
	}

	final void showShareButtons() {
		leftBackButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Also hides floatActionBar, which pairs with showHeaderBar when portrait is restored.
	 */
	final void hideShareButtons() {
		leftBackButton.setVisibility(View.GONE);
		floatActionBar.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
	}

	/**
	 * Uses the holder's on-screen y minus the status bar height as the top view height. For
	 * example, a holder at y = 300 with a 60 px status bar gives 240. Once the holder scrolls
	 * above the status bar the value drops to 0 or below, and setTopViewHeight then hides the top
	 * view and shows the float bar. Any exception is only logged.
	 */
	public void moveVideoPlayer() {
		try {
			int[] position = new int[2];
			int statusHeight = ToastUtil.getStatusHeight();
			videoHolderView.getLocationOnScreen(position);
			this.setTopViewHeight(position[1] - statusHeight);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * Any non-positive height is stored as 0, so showTopView later keeps the top view hidden and
	 * the float bar visible.
	 */
	public void setTopViewHeight(int height) {

		if (height <= 0) {
			topViewHeight = 0;
			topView.setVisibility(View.GONE);
			floatActionBar.setVisibility(View.VISIBLE);
		} else {
			floatActionBar.setVisibility(View.GONE);

			topViewHeight = height;
			topView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			topView.setLayoutParams(layoutParams);
		}
	}

	public void hideTopView() {
		topView.setVisibility(View.GONE);
	}

	public void showTopView() {
		// Reapplies the stored height, which also decides again between the top view and the float
		// bar.
		setTopViewHeight(topViewHeight);
	}

	/**
	 * The "video slug" extra is added only for a non-empty slug.
	 */
	public static Intent getStartActIntent(Context context, String video_slug) {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		if (!TextUtils.isEmpty(video_slug)) {
			intent.putExtra("video slug", video_slug);
		}
		return intent;
	}

	AbsListView.OnScrollListener scrollListener = new VideoListScrollListener(this);
	
	/**
	 * The adapters must exist before initViews, because initViews attaches commentAdapter to the
	 * list. Receivers registered here are unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail);
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		defaultHeight = this.getResources().getDimensionPixelSize(R.dimen.px_212_w750);
		singleProductHeight = this.getResources().getDimensionPixelSize(R.dimen.px_244_w750);
		playerHeight = width * this.designHeight / designWidth;
		delayHandler = new Handler();
		videoHelper = new BitmapManager(this);
		// The author, comment and recommendation adapters are added to commentAdapter in this
		// order, which gives their order in the list below the header.
		userAdapter = new HuatiUserInfoAdapter(this, null, shareDataHelper);
		userAdapter.setCallback(authorCallback);
		huatiCommentAdapter = new HuatiPinglunAdapter(this, videoSlug, comments, shareDataHelper, this, true);
		huatiCommentAdapter.setIsFromVideo(true);
		recommendAdapter = new HuatiRecommendVideoAdapter(this, true);
		VideoDetailTagListener callBack = new VideoDetailTagListener(this);
		recommendAdapter.setOnclickCallback(callBack);
		commentAdapter = new MultiplicityAdapter();
		commentAdapter.addDataAdapter(userAdapter);
		commentAdapter.addDataAdapter(huatiCommentAdapter);
		commentAdapter.addDataAdapter(recommendAdapter);
		publishState = 1;
		initViews();
		registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
		registerReceiver(loginReceiver, new IntentFilter("user login"));
		registerReceiver(logoutReceiver, new IntentFilter("user logout"));
		registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
		registerReceiver(replyOkReceiver, new IntentFilter("action_video_comment_reply_ok"));
		registerReceiver(replyDeleteReceiver, new IntentFilter("action_video_comment_reply_delete"));

		screenWidth = MeilaApplication.screenWidth;
		this.currentHeight = defaultHeight;
		// Starts the reference area at its collapsed default height and hides it until
		// refreshDetail finds referenced items.
		ViewUtils.setWH(referScrollView, screenWidth, this.currentHeight);
		ViewUtils.setWH(referLayout, screenWidth, this.currentHeight);
		referOuterLayout.setVisibility(View.GONE);
		// false requests the first page, which getLimit sizes at 5 while no comments are loaded.
		loadCommentList(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saves the position and pauses, so onStart can resume from savedPosition.
		this.getShareBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * In landscape the list, top view, both bars, back and share buttons and keyboard are hidden,
	 * and the player fills the window. In portrait they come back with the player at playerHeight.
	 * The bar shown then follows isHeaderVisible: the header bar path also hides the float bar and
	 * the share buttons.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		this.isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.orientationMode = 2;
			this.enterFullScreen();

			autoLoadListView.setVisibility(View.GONE);
			this.hideTopView();
			headerActionBar.setVisibility(View.GONE);
			floatActionBar.setVisibility(View.GONE);

			leftBackButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			keyBoard.setVisibility(View.GONE);
			ViewGroup.LayoutParams videoLayoutParams = videoPlayerView.getLayoutParams();
			if (videoLayoutParams != null) {
				videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoPlayerView.setLayoutParams(videoLayoutParams);
				videoPlayerView.onFullScreenChanged(true);
			}
		} else {
			this.orientationMode = 1;
			this.exitFullScreen();
			autoLoadListView.setVisibility(View.VISIBLE);
			this.showTopView();
			keyBoard.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams videoLayoutParams = videoPlayerView.getLayoutParams();
			if (videoLayoutParams != null) {
				videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = playerHeight;
				videoPlayerView.setLayoutParams(videoLayoutParams);
				videoPlayerView.onFullScreenChanged(false);
			}
			if (this.isHeaderVisible) {
				showHeaderBar();
				hideShareButtons();
			} else {
				showFloatBar();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes from the position stored by getShareBar during onPause.
		videoPlayerView.onStart(this.savedPosition);
	}

	@Override
	protected void onStop() {
		videoPlayerView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The empty catch keeps that from skipping player teardown and
		// super.onDestroy.
		try {
			this.unregisterReceiver(snsStatusReceiver);
			this.unregisterReceiver(loginReceiver);
			this.unregisterReceiver(logoutReceiver);
			this.unregisterReceiver(praiseReceiver);
			this.unregisterReceiver(replyDeleteReceiver);
			this.unregisterReceiver(replyOkReceiver);
		} catch (Exception e) {

		}
		videoPlayerView.onDestory();
		super.onDestroy();
	}

	// saves the playback position and pauses the video if it is playing
	void getShareBar() {
		this.savedPosition = videoPlayerView.getCurPosition();
		this.playStatus = videoPlayerView.getPlayStatus();
		if (this.playStatus == 1) {
			videoPlayerView.pauseVideo();
		}
	}

	void resumePlayer() {
		// Plays again only when the last getShareBar snapshot saw playStatus 1.
		if (this.playStatus == 1) {
			videoPlayerView.playVideo();
		}
	}

	private void enterFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears FLAG_FULLSCREEN through the window attributes and also clears FLAG_LAYOUT_NO_LIMITS.
	 */
	private void exitFullScreen() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(layoutParams);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	final void setLandscape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	final void setPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * The header view is added as a list header, so the summary, tags, reference area, video
	 * holder and header bar scroll with the list. The player, top view, back and share buttons and
	 * the float bar belong to the activity layout. The holder and the player both get
	 * playerHeight, so the holder reserves exactly the player's height inside the list.
	 */
	void initViews() {

		keyBoard = (MeilaCommonKeyBoard) findViewById(R.id.meila_keyboard);
		keyBoard.setActivity(this);
		setKeyBoardListner();
		contentLayout = (MyRelativeLayout) findViewById(R.id.content_layout);
		contentLayout.setOnResizeListener(layoutListener);
		contentLayout.setOnBlankClickListener(blankClickListener);
		headerView = View.inflate(currentActivity, R.layout.item_video_detail_header, null);
		headerView.findViewById(R.id.sp_line).setVisibility(View.GONE);
		initHeaderBar(headerView);
		introTextView = (TextView) headerView.findViewById(R.id.tv_vedio_intr);
		referOuterLayout = (LinearLayout) headerView.findViewById(R.id.referto_outer1);
		tagsLayout = (TagsLayout) headerView.findViewById(R.id.tag_layout);
		topView = this.findViewById(R.id.top_view);
		leftBackButton = (ImageView) this.findViewById(R.id.left_iv_in_video);
		leftBackButton.setOnClickListener(clickListener);
		shareButton = (ImageView) this.findViewById(R.id.share_iv_in_video);
		shareButton.setOnClickListener(clickListener);
		videoPlayerView = (VideoPlayerView) this.findViewById(R.id.video_plaer_view);
		videoHolderView = headerView.findViewById(R.id.view_video);
		LinearLayout.LayoutParams holderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight);
		videoHolderView.setLayoutParams(holderLayoutParams);

		RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playerHeight);
		videoPlayerView.setLayoutParams(videoLayoutParams);
		videoPlayerView.setOnVideoProgressListener(progressListener);
		videoPlayButton = (ImageView) this.findViewById(R.id.video_play_btn);
		videoBannerView = (ImageView) this.findViewById(R.id.video_banner_iv);
		videoBannerView.setOnClickListener(clickListener);
		videoPlayButton.setOnClickListener(clickListener);
		videoPlayButton.setVisibility(View.GONE);
		// On wifi refreshDetail plays at once, so the banner is hidden from the start.
		if (NetworkUtil.isWifiAvailable()) {
			videoBannerView.setVisibility(View.GONE);
		}
		referScrollView = (ScrollView) headerView.findViewById(R.id.referto_scrollview);
		referLayout = (LinearLayout) headerView.findViewById(R.id.referto_layout);
		expandLayout = (RelativeLayout) headerView.findViewById(R.id.rl_expand);
		expandIcon = (ImageView) headerView.findViewById(R.id.expand_iv);
		expandIcon.setOnClickListener(clickListener);
		referScrollView.setOnTouchListener(new VideoDetailTouchBlocker(this));
		autoLoadListView = (AutoLoadListView) findViewById(R.id.taolun_listview);
		listView = autoLoadListView.getRefreshableView();
		listView.addHeaderView(headerView);
		autoLoadListView.onAutoLoadComplete(false);
		autoLoadListView.setFooterVisible(false);
		listView.setAdapter(commentAdapter);
		autoLoadListView.setOnScrollListener(scrollListener);
	}

	View.OnClickListener clickListener = new VideoDetailClickListener(this);

	VideoPlayerView.OnVideoProgressListener progressListener = new VideoPlayerEventListener(this);

	void loadDetail(LoadPhase phase) {
		new VideoDetailReportTask(this, phase).execute();
	}

	/**
	 * Comment input is disabled before the load task starts.
	 */
	void loadCommentList(boolean isloadmore) {
		keyBoard.enableTalk(false);
		new VideoDetailLoadTask(this, isloadmore).execute();

	}

	boolean forceNoMore = false;

	/**
	 * Returns 15 once comments are loaded and forceNoMore is not set, otherwise 5. The else branch
	 * also clears forceNoMore, so setting it affects only the next call: a forced call returns 5
	 * and the following one returns 15 again.
	 */
	@Override
	public int getLimit() {
		if (comments != null && comments.size() > 0 && !forceNoMore) {
			return 15;
		} else {
			this.forceNoMore = false;
			return 5;
		}

	}

	@Override
	public void onGetCommentListCompelete(boolean isLoadMore, boolean hasMore) {
		// Hands the shared comments list and the hasMore flag to the comment adapter, then ends
		// the list's refresh state.
		huatiCommentAdapter.setData(comments, hasMore);
		autoLoadListView.onRefreshComplete();
	}

	public void scrollToTop() {
		try {
			int padding = getResources().getDimensionPixelSize(R.dimen.px_88_w750);
			// Places row 0, the header, with its top padding pixels above the list's top,
			// scrolling the header up by that amount.
			listView.setSelectionFromTop(0, -padding);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	void refreshIntro() {
		if (videoDetail == null) {
			return;
		}
		// Wraps videoDetail for the comment adapter, then redraws the combined list and the title
		// avatar.
		HuatiInfoViewDarShowData showInfo = new HuatiInfoViewDarShowData(videoDetail);
		huatiCommentAdapter.setShowInfo(showInfo);
		commentAdapter.notifyDataSetChanged();
		updateTitleAvatar();
	}

	void refreshAuthor() {
		// Does nothing until the detail carries an actor. The actor's user then feeds both the
		// title avatar and the author adapter.
		if (videoDetail == null || videoDetail.actor == null) {
			return;
		}
		videoAuthor = videoDetail.actor;
		updateTitleAvatar();
		userAdapter.setData(videoAuthor.user);
		commentAdapter.notifyDataSetChanged();
	}

	BroadcastReceiver loginReceiver = new VideoDetailNoopReceiver(this);
	BroadcastReceiver logoutReceiver = new VideoDetailStubReceiver(this);

	/**
	 * Fills the header from videoDetail: banner image, summary, reference rows, playback or
	 * network prompt, and tags. Nothing happens without a detail and slug.
	 */
	void refreshDetail() {
		if (videoDetail != null && videoDetail.slug != null) {

			if (videoDetail.img != null) {
				activityHelper.loadBitmap(this.videoBannerView, videoDetail.img.img2, this.eventListener, null);
			}
			refreshSummary();
			referLayout.removeAllViews();
			if (videoDetail != null && videoDetail.products_or_wares != null) {
				int size = videoDetail.products_or_wares.size();
				if (size > 0) {
					// A single referenced item switches the collapsed area to singleProductHeight.
					if (size == 1 && this.currentHeight != this.singleProductHeight) {
						this.currentHeight = this.singleProductHeight;
						ViewUtils.setWH(referScrollView, this.screenWidth, this.currentHeight);
						ViewUtils.setWH(referLayout, this.screenWidth, this.currentHeight);
					}
					// A row keeps its item's index as its tag, since an item with no row leaves a gap
					// between child and item positions.
					for (int i = 0; i < size; i++) {
						VideoReferItem referItem = videoDetail.products_or_wares.get(i);
						// last and isOnly choose whether the row's separator shows.
						View item = createReferView(referItem, i == size - 1, size == 1);
						if (item != null) {
							item.setTag(i);
							item.setOnClickListener(new ReferItemClickListener(this, referItem, i));
							referLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					}
				}
			}
			// The expand control appears only with two or more referenced items, since one item
			// already fits in singleProductHeight.
			if (videoDetail != null && videoDetail.products_or_wares != null && videoDetail.products_or_wares.size() > 0) {
				referOuterLayout.setVisibility(View.VISIBLE);
				if (videoDetail.products_or_wares.size() > 1) {
					expandLayout.setVisibility(View.VISIBLE);
				} else {
					expandLayout.setVisibility(View.GONE);
				}
			} else {
				referOuterLayout.setVisibility(View.GONE);
			}

			// On wifi the video plays at once. Elsewhere the first call shows a prompt and sets
			// dialogShown before show(); later calls play only when autoPlayAllowed is set, and
			// otherwise show the banner. isDestory guards against showing a dialog for an activity
			// that is going away.
			if (videoDetail != null && !TextUtils.isEmpty(videoDetail.url)) {
				videoPlayerView.setVideoName(videoDetail.title);
				if (NetworkUtil.isWifiAvailable()) {
					playVideo();
				} else {
					if (dialogShown) {
						if (autoPlayAllowed) {
							playVideo();
						} else {
							videoPlayButton.setVisibility(View.GONE);
							videoBannerView.setVisibility(View.VISIBLE);
						}
					} else {
						if (!isDestory()) {
							UnifyDialogData data = new UnifyDialogData();
							data.cancelString = getResources().getString(R.string.publish_cancel);
							data.okString = getResources().getString(R.string.commen_video_hint);
							data.title = getResources().getString(R.string.commen_video_title);
							UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
							dialog.setCallBack(new VideoDetailLoginDialogListener(this));
							dialogShown = true;
							dialog.show();
						}
					}
				}
			}
			// Tag layout type 0 is used when no items are referenced and 1 when some are.
			if (videoDetail.video_tags != null && videoDetail.video_tags.size() > 0) {
				if (videoDetail.products_or_wares == null || videoDetail.products_or_wares.size() == 0) {
					this.tagsLayout.setSptyPE(0);
				} else {
					this.tagsLayout.setSptyPE(1);
				}
				this.tagsLayout.setVisibility(View.VISIBLE);
				tagsLayout.setFeedTags(videoDetail.video_tags, "tag_from_video_detail", "", videoSlug);
			} else {
				this.tagsLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * A valid product takes precedence over a ware. An item with neither returns null, and
	 * refreshDetail then adds no row for it.
	 */
	View createReferView(VideoReferItem item, boolean last, boolean isOnly) {
		View ret = null;
		if (item != null) {
			if (item.product != null && item.product.isProduct()) {
				ret = createProductView(item, last, isOnly);
			} else if (item.ware != null && item.ware.isWare()) {
				ret = createWareView(item, last, isOnly);
			}
		}
		return ret;
	}

	/**
	 * Builds a ware row from the shared layout by inflating its ware stub. Returns null when the
	 * item has no ware.
	 */
	View createWareView(VideoReferItem refItem, boolean last, boolean isOnly) {

		View ret = null;
		if (refItem == null || refItem.ware == null) {
			return ret;
		}
		ret = View.inflate(currentActivity, R.layout.item_video_referto, null);
		ImageView iv = (ImageView) ret.findViewById(R.id.iv);
		TextView time_tv = (TextView) ret.findViewById(R.id.time_tv);
		ViewStub viewStub = (ViewStub) ret.findViewById(R.id.referto_ware);
		View subView = viewStub.inflate();
		((LinearLayout) subView.findViewById(R.id.ll_arrow_layout)).setVisibility(View.GONE);
		ImageView iv_ware = (ImageView) subView.findViewById(R.id.iv_ware);
		ImageView iv_sold_out = (ImageView) subView.findViewById(R.id.iv_sold_out);
		ImageView iv_cart_buy = (ImageView) subView.findViewById(R.id.iv_cart_buy);
		CustomTextView tv_ware_title = (CustomTextView) subView.findViewById(R.id.tv_ware_title);
		TextView tv_ware_from = (TextView) subView.findViewById(R.id.tv_ware_from);
		TextView tv_ware_price = (TextView) subView.findViewById(R.id.tv_ware_price);
		TextView tv_ware_origin = (TextView) subView.findViewById(R.id.tv_ware_origin);
		TextView tv_sold_count = (TextView) subView.findViewById(R.id.tv_sold_count);
		View view_sep = subView.findViewById(R.id.view_sep);
		// The separator shows for a single row and for every row except the last of several.
		if (isOnly) {
			view_sep.setVisibility(View.VISIBLE);
		} else if (last) {
			view_sep.setVisibility(View.GONE);
		} else {
			view_sep.setVisibility(View.VISIBLE);
		}
		iv.setImageResource(R.drawable.video_refer_product_dot_gray);
		// Formats the start time as minutes and seconds, so 125 s becomes 02'05".
		time_tv.setText(String.format("%02d'%02d\"", refItem.seconds / 60, refItem.seconds % 60));
		time_tv.setTextColor(getResources().getColor(R.color.black_45));
		WareItem wareItem = refItem.ware;

		if (!TextUtils.isEmpty(wareItem.name)) {
			tv_ware_title.setCustomText(wareItem.name);
		}

		if (wareItem.seller != null && wareItem.seller.user != null) {
			User user = wareItem.seller.user;
			if (!StringUtils.isEmpty(user.nickname)) {
				tv_ware_from.setText("来自“");
				TextHelper.setText(tv_ware_from, user.nickname, currentActivity, true);
				tv_ware_from.append("”");
			} else {
				tv_ware_from.setText("");
			}
		} else {
			tv_ware_from.setText("");
		}
		if (wareItem.imgs != null && wareItem.imgs.size() > 0) {
			ImgItem imgItem = wareItem.imgs.get(0);
			if (imgItem != null && !StringUtils.isEmpty(imgItem.img3)) {
				activityHelper.loadBitmap(iv_ware, imgItem.img3, null, null);
			}
		}
		String rmbSign = currentActivity.getResources().getString(R.string.rmb_sign);
		// The currency sign is scaled to 0.87 of the price text size. A price of zero or less
		// clears the text.
		if (wareItem.price > 0) {
			String price = rmbSign + StringUtils.getFloatString(wareItem.price);
			tv_ware_price.setText(price);
			TextViewUtils.setTextSize(tv_ware_price, price.indexOf(rmbSign), rmbSign.length(), 0.87f);
		} else {
			tv_ware_price.setText("");
		}
		tv_ware_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		if (wareItem.org_price > 0) {
			tv_ware_origin.setText(rmbSign + StringUtils.getFloatString(wareItem.org_price));
		} else {
			tv_ware_origin.setText("");
		}

		tv_sold_count.setText(wareItem.sold_count_text);
		// The cart is active only when stock is above 0. The sold-out badge shows only at exactly
		// 0, so a negative count disables the cart without showing the badge.
		if (wareItem.left_count > 0) {
			iv_cart_buy.setImageResource(R.drawable.buy_btn_cart_normal);
			iv_cart_buy.setOnClickListener(new WareBuyClickListener(this, wareItem));
		} else {
			iv_cart_buy.setImageResource(R.drawable.buy_btn_cart_disable);
			iv_cart_buy.setOnClickListener(null);
		}

		if (wareItem.left_count == 0) {
			iv_sold_out.setVisibility(View.VISIBLE);
		} else {
			iv_sold_out.setVisibility(View.GONE);
		}

		LinearLayout ll_footer_layout = (LinearLayout) subView.findViewById(R.id.ll_footer_layout);
		ll_footer_layout.setVisibility(View.GONE);
		subView.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
		return ret;
	}

	/**
	 * Builds a product row through the product stub of the same layout, with the same separator
	 * and time rules as createWareView.
	 */
	View createProductView(VideoReferItem item, boolean last, boolean isOnly) {
		View ret = null;
		if (item == null || item.product == null) {
			return ret;
		}
		ret = View.inflate(currentActivity, R.layout.item_video_referto, null);
		ImageView iv = (ImageView) ret.findViewById(R.id.iv);
		TextView time_tv = (TextView) ret.findViewById(R.id.time_tv);
		ViewStub viewStub = (ViewStub) ret.findViewById(R.id.referto_product);
		View subView = viewStub.inflate();
		((LinearLayout) subView.findViewById(R.id.ll_arrow_layout)).setVisibility(View.GONE);
		ViewGroup llContainer = (ViewGroup) subView.findViewById(R.id.ll_container);
		CustomTextView tvTitle = (CustomTextView) subView.findViewById(R.id.tv_title);
		TextView tvPrice = (TextView) subView.findViewById(R.id.tv_price);
		TextView tvComment = (TextView) subView.findViewById(R.id.tv_comment);
		ImageView ivMakeup = (ImageView) subView.findViewById(R.id.iv_makeup);
		RatingBar ratingbar = (RatingBar) subView.findViewById(R.id.star);
		View view_sep = subView.findViewById(R.id.view_sep);
		if (isOnly) {
			view_sep.setVisibility(View.VISIBLE);
		} else if (last) {
			view_sep.setVisibility(View.GONE);
		} else {
			view_sep.setVisibility(View.VISIBLE);
		}

		LinearLayout ll_footer_layout = (LinearLayout) subView.findViewById(R.id.ll_footer_layout);
		ll_footer_layout.setVisibility(View.GONE);
		subView.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
		iv.setImageResource(R.drawable.video_refer_product_dot_gray);
		time_tv.setText(String.format("%02d'%02d\"", item.seconds / 60, item.seconds % 60));
		time_tv.setTextColor(getResources().getColor(R.color.black_45));
		SearchResultProduct product = item.product;
		// An empty short name hides the title and clears its text.
		if (!TextUtils.isEmpty(product.short_name)) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setCustomText(product.short_name);
		} else {
			tvTitle.setVisibility(View.GONE);
			tvTitle.setCustomText("");
		}
		// The price text is set only for a positive price; otherwise the view keeps its layout
		// text.
		if (product.price > 0) {
			tvPrice.setText(currentActivity.getResources().getString(R.string.search_result_product_price) + currentActivity.getResources().getString(R.string.rmb_sign)
					+ StringUtils.getFloatString(product.price));
		}
		if (!TextUtils.isEmpty(product.comment_text)) {
			tvComment.setText(product.comment_text);
		} else {
			tvComment.setText(R.string.publish_topic_product_comment_defaulttext);
		}
		// The rating bar shows only when ext is present, with formatStar as the rating.
		if (product.ext != null) {
			ratingbar.setVisibility(View.VISIBLE);
			ratingbar.setRating((float) product.ext.formatStar());
		} else {
			ratingbar.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(product.banner_thumb)) {
			activityHelper.loadBitmap(ivMakeup, product.banner_thumb, null, null);
		}
		return ret;
	}

	/**
	 * Needs a non-null videoDetail. refreshDetail checks this before calling.
	 */
	void refreshSummary() {
		introTextView.setText(videoDetail.summary);
	}

	/**
	 * Logs the click, opens the product page or follows the ware's jump data, and then getShareBar
	 * pauses playback.
	 */
	void onReferClick(VideoReferItem item, int currentReferIndex) {
		if (item != null && (item.product != null || item.ware != null)) {
			if (item.product != null && item.product.isProduct()) {
				try {
					StatFunctions.log_click_videodetailv5_product(videoSlug, item.product.slug, "0");
				} catch (Exception e) {
					LogUtil.d("VideoDetailActivity", e.getMessage());
				}
				startActivity(ProductDetailActivity.getStartActIntent(currentActivity, item.product.getSlug()));
				this.getShareBar();
			}
			if (item.ware != null && item.ware.isWare()) {
				try {
					StatFunctions.log_click_videodetailv5_ware(0L, videoSlug, item.ware.slug);
				} catch (Exception e) {
					LogUtil.d("VideoDetailActivity", e.getMessage());
				}
				MeilaJump.jump(currentActivity, item.ware.jump_data, item.ware.jump_label);
				this.getShareBar();
			}
		}
	}

	boolean referExpanded = false;
	View.OnClickListener blankClickListener = new VideoDetailRefreshClickListener(this);

	/**
	 * The stat label comes from the state before the toggle. Expanding lets every row show with
	 * wrap-content sizes and forces a highlight of currentReferIndex, because syncScrollToTime
	 * only highlights while expanded. Collapsing restores currentHeight, scrolls the list to the
	 * header and posts VideoDetailRunnable after 100 ms.
	 */
	void toggleReferExpand() {
		try {
			StatFunctions.log_click_videodetail_productmore(videoSlug, referExpanded ? "收起" : "展开");
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		if (!referExpanded) {
			referExpanded = true;
			this.expandIcon.setBackgroundResource(R.drawable.video_icon_arrow_up);
			LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			referScrollView.setLayoutParams(scrollLayoutParams);
			referLayout.setLayoutParams(layoutParams);
			this.highlightRefer(this.currentReferIndex, true);
		} else {
			referExpanded = false;
			expandIcon.setBackgroundResource(R.drawable.feed_icon_arrow_down);
			ViewUtils.setWH(referScrollView, screenWidth, currentHeight);
			ViewUtils.setWH(referLayout, screenWidth, currentHeight);
			this.scrollToTop();
			delayHandler.postDelayed(new VideoDetailRunnable(this), 100);
		}
	}

	/**
	 * Hides the play button and banner even when videoDetail is null; a path is set only when a
	 * detail exists.
	 */
	void playVideo() {
		videoPlayButton.setVisibility(View.GONE);
		videoBannerView.setVisibility(View.GONE);
		if (videoDetail != null) {
			videoPlayerView.setVideoPath(videoDetail.url);
		}
	}

	/**
	 * While expanded only the highlight changes. While collapsed, a time of 0 or less scrolls the
	 * area to the top without changing the highlight. Otherwise it scrolls to the summed height of
	 * the rows whose tag is below the current index. For example, three rows 120 px tall with
	 * index 2 scroll to 240.
	 */
	void syncScrollToTime(long seconds) {
		int newReferIndex = findReferIndex(seconds);
		if (referExpanded) {
			highlightRefer(newReferIndex, false);
		} else {
			if (seconds <= 0) {
				if (lastScrollY != 0) {
					referScrollView.smoothScrollTo(0, 0);
					lastScrollY = 0;
				}
			} else {
				int newScrollY = 0;
				if (newReferIndex > -1) {
					// The loop stops at the first row whose tag reaches the index. Tags are item
					// indices, so rows for skipped items do not shift the offset.
					for (int i = 0; i < referLayout.getChildCount() && (Integer) referLayout.getChildAt(i).getTag() < newReferIndex; i++) {
						newScrollY += referLayout.getChildAt(i).getHeight();
					}
				}
				if (newScrollY != lastScrollY) {
					referScrollView.smoothScrollTo(0, newScrollY);
					lastScrollY = newScrollY;
				}
				highlightRefer(newReferIndex, false);
			}
		}
	}

	int currentReferIndex = -1;

	/**
	 * Scans from the end and returns the highest index whose start second is at or before the
	 * given time, or -1. With starts 0, 30 and 90, a time of 45 returns 1 and 90 returns 2. An
	 * empty or missing list returns -1.
	 */
	int findReferIndex(long seconds) {
		if (videoDetail == null || videoDetail.products_or_wares == null || videoDetail.products_or_wares.size() <= 0) {
			return -1;
		}
		for (int i = videoDetail.products_or_wares.size() - 1; i >= 0; i--) {
			if (seconds >= videoDetail.products_or_wares.get(i).seconds) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Skips the work when the index is unchanged unless forced. Each row's Integer tag set in
	 * refreshDetail decides its colour: only the matching row is lit, and -1 leaves every row
	 * grey.
	 */
	void highlightRefer(int newReferIndex, boolean forceHighlight) {
		if (newReferIndex != currentReferIndex || forceHighlight) {
			currentReferIndex = newReferIndex;
			for (int i = 0; i < referLayout.getChildCount(); i++) {
				View item = referLayout.getChildAt(i);
				int index = (Integer) item.getTag();
				ImageView iv = (ImageView) item.findViewById(R.id.iv);
				TextView time_tv = (TextView) item.findViewById(R.id.time_tv);
				if (index < newReferIndex) {
					iv.setImageResource(R.drawable.video_refer_product_dot_gray);
					time_tv.setTextColor(getResources().getColor(R.color.black_45));
				} else if (index == newReferIndex) {
					iv.setImageResource(R.drawable.video_refer_product_dot_light);
					time_tv.setTextColor(getResources().getColor(R.color.f94972));
				} else {
					iv.setImageResource(R.drawable.video_refer_product_dot_gray);
					time_tv.setTextColor(getResources().getColor(R.color.black_45));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		keyBoard.hideFujianAndEmoj();
		// In full screen back first requests portrait instead of leaving the screen.
		if (isFullScreen) {
			this.setPortrait();
		} else {
			back();
		}
	}

	BroadcastReceiver praiseReceiver = new VideoDetailPraiseReceiver(this);

	/**
	 * The image comes from videoDetail.img.img2, and the share URL is the share prefix plus
	 * "/video/<slug>/". Any exception, such as a missing img, is logged and leaves the remaining
	 * fields unset.
	 */
	@Override
	public void setShareParams() {
		try {
			shareParams.share_label = "web";
			shareParams.weixin_label = MeilaJump.JumpLabel.video.name();
			shareParams.weixin_slug = videoSlug;
			shareParams.img = videoDetail != null ? videoDetail.img.img2 : null;
			shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
			shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/video/" + videoSlug + "/");
			shareParams.shareObjSlug = shareParams.share_url;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	@Override
	public void initShareActionBar() {
		this.showCopyButton(new ShareLinkCallback(this));
		showCollectButton(new VideoCollectShareCallback(this));
	}

	/**
	 * Creates the helper on first use and requests the opposite of is_collected. Without a detail
	 * nothing is sent.
	 */
	public void doCollectVideo() {
		if (collectHelper == null) {
			collectHelper = new CollectHelper(this, new VideoCollectResultCallback(this));
		}
		if (videoDetail != null) {
			if (videoDetail.is_collected) {
				collectHelper.doCollect(MeilaJump.JumpLabel.video.name(), videoSlug, false);
			} else {
				collectHelper.doCollect(MeilaJump.JumpLabel.video.name(), videoSlug, true);
			}
		}
	}

	/**
	 * Broadcasts "video_collect_status_changed" with no extras.
	 */
	public void toldOtherCollectStatuChange() {
		Intent intent = new Intent("video_collect_status_changed");
		sendBroadcast(intent);
	}

	HuatiUserInfoAdapter.UserInfoCallback authorCallback = new VideoUserActionListener(this);

	BroadcastReceiver snsStatusReceiver = new UserInfoUpdateReceiver(this);

	BroadcastReceiver replyOkReceiver = new CommentUpdateReceiver(this);
	BroadcastReceiver replyDeleteReceiver = new CommentChangeReceiver(this);

	/**
	 * The header bar inside the list header uses dark icons. The float bar in the activity layout
	 * uses white icons over a gradient. Both report clicks to the same actionBarListener.
	 */
	private void initHeaderBar(View view) {
		headerActionBar = (TitleActionBar) view.findViewById(R.id.video_detail_header);
		headerActionBar.setShowView(0, 2);
		headerActionBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
		headerActionBar.setRightIvSecBackGround(R.drawable.selector_btn_titlle_pyq);
		headerActionBar.setRightIvThrBackGround(R.drawable.selector_btn_titlle_wechat);
		headerActionBar.setClickListener(actionBarListener);

		floatActionBar = (TitleActionBar) this.findViewById(R.id.view_video_detail_header);
		floatActionBar.setBackGroundResource(R.drawable.gradient_line_color39_60);
		floatActionBar.setShowView(0, 2);
		floatActionBar.setRightIvFirBackGround(R.drawable.selector_more_icon_white);
		floatActionBar.setLeftIvFirBackGround(R.drawable.selector_arrow_left_white);
		floatActionBar.setClickListener(actionBarListener);
		floatActionBar.hideBottomLine();
	}

	TitleActionBar.ActionListener actionBarListener = new VideoTitleBarListener(this);

	/**
	 * Inflates the avatar once and centres it in the header bar's container at px_64 square; when
	 * headerActionBar is null the view is created but not attached. The user is set only when the
	 * detail has an actor with a user, and the click listener is replaced on each call.
	 */
	private void updateTitleAvatar() {
		if (titleAvatarView == null) {
			titleAvatarView = (UserHeadIconView) LayoutInflater.from(this).inflate(R.layout.layout_huati_titlebar_avatar, null);
			if (headerActionBar != null) {
				headerActionBar.getContainerView().addView(titleAvatarView);
				int avatarSize = getResources().getDimensionPixelOffset(R.dimen.px_64_w750);
				RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
				avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				titleAvatarView.setLayoutParams(avatarParams);
			}
		}
		if (videoDetail != null && videoDetail.actor != null && videoDetail.actor.user != null) {
			titleAvatarView.setUser(videoDetail.actor.user, 1);
		}
		titleAvatarView.setOnClickListener(new VideoAuthorClickListener(this));
	}
}
