/*
 * Shows one topic's detail screen. The topic comes from the launching intent as a slug, a data URI
 * or a whole Topic, and the screen lists a header view above a chain of section adapters held by
 * one MultiplicityTotalCountAdapter. onCreate registers the broadcast receiver, reads the extras
 * and binds the views before loadData builds the adapters and starts HuatiLoadTask; a topic
 * flagged local is previewed and published instead of loaded. Comment, reply, product, ware and
 * tag changes are applied to the in-memory homepageData and huati, and notifyDataSetChanged then
 * refreshes the list. Topic deletion runs through DeleteTopicManager, which allows only one delete
 * task at a time and cancels it in onDestroy.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.HuatiPinglunAdapter;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.adapter.HuatiRecommendAdapter;
import com.midenix.meila.adapter.HuatiUserInfoAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.adapter.TopicCommentAdapter;
import com.midenix.meila.adapter.UsedWareListAdapter;
import com.midenix.meila.adapter.VtalkTagAdapter;
import com.midenix.meila.adapter.edit.EditModeCallback;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.home.vtalk.topicheader.BaseTopicView;
import com.midenix.meila.home.vtalk.topicheader.PlainTopicView;
import com.midenix.meila.home.vtalk.topicheader.TopicViewFactory;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.menu.GuideTool;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.user.period.PeriodHomeActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.MeilaTopicKeyBoard;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends AbsHuatiOperateActivity implements EditModeCallback, VtalkDeleteListener
{
	/**
	 * Static, so every instance shares it; each onCreate overwrites it with the px_114_w750
	 * dimension read from resources.
	 */
	public static int headerOffset;

	private final int pageSize = 15;
	
	/**
	 * Read from the EXTRA_INIT_SCROLLTYPE extra and set to none when the extra is absent;
	 * scrollToPinglunIfNeeded acts on it once.
	 */
	ScrollType scrollType;

	/**
	 * setAvatarUser puts the poster on the title-bar avatar only while this is false.
	 */
	boolean avatarShown;
	ListView contentListView;
	BlankRelativeLayout blankLayout;
	AutoLoadListView autoLoadListView;
	Context activityContext;
	private LinearLayout headerLayout;
	MyRelativeLayout contentLayout;
	public boolean fromTopicPublish;
	private FrameLayout footerContainer;
	private TitleActionBar titleBar;
	private UserHeadIconView avatarView;
	TopicCommentAdapter huatiAdapter;
	UsedWareListAdapter wareAdapter;
	HuatiProductAdapter productAdapter;
	private VtalkTagAdapter topicInfoAdapter;
	private HuatiUserInfoAdapter userAdapter;
	HuatiPinglunAdapter commentsAdapter;
	HuatiRecommendAdapter footerAdapter;
	/**
	 * Parent adapter for the list. setupAdapters adds each section adapter to it in turn, and
	 * dataAdapter.getPostionStartOfAdapter gives a section's first row.
	 */
	MultiplicityTotalCountAdapter dataAdapter;
	/**
	 * list1 holds comments added while the local user is the poster, and list2 holds everyone
	 * else's, with pinned (is_top) comments kept ahead of the rest.
	 */
	TopicHomepageData homepageData;
	RecommendUnit recommendUnit;
	DeleteTopicManager deleteTopicManager;
	BaseTopicView headerView;
	/**
	 * Sticky owner flag. Once isLouzhu has found the local user to be the poster, it keeps
	 * returning true, even if huati.user later changes.
	 */
	boolean louzhuFlag = false;
	/**编辑模式*/
	boolean editMode = false;
	/**
	 * When set, onBackPressed calls back() directly and skips the keyboard's own back handling.
	 */
	boolean pendingExit = false;
	private View deleteFooter;
	private GiftInfo giftInfo;
	/**
	 * Makes sure the first-load scroll to the comments runs only once per activity.
	 */
	private boolean scrolledToPinglun = false;
	LoadingFollowView loadingView;
	FixScrollListener fixScrollListener;
	private GuideHolder guideHolder;
	private GuideTool guideTool;
	private String pinglunSlug = null;
	boolean followRunning = false;
	boolean deletingHuati = false;

	/**
	 * Delay, in milliseconds, for every scroll runnable this class posts on delayHandler.
	 */
	private final long scrollDelayMs = 300;
	/**
	 * Set in onCreate when the screen was opened for a topic just published. onResume then checks
	 * for a publish score.
	 */
	private boolean publishedFromLocal = false;

	private final int noneValue = -1;
	private final int zeroValue = 0;
	private final int oneValue = 1;
	private final int sevenValue = 7;
	boolean futureFlagF = false;
	boolean exitBlocked = false;
	boolean fromMass = false;
	boolean topicLoaded = false;
	int listPosition = 0;
	boolean fromHomepage = false;
	boolean shareCompleted = false;
	boolean huatiDeleted = false;
	/**
	 * Stays -1 until updateEditState runs. State 1 is edit mode; a user who is not the poster is
	 * always held at 3.
	 */
	private int currentTitleState = -1;
	public final int TYPE_TAGS = 0;
	public final int TYPE_PRODUCTS = 1;
	public final int TYPE_WARES = 2;
	public final int TYPE_OTHERS = 3;

	BaseTopicDetailAdapter.TopicDetailCallback commentCallback = new TopicDetailCallbacks(this);
	HuatiUserInfoAdapter.UserInfoCallback productCallback = new TopicUserClickListener(this);
	/**
	 * reportHuati does nothing while this is on.
	 */
	ReportStatus reportStatus = ReportStatus.off; // 举报状态
	/**
	 * When true, onResume clears it and reloads the topic detail.
	 */
	private boolean needRefresh = false;
	PullToRefreshBase.OnRefreshListener refreshListener = new PullRefreshListener(this);
	View.OnClickListener blankClickListener = new TopicReloadClickListener(this);
	View.OnClickListener toTopClickListener = new ToTopClickListener(this);
	boolean dataInited = false;
	/**
	 * Guards loadRelatedTopics so only one HuatiBestTask is started until the flag is cleared.
	 */
	boolean loadingMore = false;
	/**
	 * Guards loadGiftUser. GiftInfoTask clears it when its result arrives.
	 */
	private boolean giftLoading = false;
	private FollowManager followHelper = new FollowManager(currentActivity);
	BaseTopicView.CommentActionListener headerActionListener = new CommentKeyBoardCallback(this);
	/**
	 * Guards doPraiseHuati so a second praise request cannot start while one is marked as running.
	 */
	boolean praising = false;
	private PraiseManager topicPraiseHelper = new PraiseManager(currentActivity);
	TitleActionBar.ActionListener titleBarListener = new TitleBarActionListener(this);
	private int scrollOffset = 0;
	
	/**
	 * Registered in onCreate for the two actions added there and unregistered in onDestroy.
	 */
	private final BroadcastReceiver huatiBroadcastReceiver = new TopicBroadcastReceiver(this);

	/**
	 * Set in onResume and paired with browseEndSec from onPause to log how long the topic was
	 * viewed.
	 */
	long browseStartSec;
	long browseEndSec;

	public TopicDetailActivity()
	{
		super();
	}

	/**
	 * dataAdapter exists only after setupAdapters. A local topic skips loadData, so the null check
	 * keeps this call harmless for it.
	 */
	@Override
	public void notifyDataSetChanged()
	{
		if(dataAdapter != null)
			dataAdapter.notifyDataSetChanged();
	}

	public static Intent getStartActIntent(Context context, String slug)
	{
		// Same as the full overload with no Topic and ScrollType.none.
		return getStartActIntent(context, slug, null);
	}

	public static Intent getStartActIntent(Context context, String slug, Topic huati)
	{
		return getStartActIntent(context, slug, huati, ScrollType.none);
	}

	/**
	 * Works out the origin flags from the caller's type. Any FragmentActivity except
	 * PeriodHomeActivity counts as "from mass", and a HomeFragmentActivity also sets "from
	 * homepage". The caller's search source is copied only when the caller is a SearchHost with a
	 * non-null source.
	 */
	public static Intent getStartActIntent(Context context, String slug, Topic huati, ScrollType scrollType)
	{
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("huati slug", slug);
		boolean isFromMass = context instanceof FragmentActivity && !(context instanceof PeriodHomeActivity);
		boolean isFromHomepage = context instanceof HomeFragmentActivity;
		intent.putExtra("from mass", isFromMass);
		intent.putExtra("from homepage", isFromHomepage);
		intent.putExtra("EXTRA_INIT_SCROLLTYPE", scrollType);

		if(context instanceof SearchHost) {
			SearchHost searchHost = (SearchHost) context;
			if(searchHost.getSearchSource() != null) {
				intent.putExtra("search source", searchHost.getSearchSource());
			}
		}
		
		if(huati != null)
			intent.putExtra("huati", huati);
		return intent;
	}

	/**
	 * These shorter overloads set only the slug and flags. No scroll type is put in the intent, so
	 * onCreate falls back to ScrollType.none for them.
	 */
	public static Intent getStartActIntent(Context context, String slug, boolean isFromMass)
	{
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("huati slug", slug);
		intent.putExtra("from mass", isFromMass);
		return intent;
	}
	
	/**
	 * Same as the three-argument form, plus the "from topic publish" flag. onCreate turns that
	 * flag into publishedFromLocal.
	 */
	public static Intent getStartActIntent(Context context, String slug, boolean isFromMass, boolean fromTopicPublish)
	{
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("huati slug", slug);
		intent.putExtra("from mass", isFromMass);
		intent.putExtra("from topic publish", fromTopicPublish);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// These superclass fields are set before super.onCreate runs.
		statusLevel = 4;
		dataKind = 4;
		maxItems = 4;
		showActionBar = false;
		super.onCreate(savedInstanceState);

		// Listens for trial-report and topic-chosen broadcasts through TopicBroadcastReceiver for
		// as long as the activity lives.
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_trial_report");
		filter.addAction("choosed a huati");
		registerReceiver(huatiBroadcastReceiver, filter);

		activityContext = this;

		// Reads the slug and topic here, because the local-topic and empty-slug checks below
		// depend on them.
		readIntentExtras();

		deleteTopicManager = new DeleteTopicManager();
		// The first page size is 10, and lastPageCount starts out equal to it.
		pageLimit = 10;
		dataInited = true;
		setContentView(R.layout.activity_huati_detail);
		findViewById(R.id.huati_detail_keyboard).setVisibility(View.GONE); // the shared layout's other bar, which only HuatiDetailActivity wires (it shows itself when built)

		lastPageCount = pageLimit;
		headerOffset = getResources().getDimensionPixelOffset(R.dimen.px_114_w750);

		fromMass = getIntent().getBooleanExtra("from mass", false);
		fromTopicPublish = getIntent().getBooleanExtra("from topic publish", false);
		fromHomepage = getIntent().getBooleanExtra("from homepage", false);
		// Older overloads put no scroll type in the intent, so null falls back to none.
		scrollType = (ScrollType)getIntent().getSerializableExtra("EXTRA_INIT_SCROLLTYPE");
		if(scrollType == null)
			scrollType = ScrollType.none;

		// A local topic counts as just published even without the extra. Otherwise an empty slug
		// leaves at once, before any views are bound, which is why onDestroy checks
		// contentListView and deleteTopicManager for null.
		if(huati != null && huati.isLocalHuati) // 本地话题
		{
			fromTopicPublish = true;
		}
		else if(TextUtils.isEmpty(huatiSlug))
		{
			back();
			return;
		}
		// Created before bindViews, which places the delete footer inside it and adds it as the
		// list footer.
		footerContainer = new FrameLayout(this);
		
		if(fromTopicPublish)
		{
			publishedFromLocal = true;
		}
		
		LogUtil.d(logTag, "=============isFromMass:" + fromMass + "=============isFromHomePage:" + fromHomepage);

		// When the intent carried a Topic, its header is built now, before any server data exists.
		if(huati != null)
		{
			headerView = TopicViewFactory.createHeaderView(this, huati, homepageData, commentCallback);
		}
		
		// Must run before loadData, since setupAdapters sets its adapter on contentListView, which
		// is bound here.
		bindViews();
		
		guideTool = new GuideTool(currentActivity);
		guideHolder = new GuideHolder(currentActivity);
		
		loadAuthList();
		
		// A local topic is shown from the intent copy and sent to the server. It never calls
		// loadData, so the section adapters stay null.
		if(huati != null && huati.isLocalHuati) // 本地话题
		{
			preViewHuati();
			publishHuati();
		}
		else
		{
			loadData();
		}
	}
	
	/**
	 * Adapters come first so that the section adapters setTopicData fills already exist when
	 * HuatiLoadTask delivers its result.
	 */
	final void loadData()
	{
		setupAdapters();
		loadTopicDetail();
	}
	
	/**
	 * Draws the header from the current huati without any server data.
	 */
	public void preViewHuati()
	{
		refreshHeaderView(huati);
	}
	
	public void publishHuati()
	{
		// TopicVtalkPublishCallback receives the result of publishing the local topic.
		new TopicPublisher().publishTopic(TopicDetailActivity.this, huati, new TopicVtalkPublishCallback(this));
	}

	/**
	 * A data URI, when present, takes priority: its first path parameter becomes the slug, and no
	 * comment slug or Topic is read. Otherwise all three come from extras.
	 */
	void readIntentExtras()
	{
		if(!TextUtils.isEmpty(getIntent().getDataString()))
		{
			String[] params = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
			huatiSlug = params[0];
		}
		else
		{
			huatiSlug = getIntent().getStringExtra("huati slug");
			pinglunSlug = getIntent().getStringExtra("pinglun slug");
			huati = (Topic)getIntent().getSerializableExtra("huati");
		}
	}

	/**
	 * Each call makes a fresh parent adapter and sets it on the list. A section adapter is built
	 * and added only if it does not exist yet. Sections are added in this order: topic comments,
	 * used wares, products, tags, user info, comments, recommendations.
	 */
	void setupAdapters()
	{
		dataAdapter = new MultiplicityTotalCountAdapter();
		contentListView.setAdapter(dataAdapter);

		if(huatiAdapter == null)
		{
			huatiAdapter = new TopicCommentAdapter(this, huatiSlug, homepageData, activityHelper, this);
			dataAdapter.addDataAdapter(huatiAdapter);
		}
		
		if(wareAdapter == null)
		{
			wareAdapter = new UsedWareListAdapter(currentActivity, true);
			wareAdapter.setIsNeedHeader(true);
			wareAdapter.setTypeFrom(1000);
			wareAdapter.setIHuatiOperateCallBack(this);
			dataAdapter.addDataAdapter(wareAdapter);
		}
		
		if(productAdapter == null)
		{
			productAdapter = new HuatiProductAdapter(currentActivity, true);
			productAdapter.setIsNeedHeader(true);
			productAdapter.setTypeFrom(1000);
			productAdapter.setIHuatiOperateCallBack(this);
			productAdapter.setCallback(new ProductReportListener(this));
			dataAdapter.addDataAdapter(productAdapter);
		}
		
		if(topicInfoAdapter == null)
		{
			topicInfoAdapter = new VtalkTagAdapter(this, huati);
			topicInfoAdapter.setIHuatiOperateCallBack(this);
			dataAdapter.addDataAdapter(topicInfoAdapter);
		}

		if(userAdapter == null)
		{
			userAdapter = new HuatiUserInfoAdapter(this, huati == null ? null : huati.user, activityHelper);
			userAdapter.setCallback(productCallback);
			dataAdapter.addDataAdapter(userAdapter);
		}

		if(commentsAdapter == null)
		{
			// Seeds the comment section with the loaded list2 when one exists, and with null
			// otherwise.
			if(homepageData != null && homepageData.list2 != null)
				commentsAdapter = new HuatiPinglunAdapter(this, huatiSlug, homepageData.list2, this, activityHelper);
			else
				commentsAdapter = new HuatiPinglunAdapter(this, huatiSlug, null, this, activityHelper);
			dataAdapter.addDataAdapter(commentsAdapter);
		}
		
		if(footerAdapter == null)
		{
			footerAdapter = new HuatiRecommendAdapter(this);
			dataAdapter.addDataAdapter(footerAdapter);
		}

		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * Only ScrollType.pinglunTop triggers a scroll. The flag is set first, so later calls do
	 * nothing for either type.
	 */
	void scrollToPinglunIfNeeded()
	{
		if(!scrolledToPinglun)
		{
			scrolledToPinglun = true;
			switch(scrollType)
			{
				case pinglunTop:
					scrollToThePinglunTop();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Matches the registerReceiver in onCreate, which runs before the early return.
		unregisterReceiver(huatiBroadcastReceiver);
		try
		{
			// Exceptions from the header's teardown are swallowed so the rest of the cleanup still
			// runs.
			if(headerView != null)
				headerView.onDestroy();
		}
		catch(Exception e)
		{
		}

		if(contentListView != null)
			contentListView.setAdapter(null);

		// Cancels a pending topic delete so its result is not handled after the screen is gone.
		if(deleteTopicManager != null)
			deleteTopicManager.cancelAllTask();
		
		TopicPublishDataManager.clearFilterBitmap();
		
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Hides the keyboard's product pop-up before the screen is covered.
		if(topicKeyBoard != null)
			topicKeyBoard.showProductPopWindow(false);

		// Ends the span that onResume started and logs it. A failure in the stat call is only
		// logged.
		browseEndSec = MeilaConst.currentTimeSec();
		try
		{
			StatFunctions.log_usage_vtalkdetail_time(browseStartSec, browseEndSec, "topic_detail", huatiSlug, null, null);
		}
		catch(Exception e)
		{
			LogUtil.d(logTag, e.getMessage());
		}
	}

	@Override
	public void onResume() 
	{
		if(needRefresh)
		{
			needRefresh = false;
			loadTopicDetail();
		}
		
		// Reports a publish score only for a screen opened after publishing. fromTopicPublish is
		// then cleared, so it affects the first resume only.
		if(publishedFromLocal && GainScore.hasPublishTopicGainScore())
			onReceiveScore(GainScore.getPublishTopicGainScore());
		fromTopicPublish = false;
		
		ToastUtil.hideSoftInput(this);
		// Starts the viewing span that onPause closes.
		browseStartSec = MeilaConst.currentTimeSec();
		super.onResume();
	}
	
	/**
	 * 设置编辑模式
	 * @param isEdit
	 */
	@Override
	public void setEditMode(boolean isEdit)
	{
		// Sections that implement EditModeCallback stay visible and switch mode, and all other
		// sections are hidden while editing. In edit mode the delete footer shows, the input
		// keyboard hides, pull-to-refresh is off and the header redraws. Nothing changes until
		// dataAdapter exists.
		editMode = isEdit;
		if(dataAdapter != null)
		{
			for(MeilaBaseAdapter sa : dataAdapter.sessionAdapters.values())
			{
				if(sa instanceof EditModeCallback)
				{
					EditModeCallback callback = (EditModeCallback)sa;
					callback.setEditMode(isEdit);
					sa.setVisable(true);
				}
				else
				{
					sa.setVisable(!isEdit);
				}
			}
			deleteFooter.setVisibility(isEdit ? View.VISIBLE : View.GONE);
			if(topicKeyBoard != null)
			{
				topicKeyBoard.setVisibility(isEdit ? View.GONE : View.VISIBLE);
				// The keyboard is given the topic's used products again whenever the mode
				// switches.
				if (huati != null)
				{
					if (huati.used_products != null)
						topicKeyBoard.setProducts(huati.used_products);
				}
			}
			
			autoLoadListView.setPullToRefreshEnabled(!isEdit);
			if(headerView != null)
			{
				headerView.setEditMode(isEdit);
				headerView.reSetView();
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void doLongClick(String content, String itemSlug, String pinglunSlug, VtalkTargetType type, String userSlug)
	{
		// The user's own content offers copy and delete, anyone else's offers copy and report. Any
		// Throwable from building the dialog is logged, not thrown.
		try
		{
			if(User.isLocalUser(userSlug))
			{
				String[] items = new String [] { "复制", "删除" };
				ListAlertDialog dialog = new ListAlertDialog(currentActivity);
				dialog.setTitleHidden(true);
				dialog.setItems(items, new DeleteOrCopyDialogListener(this, content, type, pinglunSlug, itemSlug));
				dialog.show();
			}
			else
			{
				String[] items = new String [] { "复制", "举报" };
				ListAlertDialog dialog = new ListAlertDialog(currentActivity);
				dialog.setTitleHidden(true);
				dialog.setItems(items, new CopyOrOperateDialogListener(this, content, type, itemSlug));
				dialog.show();
			}
		}
		catch(Throwable e)
		{
			LogUtil.e(logTag, e);
		}
	}

	@Override
	public void scrollToThePinglunTop()
	{
		// Scrolls after scrollDelayMs through ScrollToPositionRunnable rather than at once.
		try
		{
			delayHandler.postDelayed(new ScrollToPositionRunnable(this), scrollDelayMs);
		}
		catch(Exception e)
		{
			LogUtil.e(logTag, e);
		}
	}

	void followHuati()
	{
		// Requires login and a loaded topic. The progress text reflects the current is_follow
		// state, and HuatiFollowTask sends the request.
		if(checkUserLogin(null))
		{
			if(huati != null)
			{
				followRunning = true;
				if(huati.is_follow)
					showProgressDlg(getString(R.string.huati_del_follow_ing), false);
				else
					showProgressDlg(getString(R.string.huati_follow_ing), false);
				new HuatiFollowTask(this).execute(); // 关注话题
			}
		}
	}

	void reportHuati()
	{
		// Reporting is blocked while reportStatus is on, and login is checked before the report
		// dialog is shown.
		if ((reportStatus != ReportStatus.on) && checkUserLogin(null))
			reportHelper.doReport(VtalkTargetType.vtalk.name(), huatiSlug, "确定举报该话题吗？");
	}

	@Override
	public void setShareParams()
	{
		// Leaves shareParams unchanged when no topic is loaded.
		if(huati != null)
		{
			shareParams.share_label = "vtalk";
			shareParams.title = huati.title;
			shareParams.content = null;
			shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, huati.share_url);
			shareParams.shareObjSlug = huatiSlug;
			// Image choice: with two or more images the first image's img4 is used, with exactly
			// one its thumb(). With no images, the first product's banner_thumb is used.
			// snapshot_url goes into imgUrl on its own.
			if(huati.imgs != null && huati.imgs.size() > 0)
			{
				String imgUrl = huati.imgs.size() > 1 ? huati.imgs.get(0).img4 : huati.imgs.get(0).thumb();
				shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, imgUrl);
			}
			else if(huati.products != null && huati.products.size() > 0)
			{
				shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, huati.products.get(0).banner_thumb);
			}
			if(!TextUtils.isEmpty(huati.snapshot_url))
				shareParams.imgUrl = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, huati.snapshot_url);
		}
	}

	@Override
	public void doShare()
	{
		// Clears shareCompleted so onUserShareComplete ignores a result until something sets it
		// again. Also reloads the auth list before sharing.
		shareCompleted = false;
		loadAuthList();
		super.doShare();
	}

	/**
	 * Login-gated confirm dialog for deleting the topic. HuatiDeleteDialogListener handles the
	 * buttons.
	 */
	void showDeleteConfirm()
	{
		if(checkUserLogin(null))
		{
			UnifyDialogData data = new UnifyDialogData();
			data.okString = getResources().getString(R.string.shanchu);
			data.cancelString = getResources().getString(R.string.comment_cancel);
			data.title = getResources().getString(R.string.huati_delete_confirm_text);

			UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
			dialog.setCallBack(new HuatiDeleteDialogListener(this, dialog));
			dialog.show();
		}
	}

	public void doLikeSuccess()
	{
		// Broadcasts a like-success action for other screens that listen for it.
		Intent intent = new Intent("NailFragment.ACTION_DO_LIKE_OK");
		currentActivity.sendBroadcast(intent);
	}
	
	@Override
	public void doDeleteHuatiTags(VtalkTag tag)
	{
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确定删除该标签吗？";
		data.cancelString = "取消";
		data.okString = "删除";
		UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		dialog.setCallBack(new VtalkTagDeleteListener(this, tag));
		dialog.show();
	}

	@Override
	public void doDeleteUsedProduct(Product product)
	{
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确定删除该产品吗？";
		data.okString = "删除";
		data.cancelString = "取消";

		UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		dialog.setCallBack(new ProductDeleteListener(this, product));
		dialog.show();
	}
	
	@Override
	public void doDeleteUsedWare(WareItem ware)
	{
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确定删除该商品吗？";
		data.okString = "删除";
		data.cancelString = "取消";

		UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		dialog.setCallBack(new WareDeleteListener(this, ware));
		dialog.show();
	}

	/**
	 * Generic delete confirmation for a slug. DeleteTopicDialogListener handles the confirmation.
	 */
	void showDeleteTopicDialog(String slug)
	{
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确认删除吗？";
		data.cancelString = "取消";
		data.okString = "删除";

		UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
		dialog.setCallBack(new DeleteTopicDialogListener(this, slug));
		dialog.show();
	}

	/**
	 * ret 0 counts as success: a toast, a broadcast carrying the deleted topic, then the screen
	 * closes. A failure shows the server's msg when it has one and a generic text otherwise. The
	 * progress dialog is dismissed in every case.
	 */
	private void onDeleteResult(ServerResult result, String slug)
	{
		if(result != null && result.ret == 0)
		{
			String msg = getResources().getString(R.string.huati_delete_ok);
			ToastUtil.displayToastWithImg(currentActivity, msg);

			Intent intent = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_OK");
			intent.putExtra("huati", huati);
			sendBroadcast(intent);
			back();
		}
		else if(result != null && !TextUtils.isEmpty(result.msg))
		{
			ToastUtil.displayToastCenter(currentActivity, result.msg);
		}
		else
		{
			ToastUtil.displayToast(currentActivity, "操作失败...");
		}
		dismissProgressDlg();
	}

	/**
	 * Posts ScrollToTopRunnable after scrollDelayMs.
	 */
	void scheduleScrollToTop()
	{
		delayHandler.postDelayed(new ScrollToTopRunnable(this), scrollDelayMs);
	}

	/**
	 * Pull-to-refresh entry. It queues the scroll to the top and reloads the topic.
	 */
	@Override
	public void onAutoRefesh()
	{
		scheduleScrollToTop();
		loadTopicDetail(); // 下拉刷新话题
	}

	public void doPraiseHuati()
	{
		// Requires login, no praise already running and a loaded topic. like is true when
		// like_info is missing or not yet liked, so each call flips the current state.
		if(checkUserLogin(false, null) && !praising && huati != null)
		{
			praising = true;
			boolean like = huati.like_info == null || !huati.like_info.is_liked;
			topicPraiseHelper.doPraise(huati.slug, MeilaJump.JumpLabel.vtalk.name(), like, new PraiseResultCallback(this));
		}
	}

	@Override
	public void onUserShareComplete(String platformName, int errCode)
	{
		super.onUserShareComplete(platformName, errCode);
		
		try
		{
			if(shareCompleted)
			{
				if(headerView != null)
					headerView.onUserShareComplete(platformName, errCode);
				shareCompleted = false;
			}
		}
		catch(Exception ex)
		{
			LogUtil.e(logTag, ex.getMessage());
		}
	}

	@Override
	public void refreshLikeInfo(Praise result)
	{
		// Applies the server's like state and count to the topic. Nothing changes if the topic has
		// no like_info or the result is null.
		if(huati.like_info == null || result == null)
			return;

		huati.like_info.is_liked = result.is_like;
		huati.like_info.like_count = result.like_count;
		// On a like, the local user is inserted at the front of like_users unless already listed;
		// when already listed the method returns here.
		if(huati.like_info.is_liked)
		{
			if(huati.like_info.like_users == null)
				huati.like_info.like_users = new ArrayList<User>();

			User local = User.getLocalUser();
			for(User login : huati.like_info.like_users)
			{
				if(login != null && login.slug != null)
				{
					if(login.slug.equals(local.slug))
						return;
				}
			}
			huati.like_info.like_users.add(0, User.getLocalUser());
		}
		else
		{
			// On an unlike, the local user's entries are removed from like_users, matched by slug.
			if(huati.like_info.like_users != null)
			{
				User local = User.getLocalUser();
				if(local != null)
				{
					for(int i = 0; i < huati.like_info.like_users.size(); i++)
					{
						User login = huati.like_info.like_users.get(i);
						if(login != null && !TextUtils.isEmpty(login.slug))
						{
							if(login.slug.equals(local.slug))
							{
								huati.like_info.like_users.remove(i);
							}
						}
					}
				}
			}
		}
		// Redraws the header, gives the keyboard the updated topic and copies the new like count
		// into the comment section's show info.
		headerView.resetData(huati, homepageData);

		resetReplyOkBtn(true);
		HuatiInfoViewDarShowData info = commentsAdapter.getShowInfo();
		if (info != null)
		{
			info.like_count = result.like_count;
			commentsAdapter.setShowInfo(info);
		}
	}


	/**
	 * The enable argument is ignored here: the keyboard only receives the current topic.
	 */
	public void resetReplyOkBtn(boolean enable)
	{
		topicKeyBoard.setHuati(huati);
	}

	/** 定位到评论位置 */
	public void moveToCunrrentPosition(String slug)
	{
		int itemPos = 0;
		if (slug == null)
		{
			itemPos = getPosition(0, 0);
			contentListView.setSelection(itemPos);
		}
		else
		{
			if (homepageData != null && homepageData.list1 != null && homepageData.list1.size() > 0)
			{
				for (int i = 0; i < homepageData.list1.size(); i++)
				{
					TopicComment co = homepageData.list1.get(i);
					if (co != null)
					{
						if (slug.equals(co.slug))
						{
							itemPos = getPosition(1, i);
							contentListView.setSelection(itemPos);
							return;
						}
					}
				}
			}
			if (homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
			{
				for (int i = 0; i < homepageData.list2.size(); i++)
				{
					TopicComment co = homepageData.list2.get(i);
					if (co != null)
					{
						if (slug.equals(co.slug))
						{
							itemPos = getPosition(2, i);
							contentListView.setSelection(itemPos);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Starts a DeleteAddOnTask for a tag, product or ware, going by type.
	 */
	void executeDeleteItem(String slug, DeleteItemType type, Object object)
	{
		new DeleteAddOnTask(this, type, slug, object).execute();
	}

	/**
	 * Maps a list type and index to a list row. Type 0 gives 1, type 1 gives index + 2, and type 2
	 * counts past list1, a gift row and a list2 header. Example: list1 of 2, gifts enabled,
	 * non-empty list2 and index 0 give 1 + 2 + 1 + 1 + 0 = 5.
	 */
	public int getPosition(int listType, int index)
	{
		int position = 1;
		if (listType != 0)
		{
			if (listType == 1)
			{
				position = index + 2;
			}
			else if (listType == 2)
			{
				if (homepageData != null && homepageData.list1 != null)
					position = 1 + homepageData.list1.size();
				if (huati != null && huati.is_gift_enabled)
					position++;
				if (homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
					position++;
				position += index;
			}
		}
		return position;
	}

	/**
	 * Item kinds that executeDeleteItem can remove from the topic.
	 */
	public enum DeleteItemType
	{
		tags, products, wares
	};

	@Override
	public void onHuifuSuccess(String mCommentSlug, HuatiPinglunHuifu huifu)
	{
		List<TopicComment> list = null;
		int index = 0;
		for (int i = 0; homepageData.list1 != null && i < homepageData.list1.size(); i++)
		{
			if (homepageData.list1.get(i).slug.equals(mCommentSlug))
			{
				list = homepageData.list1;
				index = i;
				break;
			}
		}
		if (list == null)
		{
			for (int i = 0; homepageData.list2 != null && i < homepageData.list2.size(); i++)
			{
				if (homepageData.list2.get(i).slug.equals(mCommentSlug))
				{
					list = homepageData.list2;
					index = i;
					break;
				}
			}
		}

		if (huifu != null && list != null && index >= 0 && index <= list.size() - 1)
		{
			if (list.get(index).replies == null)
				list.get(index).replies = new ArrayList<HuatiPinglunHuifu>();
			list.get(index).replies.add(huifu);// 进行添加回复
			list.get(index).reply_count++;// 进行回复的增加
			topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);
			topicKeyBoard.replyEtSetText("");
			if (headerView != null)
				headerView.resetData(homepageData);
			notifyDataSetChanged();
			ToastUtil.hideSoftInput(currentActivity);
		}
	}

	@Override
	public void onPinglunSuccess(TopicComment pinglun)
	{
		if((pinglun != null) && isLouzhu())
		{
			if(homepageData != null)
			{
				if(homepageData.list1 != null)
				{
					homepageData.list1.add(pinglun);
				}
				else
				{
					homepageData.list1 = new ArrayList<TopicComment>();
					homepageData.list1.add(pinglun);
				}
			}
		}
		else
		{
			if(homepageData != null)
			{
				if(homepageData.list2 != null)
				{
					if(homepageData.list2.size() != 0)
					{
						int len = homepageData.list2.size();
						boolean flag = false; // 判断是否所有评论都为置顶评论
						for(int i = 0; i < len; i++)
						{
							TopicComment comment = homepageData.list2.get(i);
							if(comment != null)
							{
								if(!comment.is_top)
								{
									homepageData.list2.add(i, pinglun);
									flag = true;
									break;
								}
							}
						}
						if(!flag)
							homepageData.list2.add(pinglun);
					}
					else
					{
						homepageData.list2.add(0, pinglun);
					}
				}
				else
				{
					homepageData.list2 = new BaseArrayList<TopicComment>();
					homepageData.list2.add(0, pinglun);
				}
				homepageData.comment_count++;
			}
		}
		if(headerView != null)
		{
			headerView.resetData(homepageData);
		}

		// Clears the keyboard's append, reply state and text, then scrolls to the comments.
		topicKeyBoard.resetAppend(false);
		topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);
		topicKeyBoard.replyEtSetText("");

		notifyDataSetChanged();
		scrollToThePinglunTop();
	}

	void updateSlug(String slug)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			case 1001:
				if(data != null && resultCode == Activity.RESULT_OK)
				{
					TopicComment pinglun = (TopicComment)data.getSerializableExtra("data");
					if(pinglun != null)
					{
						new TopicPublisher().publishTopicComment(this, huatiSlug, pinglun, new TopicPublishCallback(this));
					}
				}
				break;
			case 1002:
				if(data != null && resultCode == Activity.RESULT_OK)
				{
					TopicComment pinglun = (TopicComment)data.getSerializableExtra("huati pinglun");
					if(homepageData != null && pinglun != null)
					{
						if(homepageData.list1 == null)
							homepageData.list1 = new ArrayList<TopicComment>();
						homepageData.list1.add(pinglun);
						dataAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1003:
				if (data != null && resultCode == Activity.RESULT_OK)
				{
					List<Product> products = (List<Product>) data.getSerializableExtra("EXTRA_ADD_PRODUCT_LIST_TO_HUATI");
					if (products != null)
					{
						if (huati.used_products == null)
						{
							huati.used_products = new ArrayList<Product>();
						}
						
						String tips = "";
						// Removes every returned product whose slug is null or already used, then
						// toasts if any was dropped. j runs backwards so remove(j) does not shift
						// entries not yet checked.
						for (int i=0; i<huati.used_products.size(); i++)
						{
							Product hp = huati.used_products.get(i);
							for (int j=products.size()-1; j>=0; j--)
							{
								Product p = products.get(j);
								if (p.slug == null || p.slug.equals(hp.slug))
								{
									tips += p.name + " ";
									products.remove(j);
								}
							}
						}
						
						if (!TextUtils.isEmpty(tips))
							ToastUtil.displayToastCenter(this, getString(R.string.product_already_added));
						
						huati.used_products.addAll(products);
						
						// The ware section draws its bottom line only when the topic ends up with
						// no products.
						if(huati.used_products.size() == 0)
						{
							wareAdapter.setNeedBottomLine(true);
						}
						else
						{
							wareAdapter.setNeedBottomLine(false);
						}
						dataAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1004:
				if (data != null && resultCode == Activity.RESULT_OK)
				{
					List<VtalkTag> tags = data.getParcelableArrayListExtra("data");

					if (tags != null)
					{
						for (VtalkTag tag : tags)
						{
							// Adds a returned tag only if containsTag finds no existing tag with
							// the same title and tag_id.
							if (!containsTag(huati.vtalk_tags, tag))
								huati.vtalk_tags.add(tag);
						}
						
						dataAdapter.notifyDataSetChanged();
					}
				}
				break;
			
			case 1005:
				if(data != null && resultCode == Activity.RESULT_OK)
				{
					List<WareItem> mWares = (List<WareItem>) data.getSerializableExtra("EXTRA_ADD_WARE_LIST_TO_HUATI");
					if(mWares != null)
					{
						if(huati.used_wares == null)
						{
							huati.used_wares = new ArrayList<WareItem>();
						}
						String tips = "";
						// Same backward-scan removal as for products: wares with a null or
						// existing slug are dropped before the rest are appended.
						for(int i = 0; i < huati.used_wares.size(); i++)
						{
							WareItem hp = huati.used_wares.get(i);
							for(int j = mWares.size() - 1; j >= 0; j--)
							{
								WareItem p = mWares.get(j);
								if(p.slug == null || p.slug.equals(hp.slug))
								{
									tips += p.name + " ";
									mWares.remove(j);
								}
							}
						}
						if(!TextUtils.isEmpty(tips))
							ToastUtil.displayToastCenter(this, getString(R.string.ware_already_added));
						huati.used_wares.addAll(mWares);
						dataAdapter.notifyDataSetChanged();
					}
				}
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * A match needs a non-null title and tag_id on the incoming tag, both equal to those of an
	 * existing tag. A null tag returns false.
	 */
	private boolean containsTag(List<VtalkTag> list, VtalkTag tag)
	{
		if (tag != null)
		{
			for (VtalkTag curTag : list)
			{
				if (tag.title != null && tag.title.equals(curTag.title) && tag.tag_id != null && tag.tag_id.equals(curTag.tag_id))
					return true;
			}
		}
		return false;
	}

	/**
	 * asc and desc carry only a string value, and on and off only an int value. The other field
	 * stays at its default.
	 */
	enum ReportStatus
	{
		asc("asc"), desc("desc"), on(1), off(0);

		int intValue;
		String stringValue;

		ReportStatus(int value)
		{
			this.intValue = value;
		}

		ReportStatus(String value)
		{
			this.stringValue = value;
		}
	}

	/**
	 * Scroll action carried in the launch intent. Only pinglunTop triggers an initial scroll.
	 */
	public enum ScrollType
	{
		none, pinglunTop
	};

	/**
	 * Single-method callback held in fixScrollListener.
	 */
	public interface FixScrollListener
	{
		void onFixScroll();
	}

	private void bindViews()
	{
		// The root layout reports touch-downs to this activity, and the content layout reports
		// resizes to keyBoardListener.
		MyLinearLayout rootView = (MyLinearLayout)findViewById(R.id.myLinearLayout);
		rootView.setOnTouchDownListener(this);

		contentLayout = (MyRelativeLayout)findViewById(R.id.content_layout);
		contentLayout.setOnResizeListener(keyBoardListener); // 设置文字编辑键盘高度变化监听

		blankLayout = (BlankRelativeLayout)findViewById(R.id.blank_layout);
		blankLayout.setOnBlankClickListener(blankClickListener);

		autoLoadListView = (AutoLoadListView)findViewById(R.id.listview);
		autoLoadListView.onAutoLoadComplete(false);
		
		contentListView = autoLoadListView.getRefreshableView();
		contentListView.setAdapter(null);

		// The inflated header holds huati_layout, which refreshHeaderView fills. The delete footer
		// starts hidden and is shown only in edit mode.
		headerLayout = (LinearLayout)View.inflate(currentActivity, R.layout.item_huatidetail_header, null);
		deleteFooter = View.inflate(currentActivity, R.layout.footer_huati_delete, null);
		deleteFooter.setVisibility(View.GONE);
		footerContainer.addView(deleteFooter);
		contentListView.addHeaderView(headerLayout);
		contentListView.addFooterView(footerContainer);
		
		autoLoadListView.setOnRefreshListener(refreshListener);
		autoLoadListView.setFooterVisible(false);

		topicKeyBoard = (MeilaTopicKeyBoard)findViewById(R.id.ll_edit_huati);// 底部编辑框
		topicKeyBoard.setResetReplyLayoutCallBack(this);
		topicKeyBoard.setReplyBtnListener(new TopicKeyBoardListener(this));
		topicKeyBoard.setPraiseListener(new TopicPraiseListener(this));
		// The inherited rootView field holds the to-top button here, starting hidden.
		// updateViewsForState hides it on errors.
		this.rootView = findViewById(R.id.to_top_iv);
		this.rootView.setOnClickListener(toTopClickListener);
		this.rootView.setVisibility(View.GONE);

		autoLoadListView.setOnScrollListener(new TopicScrollListener(this));

		// Runs after topicKeyBoard is bound, because initTitleBar may call updateEditState, which
		// switches the keyboard's visibility.
		initTitleBar();
		
		setFooterClickListener();
	}
	
	void setFooterClickListener()
	{
		// The delete footer click goes to LouzhuClickListener.
		deleteFooter.setOnClickListener(new LouzhuClickListener(this));
	}
	
	@Override
	public boolean isLouzhu()
	{
		// True when the topic's user is the local user, or after any earlier call found that,
		// because louzhuFlag is kept.
		boolean isLouzhu = false;
		if (huati != null && huati.user != null)
		{
			isLouzhu = huati.user.isLocalUser();
		}
		if (isLouzhu)
			louzhuFlag = isLouzhu;
		return (louzhuFlag || isLouzhu);
	}

	@Override
	public void onDelPinglunSuccess(String slug)
	{
		if(homepageData != null)
		{
			List<TopicComment> list = null;
			if (isLouzhu())
				list = homepageData.list1;
			else
				list = homepageData.list2;
			
			for (int i = 0; i < list.size(); i++)
			{
				if (slug.equals(list.get(i).slug))
				{
					list.remove(i);
					if (!isLouzhu())
						homepageData.comment_count--;
					break;
				}
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public void onDelPinglunHuifuSuccess(String commentSlug, String replySlug)
	{
		boolean delSuccess = false;
		for (int i = 0; i < 2; i++)
		{
			List<TopicComment> list = null;
			if (i == 0)
			{
				if (homepageData != null && homepageData.list1 != null && homepageData.list1.size() > 0)
				{
					list = homepageData.list1;
				}
			}
			else
			{
				if (homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
				{
					list = homepageData.list2;
				}
			}
			
			if (list == null || list.size() == 0)
				continue;

			for (int j = 0; j < list.size(); j++)
			{
				TopicComment comment = list.get(j);
				if (commentSlug != null && comment != null && commentSlug.equals(comment.slug) && comment.replies != null)
				{
					for (int k = 0; k < comment.replies.size(); k++)
					{
						if (replySlug != null && comment.replies.get(k) != null && replySlug.equals(comment.replies.get(k).slug))
						{
							list.get(j).replies.remove(k);
							delSuccess = true;
							break;
						}
					}
				}
				
				if (delSuccess)
				{
					break;
				}
			}

			if (delSuccess)
			{
				break;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * True only when the topic's circle marks the viewer as admin.
	 */
	final boolean isCircleAdmin()
	{
		return (huati != null && huati.circle != null && huati.circle.is_admin);
	}

	/**
	 * Offers only to mark the topic as best. An already-best topic gets a toast saying to undo it
	 * in the admin backend.
	 */
	final void markBest()
	{
		if (huati != null)
		{
			if (!huati.is_best)
			{
				UnifyDialogData data = new UnifyDialogData();
				data.title = "确定要对该话题\"加精\"吗?";
				data.cancelString = currentActivity.getResources().getString(R.string.publish_cancel);
				data.okString = currentActivity.getResources().getString(R.string.confirm);
				UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
				dialog.setCallBack(new TopicConfirmDialogListener(this));
				dialog.show();
			}
			else
			{
				Toast.makeText(currentActivity, "请在管理后台操作取消!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Needs a loaded topic, and loadingMore keeps a second HuatiBestTask from starting.
	 */
	final void loadRelatedTopics()
	{
		if(huati != null)
		{
			if(!loadingMore)
			{
				loadingMore = true;
				new HuatiBestTask(this).execute();
			}
		}
	}

	/**
	 * Starts HuatiLoadTask. It is used for the first load, pull-to-refresh and resume refreshes.
	 */
	void loadTopicDetail()
	{
		new HuatiLoadTask(this).execute(); // 加载话题
	}

	/**
	 * Returns null for a null topic. Otherwise the item's name and icon show whether the topic is
	 * already best, and its click goes to TopicShareCallback.
	 */
	final ShareBarItem buildBestItem(Topic huati)
	{
		ShareBarItem item = null;
		if (huati != null)
		{
			TopicShareCallback jiajingCallback = new TopicShareCallback(this);
			item = new ShareBarItem(0, "加精", jiajingCallback);
			if(huati.is_best)
			{
				item.name = currentActivity.getResources().getString(R.string.is_best);
				item.iconResId = R.drawable.topic_more_jiajin_pressed;
			}
			else
			{
				item.name = currentActivity.getResources().getString(R.string.set_best);
				item.iconResId = R.drawable.topic_more_jiajin;
			}
		}
		return item;
	}
	
	/**
	 * errorMode 1 shows the deleted-topic blank screen with its own image, text and title and no
	 * button. Mode 0 uses showBlank, and any other mode plain show. An error also hides the to-top
	 * button, keyboard, avatar and title view 2; success shows all but the to-top button.
	 */
	void updateViewsForState(boolean errorFlag, int errorMode) 
	{
		switch(errorMode)
		{
		case 1:
			blankLayout.show(errorFlag);
			if (errorFlag)
			{
				blankLayout.setBlankImage(R.drawable.empty_photo_huati);
				blankLayout.setBlankText(R.string.huati_deleted_empty);
				titleBar.setTitleText(getString(R.string.huati_delete_title));
				blankLayout.setBlankButtonVisibility(View.GONE);
			}
			break;
		case 0:
			blankLayout.showBlank(errorFlag);
			break;
		default:
			blankLayout.show(errorFlag);
			break;
		}
		
		if (errorFlag)
		{
			rootView.setVisibility(View.GONE);
			topicKeyBoard.setVisibility(View.GONE);			
			titleBar.setHideView(2);
			avatarView.setVisibility(View.GONE);
		}
		else
		{
			topicKeyBoard.setVisibility(View.VISIBLE);
			titleBar.setShowView(2);
			avatarView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs the adapters from setupAdapters. A null topic is ignored. Otherwise huati is replaced,
	 * the header is rebuilt and every section is refilled from the new topic.
	 */
	void setTopicData(Topic data)
	{
		if(data != null)
		{
			huati = data;
			headerView = TopicViewFactory.createHeaderView(this, huati, homepageData, commentCallback);
			
			setAvatarUser();
				
			topicKeyBoard.setInputState(MeilaTopicKeyBoard.InputState.huati);

			changeCollectBtnStatus(huati.is_follow);

			// 更新使用过的产品信息
			int paddingSize = 0;
			// The ware section's bottom line is cleared when wares exist and set again below if
			// the product list is empty.
			if (huati.used_wares != null)
			{
				wareAdapter.setDataList(huati.used_wares);
				wareAdapter.setNeedBottomLine(false);
			}
			wareAdapter.setHuatiSlug(huati.slug);
			
			if(huati.used_products != null)
			{
				productAdapter.setDataList(huati.used_products);
				// The product header gets px_60_w750 top padding only when a non-empty ware list
				// sits above it, and zero otherwise.
				if(huati.used_wares != null && huati.used_wares.size() != 0)
				{
					paddingSize = currentActivity.getResources().getDimensionPixelOffset(R.dimen.px_60_w750);
				}
				productAdapter.setHeadTopPadding(paddingSize);
				productAdapter.setHuatiSlug(huati.slug);
				if(huati.used_products.size() == 0)
				{
					wareAdapter.setNeedBottomLine(true);
				}
				topicKeyBoard.setProducts(huati.used_products);
			}

			topicKeyBoard.setHuati(huati);
			
			topicInfoAdapter.setData(huati);
			
			if (huati != null)
				userAdapter.setData(huati.user);
			
			commentsAdapter.setShowInfo(new HuatiInfoViewDarShowData(huati));
			
			refreshHeaderView(huati);
			// Gift data is fetched only for topics with gifts enabled.
			if(huati.is_gift_enabled)
			{
				loadGiftUser();
			}
			// Picks delete or report in the share bar now that the poster is known, then refreshes
			// the list.
			resetDeleteAction();
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts GiftInfoTask unless one is already in flight.
	 */
	private void loadGiftUser()
	{
		if(!giftLoading)
		{
			giftLoading = true;
			new GiftInfoTask().execute();
		}
	}

	/**
	 * Works from the huati field. A header is created only if none exists, then it gets the action
	 * listener and data and replaces whatever huati_layout held.
	 */
	void refreshHeaderView(Topic topic)
	{
		if(headerView == null)
		{
			headerView = TopicViewFactory.createHeaderView(this, huati, homepageData, null);
		}
		headerView.setCallback(headerActionListener);
		headerView.resetData(huati, homepageData);
		// Only a PlainTopicView gets the long-click listener on its text.
		if(headerView instanceof PlainTopicView)
		{
			((PlainTopicView)headerView).setOnTextLongClickListener(new TopicLongClickListener(this));
		}

		LinearLayout hl = (LinearLayout)headerLayout.findViewById(R.id.huati_layout);
		hl.removeAllViews();
		hl.addView(headerView.getView());
	}

	/** 处理关注用户按钮点击事件 */
	public void doAtten() 
	{
		int sns_status = huati.sns_status;
		followHelper.doFollow(sns_status, huati.user.slug, "user", new TopicFollowCallback(this));
	}
	
	void broadcastSnsStatus(User user)
	{
		// Broadcasts the user with the changed follow state.
		Intent intent = new Intent("action_user_sns_status_change");
		intent.putExtra("user", user);
		sendBroadcast(intent);
	}

	void loadAuthList()
	{
		// AuthListTask contacts the server only when no auth list is cached.
		new AuthListTask().execute();
	}

	final void loadCircleInfo()
	{
		new TopicDetailLoadTask(this).execute();
	}
	
	/***
	 * 获取相关推荐话题
	 */
	public void getRelatedVtalks()
	{
		new RelatedVtalksLoadTask(this).execute();
	}

	@Override
	public void onBackPressed() 
	{
		// Clears the pending-input flags. The screen closes when pendingExit is set, or when the
		// keyboard's onBackPressed returns true.
		isAddingPinglun = false;
		isAddingHuifu = false;
		futureFlagF = false;
		if (pendingExit)
		{
			back();
		}
		else if (topicKeyBoard.onBackPressed())
		{
			back();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In edit mode the back key is consumed and nothing happens.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			isAddingPinglun = false;
			isAddingHuifu = false;
			futureFlagF = false;
			if (editMode)
			{
				return true;
			}
		}
		// Checks for unsent text only for the back key when exit is not blocked. If the confirm
		// dialog is shown, false is returned and the super handler is skipped.
		if (keyCode != KeyEvent.KEYCODE_BACK || exitBlocked || !checkInputDonotExit())
			return super.onKeyDown(keyCode, event);
		return false;
	}
	
	/**
	  * 检查用户编辑框中是否有数据，提醒用户是否退出之类的
	  * 如果有数据则返回true;
	  * 如果没有数据则返回false;
	  * @return
	  */
	public boolean checkInputDonotExit()
	{
		// Showing the dialog is a side effect, and BackDialogListener handles the user's choice.
		if (topicKeyBoard.getText().length() > 0)
		{
			UnifyDialogData data = new UnifyDialogData();
			data.title = "确定结束本次输入吗?";
			data.cancelString = "取消";
			data.okString = "结束输入";
			UnifyPopupDialog dialog = new UnifyPopupDialog(currentActivity, data, R.style.UnifyDialog);
			dialog.setCallBack(new BackDialogListener(this));
			dialog.show();
			return true;
		}
		return false;
	}

	@Override
	public void initShareActionBar()
	{
		// The share bar always gets copy-link and follow buttons. Delete or report is added by
		// resetDeleteAction.
		showCopyButton(new CopyLinkShareCallBack(this));
		showCollectButton(new TopicFollowShareCallBack(this));
	}
	
	public void resetDeleteAction()
	{
		// A logged-in poster or circle admin gets delete instead of report. Everyone else gets
		// report.
		if(User.getLocalUser() != null && (isLouzhu() || isCircleAdmin()))
		{
			hideReportButton();
			showDeleteButton(new LouzhuShareCallBack(this));
		}
		else
		{
			hideDeleteButton();
			showReportButton(new TopicReportShareCallBack(this));
		}
	}
	
	@Override
	public void onFooterViewClick()
	{
		// A failed stat call is only logged, and the all-comments screen opens regardless.
		try {
			if( huati != null ) {
				StatFunctions.log_click_vtalkdetailv5_allcomment(huati.slug);
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
		activityContext.startActivity(HuatiAllPinglunActivity.getStartActIntent(TopicDetailActivity.this, huati));
	}
	
	private void initTitleBar(){
		titleBar = (TitleActionBar)findViewById(R.id.huati_detail_header);
		
		// Sets the title bar's default layout: views 0 and 2 shown, 6 and 7 hidden.
		// updateTitleBarViewVisiable later toggles the same indices.
		titleBar.setShowView(0, 2);
		titleBar.setHideView(6, 7);
		titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
		titleBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);
		titleBar.setRightBtnFirText(R.string.titlebar_huati_finish);
		titleBar.setRightBtnFirTextColor(getResources().getColor(R.color.f94972));
		titleBar.setRightBtnSecText(R.string.titlebar_huati_edit);
		titleBar.setClickListener(titleBarListener);
		initAvatarView();
		
		//根据当前登录用户信息初始化界面
		if(huati != null)
		{
			setAvatarUser();
			updateEditState(3);
		}
	}
	
	/**
	 * Inflated once and centred in the title bar as a square of px_64_w750. A click goes to
	 * AvatarClickListener.
	 */
	private void initAvatarView(){
		if(avatarView == null){
			avatarView = (UserHeadIconView)LayoutInflater.from(activityContext).inflate(R.layout.layout_huati_titlebar_avatar, null);
			if(titleBar != null){
				titleBar.getContainerView().addView(avatarView);
				int w = getResources().getDimensionPixelOffset(R.dimen.px_64_w750);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,w);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				avatarView.setLayoutParams(lp);
			}
			
			avatarView.setOnClickListener(new AvatarClickListener(this));
		}
	}
	
	/**
	 * Skips the update when the poster has no avatar or avatarShown is set.
	 */
	private void setAvatarUser(){
		if(huati != null && huati.user != null && huati.user.avatar != null && !avatarShown){
			avatarView.setUser(huati.user, 1);
		}
	}
	
	@Override
	public void onReceiveScore(GainScore gainScore)
	{
		// Only logs the score.
		LogUtil.d(logTag, "onReceiveScore ");
	}

	/**
	 * Creates the source and its lists on demand. Each call appends another "topic_detail" and
	 * slug pair, so repeated calls grow both lists.
	 */
	@Override
	public SearchSource getSearchSource() {
		if(searchSource == null){
			searchSource = new SearchSource();
		}
		if(searchSource.sourceCodeList == null){
			searchSource.sourceCodeList = new ArrayList<String>();
		}
		if(searchSource.slugList == null){
			searchSource.slugList = new ArrayList<String>();
		}
		searchSource.sourceCodeList.add("topic_detail");
		searchSource.slugList.add(huatiSlug);
		return searchSource;
	}
    
    /**
     * Uses reflection to reach AbsListView's private mFlingRunnable field and call its endFling
     * method on the given list, stopping a running fling. Any reflection failure is logged and
     * ignored.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void stopScroll(ListView listView)
    {
        try   
        {  
        	Class listViewFile = AbsListView.class;  
        	Field field = listViewFile.getDeclaredField("mFlingRunnable");  
        	field.setAccessible(true);  
        	Class flingRunnableFile = field.getType();  
        	Method method = flingRunnableFile.getDeclaredMethod("endFling");  
        	method.setAccessible(true);  
        	if (method != null)  
        	{  
        	    method.invoke(field.get(listView));  
        	}  
        	field.setAccessible(false);  
        	method.setAccessible(false);  
        }   
        catch(Exception ex)   
        {  
            LogUtil.d(logTag, ex.getMessage());     
        }  
    }
    
    /**
     * Only the poster may take a state other than 3. State 1 turns on edit mode, and it also posts
     * ScrollToBottomRunnable after scrollDelayMs.
     */
    void updateEditState(int state)
	{
		boolean isLouzhu = isLouzhu();
		if(isLouzhu)
			currentTitleState = state;
		else
			currentTitleState = 3;
		
		//更新右上角按钮状态
		updateTitleBarView(currentTitleState, isLouzhu);
		
		//切换编辑模式
		setEditMode(currentTitleState == 1);

		if(currentTitleState == 1)
		{
			int pos = dataAdapter.getPostionStartOfAdapter(huatiAdapter) + huatiAdapter.getTotalCount();
			delayHandler.postDelayed(new ScrollToBottomRunnable(this), scrollDelayMs);
		}
	}
    
    public void updateTitleBarView(int state, boolean isLouzhu)
    {
    	updateTitleBarViewVisiable(state,isLouzhu);
    }
    
    /**
     * States 0, 2 and 3 show views 2 and 0 and hide 6, and view 7 shows only for the poster. State
     * 1 hides 2, 7 and 0 and shows 6.
     */
    public void updateTitleBarViewVisiable(int state, boolean isLouzhu)
    {
    	switch (state)
		{
		case 0:
		case 2:
		case 3:
			titleBar.setHideView(6);
			titleBar.setShowView(2, 0);
			if(isLouzhu){
				titleBar.setShowView(7);
			}
			else{
				titleBar.setHideView(7);
			}
			break;
		case 1:
			titleBar.setHideView(2, 7, 0);
			titleBar.setShowView(6);
			break;

		default:
			break;
		}
    }

	/**
	 * Loads the users who gave gifts to the topic. A request failure is replaced by an empty
	 * ServerResult, and giftInfo is kept only on ret 0 with a result object.
	 */
	private class GiftInfoTask extends AsyncTask<String, Void, ServerResult>
	{
		@Override
		protected ServerResult doInBackground(String... params)
		{
			ServerResult result;
			try
			{
				result = ServerApi.getDoGiftUser(huati.slug);
			}
			catch(Exception e)
			{
				LogUtil.e(currentActivity.tag, e.getMessage());
				result = new ServerResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			onGiftLoaded(result);
		}

		private void onGiftLoaded(ServerResult result)
		{
			giftLoading = false;
			if(result != null && result.ret == 0 && result.obj != null)
			{
				giftInfo = (GiftInfo)result.obj;
			}
		}
	}

	/**
	 * Deletes the topic on a background thread behind a progress dialog. Both completion and
	 * cancellation clear the manager's running flag so a later delete can start.
	 */
	private class DeleteTopicTask extends AsyncTask<Void, Void, ServerResult>
	{
		private String slug;

		public DeleteTopicTask(String slug)
		{
			this.slug = slug;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params)
		{
			ServerResult result;
			try
			{
				result = ServerApi.massDeleteTopic(slug);
			}
			catch(Exception e)
			{
				result = new ServerResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			onDeleteResult(result, slug);
			deleteTopicManager.setDeleteTopicRunning(false);
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			deleteTopicManager.setDeleteTopicRunning(false);
		}
	}

	/**
	 * Allows one delete task at a time: deleteTopicTask ignores calls while deleteRunning is true.
	 */
	class DeleteTopicManager
	{
		private DeleteTopicTask deleteTask;
		private boolean deleteRunning = false;

		public DeleteTopicManager()
		{
		}

		public void cancelAllTask()
		{
			cancelDeleteTopicTask();
		}

		public void setDeleteTopicRunning(boolean running)
		{
			deleteRunning = running;
		}

		public void deleteTopicTask(String slug)
		{
			if(!deleteRunning)
			{
				deleteRunning = true;
				deleteTask = new DeleteTopicTask(slug);
				deleteTask.execute();
			}
		}

		/**
		 * Clears the running flag and cancels a task that has not finished, so its onPostExecute
		 * does not run. A finished task is left in place.
		 */
		public void cancelDeleteTopicTask()
		{
			if(deleteRunning || deleteTask != null)
			{
				deleteRunning = false;
				if(deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					deleteTask.cancel(true);
					deleteTask = null;
				}
			}
		}
	}

	/**
	 * Fetches auth lists only when none are cached. Otherwise it returns null, which onPostExecute
	 * ignores. A result with ret 0 replaces the cached list.
	 */
	class AuthListTask extends AsyncTask<Void, Void, ServerResult>
	{
		@Override
		protected ServerResult doInBackground(Void... params)
		{
			return openPlatformHelper.authList == null || !openPlatformHelper.authList.hasAuthList() ? ServerApi.getAuthList() : null;
		}

		@Override
		protected void onPostExecute(ServerResult result)
		{
			if(result != null && result.ret == 0)
			{
				openPlatformHelper.authList = (AuthList)result.obj;
			}
		}
	}

}
