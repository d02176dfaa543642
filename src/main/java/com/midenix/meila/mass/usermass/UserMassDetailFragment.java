/*
 * Shows one circle's detail screen: a list header with the circle's icon, title, member count,
 * intro, join or manage button and two tabs, a creator card, and a pull-to-refresh, auto-loading
 * topic list below them. The circle passed in the arguments bundle is shown at once, and every
 * load starts by posting a message code to a Handler whose callback asks MassTaskManager to start
 * an AsyncTask. Each task calls a ServerApi method on a worker thread, then passes its
 * ServerResult to a handle method that updates the shared lists, paging offsets and views, and
 * clears the task's running flag. The title drop-down picks a topic sort order, and broadcast
 * receivers registered in onCreateView are unregistered in onDestroy.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.adapter.TopicFeedAdapter;
import com.midenix.meila.adapter.UserMassMemberListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.HuatiOrder;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassTopics;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserMassMenbers;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.menu.AutoUpdateFragment;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.user.skin.Skin;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserMassDetailFragment extends AutoUpdateFragment
{
	/**
	 * Used as the bundle key under which getInstance stores the MassDetail and onCreateView reads
	 * it back.
	 */
	public static String TAG = "UserMassDetailFragment";
	/**
	 * Static, so one value is shared by every instance; showMassDetail rewrites it from
	 * circle.is_admin each time a circle is shown.
	 */
	public static boolean isMassAdmin = false;
	BaseFragmentActivityGroup activity;
	/**
	 * Replaced by buildOrders in initHeader; selectedOrder and the drop-down row positions both
	 * index into it.
	 */
	private List<HuatiOrder> orders = new ArrayList<HuatiOrder>();
	/**
	 * Index into orders of the current sort; 0 picks the first entry buildOrders creates.
	 */
	private int selectedOrder = 0;;
	/**
	 * Paging offset sent with topic requests. Refreshes reset it to 0, each successful topic
	 * result adds activity.pageLimit, and both handleTopicResult and GetAllTopicTask.onPreExecute
	 * treat 0 as the first page.
	 */
	private int topicOffset = 0;
	/**
	 * Paging offset for member requests; after each good member result it becomes members.size(),
	 * so with 20 members loaded the next request starts at 20.
	 */
	private int memberOffset = 0;
	private Handler handler;
	/**
	 * Message codes read by MassHandlerCallback, which also handles the literal codes 0 and 2.
	 */
	private final int MSG_TOPICS = 1001;
	private final int MSG_MEMBERS = 1002;
	/**
	 * Tab indexes; they match the positions at which addMassHeader adds tabNames to the tab bar.
	 */
	private final int TAB_HOT = 0;
	private final int TAB_NEW = 1;

	private String[] tabNames = { "热门", "最新" };
	int tabIndex = TAB_HOT;
	/**
	 * Picks whether handleFollowResult updates creator or attentionUser; message 2 sets it to
	 * false before starting a follow task.
	 */
	boolean isCreatorTarget = false;
	String massSlug;
	/**
	 * Sort key sent with each topic request: tab loads set "hot" or "new", and selectOrder sets
	 * the chosen HuatiOrder id.
	 */
	private String orderType;
	MassDetail massDetail;

	AutoLoadListView topicListView;
	ListView contentListView;
	AutoMatchTabhost tabHost;
	/**
	 * Handed to topicAdapter through setDataList and then cleared and refilled in place, so the
	 * adapter only needs notifyDataSetChanged after changes.
	 */
	BaseArrayList<Topic> topics;
	TopicFeedAdapter topicAdapter;
	private ArrayList<User> members;
	private UserMassMemberListAdapter memberAdapter;
	User creator;
	/**
	 * Text shown under the creator, taken from the member result together with creator.
	 */
	private String creatorTip;

	/**
	 * Member whose follow state message 2 is changing; handleFollowResult updates its sns_status
	 * when isCreatorTarget is false.
	 */
	public User attentionUser;
	public User localUser;
	
	private TextView massIntroView;

	private RelativeLayout massContentLayout;
	private RelativeLayout massManageLayout;

	private ImageView massIconView;
	private TextView massTitleView;
	private TextView massAddButton;
	private ImageView massAddIcon;
	private TextView massInfoView;
	private TextView applyCountView;
	private RelativeLayout creatorLayout;
	private ImageView creatorAvatarView;
	private TextView creatorNameView;
	private ImageView creatorTypeView;
	private TextView creatorLevelView;
	private TextView creatorInfoView;
	private TextView creatorFollowView;

	MassTaskManager taskManager;

	private TextView titleView;
	private ImageView rightIcon;
	private LinearLayout searchLayout;
	LinearLayout orderLayout;
	ListView orderListView;
	private OrderAdapter orderAdapter;
	
	private Animation slideDownAnim;
	private Animation slideUpAnim;
	/**
	 * When true, onResume posts message 0 to reload the circle detail and resets the flag.
	 */
	boolean needRefreshOnResume = false;
	/**
	 * When true, onResume reloads the current tab and onAutoRefesh skips its own reload, so the
	 * tab is not loaded twice.
	 */
	boolean needTabRefresh = false;
	/**
	 * Tells the next GetAllTopicTask.onPreExecute not to show the progress dialog; loadTabData
	 * sets it and onPreExecute clears it.
	 */
	private boolean isRefreshing = false;

	/**
	 * Builds a fragment whose arguments carry the circle under key TAG; onCreateView reads
	 * getArguments() without a null check, so the fragment must be created with arguments set, as
	 * here.
	 */
	public static UserMassDetailFragment getInstance(MassDetail massDetail)
	{
		UserMassDetailFragment fragment = new UserMassDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(TAG, massDetail);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		/*初始化数据*/
		massDetail = (MassDetail)getArguments().getSerializable(TAG);
		// The cast requires the host to be a MassDetailFragmentActivity, although the field is
		// typed as the base group.
		activity = (MassDetailFragmentActivity)getActivity();
		// massSlug stays null when no circle is passed, and every topic, member and detail request
		// is sent with it.
		if(massDetail != null && massDetail.circle != null)
			massSlug = massDetail.circle.slug;
		
		View v = inflater.inflate(R.layout.activity_mass_user_mass_detail, null);
		
		/*初始化内容*/
		handler = new Handler(new MassHandlerCallback());
		taskManager = new MassTaskManager();
		localUser = User.getLocalUser();
		initAnim();
		initAdapters();
		// initAdapters has to come before initHeader, which sets topicAdapter on the list, and
		// initHeader has to come before showMassDetail, which writes into the header views and
		// rightIcon that initHeader and addMassHeader create.
		initHeader(v);
		
		/*设置数据*/
		showMassDetail(massDetail);
		
		/*加载数据*/
		
		if(tabHost != null)
			tabHost.setCurItem(tabIndex);
		
		/*注册广播*/
		activity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
		// This receiver and snsStatusReceiver both listen on the same action, so one such
		// broadcast reaches both.
		activity.registerReceiver(snsChangeReceiver, new IntentFilter("action_user_sns_status_change"));
		activity.registerReceiver(delHuatiReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		
		// First load uses the hot sort with topicOffset 0 and isRefreshing false, so
		// GetAllTopicTask shows the progress dialog.
		orderType = "hot";
		handler.sendEmptyMessage(MSG_TOPICS);
		
		/*注册广播*/
		activity.registerReceiver(newHuatiReceiver, new IntentFilter("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK"));
		activity.registerReceiver(memberChangeReceiver, new IntentFilter("usermass.ACTION_MASS_MEMBER_CHANGE"));
		activity.registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
		return v;
	}
	/**
	 * Starts the leave task when the circle is followed and the join task otherwise; is_follow
	 * changes only in handleAddMassResult on success, and taps while that kind of task runs are
	 * dropped by the manager's running flag. Needs massDetail and its circle to be non-null.
	 */
	protected void toggleMassMembership()
	{
		if(massDetail.circle.is_follow)
		{
			taskManager.cancelMassTask(massDetail.circle.slug);
		}else{
			taskManager.addMassTask(massDetail.circle.slug);
		}
	}
	@Override
	public void onDestroy()
	{
		// Cancels the detail, topic, member, join and leave tasks before the receivers go, so
		// their result handlers do not run after destruction.
		if(taskManager != null)
			taskManager.cancelAllTask();
		// Each of the six receivers registered in onCreateView is unregistered here.
		activity.unregisterReceiver(delHuatiReceiver);
		activity.unregisterReceiver(newHuatiReceiver);
		activity.unregisterReceiver(memberChangeReceiver);
		activity.unregisterReceiver(snsStatusReceiver);
		activity.unregisterReceiver(praiseReceiver);
		activity.unregisterReceiver(snsChangeReceiver);
		super.onDestroy();
	}
	@Override
	public void onAutoRefesh()
	{
		// Skipped while needTabRefresh is set, because onResume will reload the same tab.
		if(!needTabRefresh)
			loadTabData(tabIndex,true);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Message 0 starts GetMassDetailTask, and handleMassDetailResult then also starts a hot
		// topic load.
		if(needRefreshOnResume)
		{
			// 重新加载圈子详情
			handler.sendEmptyMessage(0);
			needRefreshOnResume = false;
		}
		if(needTabRefresh)
		{
			loadTabData(tabIndex, true);//读取当前页面的数据
			needTabRefresh = false;
		}
	}
	/**
	 * On refresh resets paging and the sort key, then posts MSG_TOPICS. The switch reads the field
	 * this.tabIndex, so the parameter does not pick the branch. Both branches load topics; the
	 * new-tab branch also zeroes memberOffset. With isRefresh false the offset and sort key are
	 * kept, so the next page is fetched.
	 */
	void loadTabData(int tabIndex, boolean isRefresh) 
	{
		// A refresh sets this so GetAllTopicTask.onPreExecute skips the progress dialog for this
		// load.
		isRefreshing = isRefresh;
		switch(this.tabIndex)
		{
		case TAB_HOT:
			if(isRefresh)
			{
				topicOffset = 0;
				orderType = "hot";
			}
			handler.sendEmptyMessage(MSG_TOPICS);
			break;
		case TAB_NEW:
			if(isRefresh)
			{
				topicOffset = 0;
				memberOffset = 0;
				orderType = "new";
			}
			handler.sendEmptyMessage(MSG_TOPICS);
			break;
		}
	}
	/**
	 * Wires the title bar, the topic list with its two headers, and the sort drop-down; it also
	 * replaces orders, which the title text and OrderAdapter read.
	 */
	void initHeader(View v)
	{
	    orders = buildOrders();
		View headerView = v.findViewById(R.id.header);
		ImageView backImage = (ImageView) headerView.findViewById(R.id.left_iv);
		backImage.setOnClickListener(viewClickListener);

		titleView = (TextView) headerView.findViewById(R.id.title_tv);
		// The title shows the current sort's name, entry 0 at first.
		titleView.setText(orders.get(selectedOrder).name);
		// setCompoundDrawables draws a drawable at its bounds, so they are set to the intrinsic
		// size first, or the arrow would have no size.
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
		titleView.setOnClickListener(viewClickListener);

		rightIcon = (ImageView) headerView.findViewById(R.id.right2);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(viewClickListener);
		rightIcon.setImageResource(R.drawable.selector_bg_title_icon_write);
		rightIcon.setSelected(false);

		if(ToastUtil.getCurrentSDKVersion() > 11) 
		{
			backImage.setAlpha(Skin.getSkin().getTitleImageAlpha());
			rightIcon.setAlpha(Skin.getSkin().getTitleImageAlpha());
		}

		searchLayout = (LinearLayout) headerView.findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.VISIBLE);
		searchLayout.setOnClickListener(viewClickListener);

		topicListView = (AutoLoadListView) v.findViewById(R.id.list_lv);
		// Headers, the adapter and item clicks go on the inner ListView that the pull-to-refresh
		// wrapper holds.
		contentListView = topicListView.getRefreshableView();
		topicListView.setOnRefreshListener(refreshListener);
		topicListView.setAutoLoadListener(autoLoadListener);
		// The footer stays hidden until onAutoLoadComplete reports whether more pages exist.
		topicListView.setFooterVisible(false);
		// Clicks on the topic list open the tapped topic.
		contentListView.setOnItemClickListener(new UserMassDetailTopicClickListener(this));
		
		// Headers are added before setAdapter; older Android versions reject addHeaderView once an
		// adapter is set.
		addMassHeader();
		contentListView.setAdapter(topicAdapter);
		
		/*标题排序*/
		orderLayout = (LinearLayout) v.findViewById(R.id.title_select_layout);
		// The sort drop-down starts hidden; showProductList reveals it.
		orderLayout.setVisibility(View.GONE);
		
		orderLayout.setOnClickListener(viewClickListener);
		orderLayout.setVisibility(View.GONE);

		orderAdapter = new OrderAdapter();
		orderListView = (ListView) v.findViewById(R.id.title_select_listview);
		orderListView.setAdapter(orderAdapter);

		orderListView.setOnItemClickListener(orderClickListener);
	}
	
	/**
	 * Writes the circle into the header and the write icon's selected state. When md or its circle
	 * is null nothing changes and earlier values stay. It also refreshes the static isMassAdmin,
	 * which makes the add button show the manage label.
	 */
	private void showMassDetail(MassDetail md)
	{
		if(md != null && md.circle != null)
		{
			rightIcon.setSelected(md.circle.can_select);
			activity.dataManager.loadBitmap(massIconView, md.circle.img, activity.callback, null);
			massTitleView.setText(md.circle.title);
			// The member count is appended to a fixed label.
			massInfoView.setText("圈成员："+md.circle.member_count);
			if(md.circle.is_admin)
			{
				isMassAdmin = true;
			}else{
				isMassAdmin = false;
			}
			// Admins get the manage label whatever is_follow holds.
			updateAddButton(isMassAdmin, md.circle.is_follow);
			if(!TextUtils.isEmpty(md.circle.intro))
			{
				massIntroView.setVisibility(View.VISIBLE);
				massIntroView.setText(md.circle.intro);
			}else{
				massIntroView.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * topics starts empty and reaches topicAdapter later through setDataList; members is handed to
	 * the member adapter here.
	 */
	private void initAdapters()
	{
		topics = new BaseArrayList<Topic>();
		members = new ArrayList<User>(0);
		topicAdapter = new TopicFeedAdapter(activity, 273);
		memberAdapter = new UserMassMemberListAdapter(activity, members, userClickListener, handler);
	}
	/**
	 * Applies a sort picked in the drop-down. Title and drop-down update every time, but topics
	 * are cleared and reloaded only when the index differs. The reload is posted only on the hot
	 * tab; on the new tab topics are cleared without a request. Example: picking index 2 while on
	 * 0 gives orderType "hot", cleared topics, offset 0 and a MSG_TOPICS message.
	 */
	void selectOrder(int index)
	{

		// Read before selectedOrder is overwritten so a tap on the current sort causes no reload.
		boolean isChanged = selectedOrder != index;

		selectedOrder = index;
		titleView.setText(orders.get(selectedOrder).name);
		hideProductList();

		if(isChanged)
		{
			orderType = orders.get(selectedOrder).id;
			topics.clear();
			if(tabIndex == TAB_HOT)
			{
				topicOffset = 0;
				handler.sendEmptyMessage(MSG_TOPICS);
			}
		}
	}

	//初始化所有的动画效果
	public void initAnim()
	{
		// Both slides are loaded once here and reused by every show and hide of the drop-down.
		slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down_in_slow);
		slideUpAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out_slow);

		// fillAfter keeps each slide's last frame on screen, and the 200 ms duration applies to
		// each play.
		slideDownAnim.setFillAfter(true);
		slideUpAnim.setFillAfter(true);
		slideDownAnim.setDuration(200);
		slideUpAnim.setDuration(200);

		// Each slide reports its progress to a listener holding this fragment.
		slideDownAnim.setAnimationListener(new SlideDownAnimListener(this));
		slideUpAnim.setAnimationListener(new SlideUpAnimListener(this));
	}
	/**
	 * Builds the two list headers in order, the circle header with its tab bar and then the
	 * creator card, and stores their views in fields that showMassDetail and showCreator fill
	 * later.
	 */
	private void addMassHeader()
	{
		// Inflating against the list without attaching gives the header the list's layout params.
		RelativeLayout massHeader = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.list_view_header_mass_usermass_detail, contentListView, false);
		RelativeLayout massInfoLayout = (RelativeLayout) massHeader.findViewById(R.id.mass_info_layout);
		massInfoLayout.setOnClickListener(viewClickListener);

		massContentLayout = (RelativeLayout) massHeader.findViewById(R.id.rl_mass_content);
		massIconView = (ImageView) massHeader.findViewById(R.id.iv_mass_icon);
		massTitleView = (TextView) massHeader.findViewById(R.id.tv_mass_title);
		massInfoView = (TextView) massHeader.findViewById(R.id.tv_mass_info);
		applyCountView = (TextView) massHeader.findViewById(R.id.apply_user_count_tv);
		massAddIcon = (ImageView) massHeader.findViewById(R.id.iv_mass_add);

		massManageLayout = (RelativeLayout) massHeader.findViewById(R.id.rl_mass_manage);
		massAddButton = (TextView) massHeader.findViewById(R.id.tv_mass_add);
		
		massIntroView = (TextView) massHeader.findViewById(R.id.tv_mass_intr);

		massAddButton.setOnClickListener(viewClickListener);
		massAddIcon.setOnClickListener(viewClickListener);
		massManageLayout.setOnClickListener(viewClickListener);

		tabHost = (AutoMatchTabhost) massHeader.findViewById(R.id.lv_tab_host);

		// Tabs are added in tabNames order, so tab position 0 is TAB_HOT and 1 is TAB_NEW.
		int count = tabNames.length;
		for(int i = 0; i < count; i++)
		{
			MbuyTab t = new MbuyTab();
			t.name = tabNames[i];
			tabHost.addData(t);
		}
		tabHost.setOnItemClickListener(tabClickListener);
		massHeader.setOnClickListener(null);

		contentListView.addHeaderView(massHeader);//添加顶部

		RelativeLayout creatorInfo = (RelativeLayout) View.inflate(activity, R.layout.item_usermass_mass_creator, null);
		creatorLayout = (RelativeLayout) creatorInfo.findViewById(R.id.rl_mass_creator);

		creatorAvatarView = (ImageView) creatorInfo.findViewById(R.id.img);
		creatorNameView = (TextView) creatorInfo.findViewById(R.id.name_tv);
		creatorTypeView = (ImageView) creatorInfo.findViewById(R.id.type_iv);

		creatorLevelView = (TextView) creatorInfo.findViewById(R.id.level_tv);
		creatorInfoView = (TextView) creatorInfo.findViewById(R.id.userinfo_tv);
		creatorFollowView = (TextView) creatorInfo.findViewById(R.id.add_tv);

		creatorLayout.setOnClickListener(viewClickListener);
		creatorFollowView.setOnClickListener(viewClickListener);

		// The creator card starts hidden on the hot tab; showCreator makes it visible when a
		// creator is known.
		if(tabIndex == TAB_HOT)
			creatorLayout.setVisibility(View.GONE);
		contentListView.addHeaderView(creatorInfo);//发起人介绍
	}

	/**
	 * Fills the creator card from creator and creatorTip, or hides it when creator is null. The
	 * follow button is hidden when the creator's slug equals the local user's. sns_status 10 or 11
	 * picks the first label and any other value the second; these are the values
	 * handleFollowResult writes after a follow.
	 */
	private void showCreator()
	{
		if(creator != null)
		{
			activity.dataManager.loadBitmap(creatorAvatarView, creator.avatar, activity.callback, null);
			TextHelper.setText(creatorNameView, creator.nickname, activity);

			if(TextUtils.isEmpty(creator.new_type_icon))
			{
				creatorTypeView.setVisibility(View.GONE);
			}else
			{
				creatorTypeView.setVisibility(View.VISIBLE);
				activity.dataManager.loadBitmap(creatorTypeView, creator.new_type_icon, activity.callback, null);
			}

			creatorLevelView.setText("L" + creator.level);
			// An empty tip hides the info view; a non-empty tip only sets the text and leaves the
			// view's visibility unchanged.
			if(TextUtils.isEmpty(creatorTip))
			{
				creatorInfoView.setVisibility(View.GONE);
			}else
			{
				creatorInfoView.setText(creatorTip);
			}

			// Both slugs are null-checked, so the button stays visible when there is no local
			// user.
			if((creator.slug != null && localUser != null && creator.slug.equals(localUser.slug)))
			{
				creatorFollowView.setVisibility(View.GONE);
			}else
			{
				creatorFollowView.setVisibility(View.VISIBLE);
			}

			if(creator.sns_status == 10 || creator.sns_status == 11)
			{
				creatorFollowView.setText("已关注");
			}else
			{
				creatorFollowView.setText("+关注");
			}
			creatorLayout.setVisibility(View.VISIBLE);
		}else
		{
			creatorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the three sort entries in a fixed order; a position is both the drop-down row and the
	 * selectedOrder value, and the id is sent as orderType, so index 1 sends "new" and index 2
	 * sends "hot".
	 */
	private List<HuatiOrder> buildOrders()
	{
		List<HuatiOrder> orders = new ArrayList<HuatiOrder>();
		HuatiOrder ho = new HuatiOrder();
		ho.id = "";
		ho.name = "最新回复";

		orders.add(ho);

		ho = new HuatiOrder();
		ho.id = "new";
		ho.name = "最新话题";
		orders.add(ho);

		ho = new HuatiOrder();
		ho.id="hot";
		ho.name = "最热话题";
		orders.add(ho);

		return orders;
	}
	
	/**
	 * Shows the drop-down when hidden and hides it when visible.
	 */
	public void switchProductList()
	{
		if(orderLayout.getVisibility() == View.VISIBLE)
			hideProductList();
		else
			showProductList();
	}

	/**
	 * Hides the drop-down and its list, plays the slide-up, and sets the title arrow pointing
	 * down.
	 */
	public void hideProductList()
	{
		orderLayout.setVisibility(View.GONE);
		orderAdapter.notifyDataSetChanged();
		orderListView.setVisibility(View.GONE);
		orderLayout.startAnimation(slideUpAnim);
		// Bounds are needed here for the same reason as in initHeader.
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
	}

	/**
	 * Reveals the drop-down with the slide-down and sets the title arrow pointing up; redrawing
	 * the rows shows the current sort highlighted.
	 */
	public void showProductList()
	{
		orderLayout.setVisibility(View.VISIBLE);
		orderAdapter.notifyDataSetChanged();
		orderListView.setVisibility(View.VISIBLE);
		orderLayout.startAnimation(slideDownAnim);

		Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_blank);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleView.setCompoundDrawables(null, null, drawable, null);
		titleView.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
	}
	/*改变选择*/
	void switchTab(int index)
	{
		// Does nothing when the tab is already selected. Each branch clears topics and then sets
		// topicOffset to topics.size(), which is 0 right after the clear, so a fresh first-page
		// load starts with that tab's sort key.
		if(tabIndex != index)
		{
			tabIndex = index;
			switch(tabIndex)
			{
			case TAB_HOT:
				if(topics != null)
					topics.clear();
				creatorLayout.setVisibility(View.GONE);
				// Sets the topic adapter on the list again and hands it the cleared list, so old
				// rows disappear before the new page arrives.
				contentListView.setAdapter(topicAdapter);
				topicListView.setFooterVisible(false);
				topicAdapter.setDataList(topics);
				topicAdapter.notifyDataSetChanged();
				
				topicOffset = topics.size();
				if(topics.size() == 0)
				{
					orderType = "hot";
					handler.sendEmptyMessage(MSG_TOPICS);
				}
				break;
			case TAB_NEW:
				if(topics != null)
					topics.clear();
				creatorLayout.setVisibility(View.GONE);
				contentListView.setAdapter(topicAdapter);
				topicListView.setFooterVisible(false);
				topicAdapter.setDataList(topics);
				topicAdapter.notifyDataSetChanged();
				
				topicOffset = topics.size();
				if(topics.size() == 0)
				{
					orderType = "new";
					handler.sendEmptyMessage(MSG_TOPICS);
				}
				break;
			}
		}
	}
	/**
	 * Handles one topic page. On failure it shows the server message or a timeout toast and leaves
	 * topics as they are. On success a non-empty page replaces the list when topicOffset is 0 and
	 * is appended otherwise. Example with pageLimit 20: offset 0 replaces the list and leaves
	 * offset 20, and the next load fetches from 20 and appends.
	 */
	private void handleTopicResult(ServerResult result)
	{
		// activity.state ends up holding the number of topics received, or 0 on failure or an
		// empty page.
		activity.state = 0;
		boolean hasMore = false;
		if(result == null || result.ret != 0 || result.obj == null)
		{
			if(result != null && !TextUtils.isEmpty(result.msg))
			{
				ToastUtil.displayToastCenter(activity, result.msg);
			}else
			{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}else
		{
			MassTopics mt = (MassTopics)result.obj;
			if(mt.vtalks != null && mt.vtalks.size() > 0)
			{
				if(topicOffset == 0)
				{
					setLastGetDataTime();
					topics.clear();
				}
				topics.addAll(mt.vtalks);
				activity.state = mt.vtalks.size();
			}
			
			if(contentListView != null && topicAdapter != null)
			{
				topicAdapter.setDataList(topics);
				topicAdapter.notifyDataSetChanged();
			}
			
			// The offset grows by pageLimit even when the page is empty.
			topicOffset += activity.pageLimit;
			
			if(mt != null){
				hasMore = mt.has_more;
			}
		}

		// Runs on failure too, so the refresh spinner stops; more pages are offered only when the
		// result's has_more is true.
		topicListView.onRefreshComplete();
		topicListView.onAutoLoadComplete(hasMore);
	}
	/**
	 * Shows a fresh circle on success and toasts on failure; either way it then starts a hot topic
	 * load at the current topicOffset, which this method does not reset.
	 */
	private void handleMassDetailResult(ServerResult result)
	{
		if(result == null || result.ret != 0 || result.obj == null)
		{
			if(result != null && !TextUtils.isEmpty(result.msg))
			{
				ToastUtil.displayToastCenter(activity, result.msg);
			}else
			{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}else
		{
			massDetail = (MassDetail)result.obj;
			showMassDetail(massDetail);
		}
		orderType = "hot";
		handler.sendEmptyMessage(MSG_TOPICS);
	}
	/**
	 * Applies a follow (isAdd true) or unfollow result; nothing changes unless ret is 0 and obj is
	 * non-null. isCreatorTarget picks creator, whose button label changes too, or attentionUser.
	 * Follow maps status 0 to 10 and 1 to 11, unfollow maps 10 to 0 and 11 to 1, and other values
	 * stay. The member list is redrawn afterwards.
	 */
	private void handleFollowResult(ServerResult result, boolean isAdd)
	{
		if(result == null || result.ret != 0)
		{
			ToastUtil.displayToastCenter(activity, R.string.operation_failed);
		}else
		{
			if(result.obj != null)
			{
				ToastUtil.displayToast(activity, "操作成功");
				if(isAdd)
				{
					if(isCreatorTarget)
					{
						if(creator.sns_status == 0)
						{
							creator.sns_status = 10;
						}else if(creator.sns_status == 1)
						{
							creator.sns_status = 11;
						}
						creatorFollowView.setText("已关注");
					}else
					{
						if(attentionUser.sns_status == 0)
						{
							attentionUser.sns_status = 10;
						}else if(attentionUser.sns_status == 1)
						{
							attentionUser.sns_status = 11;
						}
					}
				}else
				{
					if(isCreatorTarget)
					{
						if(creator.sns_status == 10)
						{
							creator.sns_status = 0;
						}else if(creator.sns_status == 11)
						{
							creator.sns_status = 1;
						}
						creatorFollowView.setText("+关注");
					}else
					{
						if(attentionUser.sns_status == 10)
						{
							attentionUser.sns_status = 0;
						}else if(attentionUser.sns_status == 11)
						{
							attentionUser.sns_status = 1;
						}
					}
				}
				memberAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Shared by the join (isAdd true) and leave tasks. On success it sets circle.is_follow, the
	 * add icon's selected state and the button, and broadcasts "edit my mass ok". It passes false
	 * as the admin flag, so the button shows the joined or join label even for an admin.
	 */
	private void handleAddMassResult(String mass_slug,ServerResult sr,boolean isAdd)
	{
		if(sr == null || sr.ret != 0)
		{
			if(sr != null && !TextUtils.isEmpty(sr.msg))
			{
				ToastUtil.displayToastCenter(activity, sr.msg);
			}else
			{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}else
		{
			if(isAdd)
			{
				ToastUtil.displayToast(activity, "关注圈子成功...");
				massAddIcon.setSelected(true);
				massDetail.circle.is_follow = true;
				updateAddButton(false, massDetail.circle.is_follow);
			}else
			{
				ToastUtil.displayToast(activity, "退出圈子成功...");
				massAddIcon.setSelected(false);
				massDetail.circle.is_follow = false;
				updateAddButton(false, massDetail.circle.is_follow);
			}
			activity.sendBroadcast(new Intent("edit my mass ok"));
		}
	}
	/**
	 * Handles one member page. On success creator and tip change only when the result carries a
	 * creator; members are replaced at offset 0 and appended otherwise; the creator card is
	 * redrawn only for the first page; and memberOffset becomes the list size. The progress dialog
	 * is dismissed in every case.
	 */
	public void onGetMassMenberTaskComplete(ServerResult result)
	{
		activity.state = 0;
		if(result == null || result.ret != 0 || result.obj == null)
		{
			if(result != null && !TextUtils.isEmpty(result.msg))
			{
				ToastUtil.displayToastCenter(activity, result.msg);
			}else
			{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}else
		{
			UserMassMenbers umm = (UserMassMenbers)result.obj;
			if(umm.creator != null)
			{
				creator = umm.creator;
				creatorTip = umm.creator_tip;
			}
			
			if(umm.members != null && umm.members.size() > 0)
			{
				if(memberOffset == 0)
				{
					members.clear();
				}
				members.addAll(umm.members);
				// activity.state ends up holding the number of members received, or 0 on failure
				// or an empty page.
				activity.state = umm.members.size();
			}
			
			if(contentListView != null && memberAdapter != null)
			{
				memberAdapter.setDataList(members);
				memberAdapter.notifyDataSetChanged();
			}
			
			if(memberOffset == 0){
				showCreator();
			}
			
			memberOffset = members.size();
		}
		topicListView.onRefreshComplete();
		// More pages are offered only after a full page: with pageLimit 20, a page of 20 members
		// offers more, while a page of 7 does not.
		topicListView.onAutoLoadComplete(activity.state >= activity.pageLimit);
		activity.dismissProgressDlg();
	}
	
	/**
	 * These listeners and receivers are built during field initialization, before onCreateView,
	 * and each holds this fragment.
	 */
	AdapterView.OnItemClickListener orderClickListener = new UserMassDetailItemClickListener(this);
		
	private AutoMatchTabhost.OnItemClickListener tabClickListener = new UserMassDetailTabClickListener(this);

		/*点击事件处理*/
		OnUserClickListener userClickListener = new UserMassDetailUserClickListener(this);
		
		/*头部的视图点击事件处理*/
		View.OnClickListener viewClickListener = new UserMassDetailClickListener(this);
		private BroadcastReceiver memberChangeReceiver = new MassDetailUpdateReceiver(this);
		private BroadcastReceiver snsStatusReceiver = new MassDetailRefreshReceiver(this);
		BroadcastReceiver newHuatiReceiver = new MassDetailReloadReceiver(this);
		BroadcastReceiver delHuatiReceiver = new MassDetailChangeReceiver(this);
		/** 用户关注状态变化 */
		BroadcastReceiver snsChangeReceiver = new UserMassDetailUserChangeReceiver(this);
		BroadcastReceiver praiseReceiver = new UserMassDetailPraiseReceiver(this);
		private PullToRefreshBase.OnRefreshListener refreshListener = new UserMassDetailRefreshListener(this);
		private AutoLoadListView.OnAutoLoadListener autoLoadListener = new UserMassDetailLoadListener(this);
		/**
		 * Each task kind has a running flag so at most one of each runs at a time; a new start
		 * request is ignored while the flag is set, except a topic load, which replaces the running
		 * one. The task clears the flag in onPostExecute or onCancelled.
		 */
		class MassTaskManager
		{
			/**
			 * Each flag is set when its task starts and cleared by that task's onPostExecute path
			 * or onCancelled, or by the matching cancel method.
			 */
			private boolean allTopicRunning = false;
			private boolean addMassRunning = false;
			private boolean cancelMassRunning = false;
			private boolean doAttenRunning = false;
			private boolean removeAttenRunning = false;
			private boolean memberRunning = false;
			private boolean detailRunning = false;

			/**
			 * Each field holds the last task started of its kind; a cancel method nulls the field
			 * only when that task had not finished.
			 */
			private GetAllTopicTask allTopicTask;
			private AddMassTask addMassTask;
			private CancelMassTask cancelMassTask;
			private GetMassMemberTask memberTask;
			private GetMassDetailTask detailTask;
			private AddFollowTask doAttenTask;
			private RemoveFollowTask removeAttenTask;

			public MassTaskManager()
			{
			}

			/**
			 * Cancels the detail, topic, member, join and leave tasks.
			 */
			public void cancelAllTask()
			{
				cancelMassDetailTask();
				cancelAllTopicTask();
				cancelGetMassMenberTask();
				cancelAddMassTask();
				cancelCancelMassTask();
			}
	
			public void setGetAllTopicRunning(boolean running){
				allTopicRunning = running;
			}
			/**
			 * Stops any member load and any running topic load before starting a new one, so a
			 * newer topic request replaces an older one. The task reads massSlug, pageLimit,
			 * topicOffset and orderType when doInBackground runs, not when it is started.
			 */
			public void getAllTopicTask()
			{
				cancelGetMassMenberTask();
				cancelAllTopicTask();
				allTopicRunning = true;
				allTopicTask = new GetAllTopicTask();
				allTopicTask.execute();
			}
	
			/**
			 * cancel(true) may interrupt the worker, and the task then gets onCancelled instead of
			 * onPostExecute, so handleTopicResult does not run for it.
			 */
			public void cancelAllTopicTask()
			{
				if(allTopicRunning || allTopicTask != null)
				{
					allTopicRunning = false;
					if(allTopicTask != null && allTopicTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						allTopicTask.cancel(true);
						allTopicTask = null;
					}
				}
			}
	
			public void setAddMassRunning(boolean running)
			{
				addMassRunning = running;
			}
	
			/**
			 * A join request made while a join is running is dropped, not queued.
			 */
			public void addMassTask(String massSlug)
			{
				if(!addMassRunning)
				{
					addMassRunning = true;
					addMassTask = new AddMassTask();
					addMassTask.execute(massSlug);
				}
			}
	
			public void cancelAddMassTask()
			{
				if(addMassRunning || addMassTask != null)
				{
					addMassRunning = false;
					if(addMassTask != null && addMassTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						addMassTask.cancel(true);
						addMassTask = null;
					}
				}
			}
	
			public void setCancelMassRunning(boolean running)
			{
				cancelMassRunning = running;
			}
	
			/**
			 * A leave request made while a leave is running is dropped, not queued.
			 */
			public void cancelMassTask(String massSlug)
			{
				if(!cancelMassRunning)
				{
					cancelMassRunning = true;
					cancelMassTask = new CancelMassTask();
					cancelMassTask.execute(massSlug);
				}
			}
	
			public void cancelCancelMassTask()
			{
				if(cancelMassRunning || cancelMassTask != null)
				{
					cancelMassRunning = false;
					if(cancelMassTask != null && cancelMassTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						cancelMassTask.cancel(true);
						cancelMassTask = null;
					}
				}
			}
	
			public void setDoAttenRunning(boolean running)
			{
				doAttenRunning = running;
			}
	
			/**
			 * A follow request made while one is running is dropped.
			 */
			public void doAttenTask(String slug)
			{
				if(!doAttenRunning)
				{
					doAttenRunning = true;
					doAttenTask = new AddFollowTask();
					doAttenTask.execute(slug);
				}
			}
			
			public void setRemoveAttenRunning(boolean running)
			{
				removeAttenRunning = running;
			}
	
			/**
			 * An unfollow request made while one is running is dropped.
			 */
			public void removeAttenTask(String slug)
			{
				if(!removeAttenRunning)
				{
					removeAttenRunning = true;
					removeAttenTask = new RemoveFollowTask();
					removeAttenTask.execute(slug);
				}
			}
	
			public void setGetMassMenberRunning(boolean running)
			{
				memberRunning = running;
			}
	
			/**
			 * Stops any topic load first; a member load already running is kept and this request
			 * is dropped.
			 */
			public void getMassMenberTask()
			{
				cancelAllTopicTask();
				if(!memberRunning)
				{
					memberRunning = true;
					memberTask = new GetMassMemberTask();
					memberTask.execute();
				}
			}
	
			public void cancelGetMassMenberTask()
			{
				if(memberRunning || memberTask != null)
				{
					memberRunning = false;
					if(memberTask != null && memberTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						memberTask.cancel(true);
						memberTask = null;
					}
				}
			}
	
			public void setGetMassDetailRunning(boolean running)
			{
				detailRunning = running;
			}
	
			/**
			 * A detail request made while one is running is dropped.
			 */
			public void getMassDetailTask()
			{
				if(!detailRunning)
				{
					detailRunning = true;
					detailTask = new GetMassDetailTask();
					detailTask.execute();
				}
			}
	
			public void cancelMassDetailTask()
			{
				if(detailRunning || detailTask != null)
				{
					detailRunning = false;
					if(detailTask != null && detailTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						detailTask.cancel(true);
						detailTask = null;
					}
				}
			}
		}
		
		/**
		 * Loads one topic page using the fragment's current paging and sort fields, then hands the
		 * result to handleTopicResult.
		 */
		private class GetAllTopicTask extends AsyncTask<Void, Void, ServerResult>
		{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				// The dialog shows only for a first page that is not a refresh; for example a
				// pull-to-refresh goes through loadTabData with true, so no dialog shows, and the
				// flag is cleared for the next load.
				if(topicOffset == 0 && !isRefreshing)
				{
					activity.showProgressDlg();
				}
				isRefreshing = false;
			}

			@Override
			protected ServerResult doInBackground(Void... params)
			{
				try
				{
					// These fields are read on the worker thread at the moment the request is
					// made.
					return ServerApi.getMassAllTopic(massSlug, activity.pageLimit, topicOffset, orderType);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}

				// Any exception yields an empty ServerResult, which goes through the same failure
				// checks as a server reply.
				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult result)
			{
				onGetAllTopicsResult(result);
			}

			protected void onGetAllTopicsResult(ServerResult result)
			{
				// The dialog is dismissed before the result is handled, so it closes even when
				// handling fails.
				activity.dismissProgressDlg();
				handleTopicResult(result);
				taskManager.setGetAllTopicRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				// onPostExecute does not run after a cancel, so the dialog is dismissed here as
				// well.
				super.onCancelled();
				activity.dismissProgressDlg();
				taskManager.setGetAllTopicRunning(false);
			}
		}
		/**
		 * Keeps the slug it was started with and passes it to handleAddMassResult with isAdd true.
		 */
		private class AddMassTask extends AsyncTask<String, Void, ServerResult>
		{
			private String mass_slug;

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected ServerResult doInBackground(String... args)
			{
				try
				{
					// The slug is recorded before the request, so it is set even when the call
					// throws.
					this.mass_slug = args[0];
					return ServerApi.addMass(mass_slug);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}
				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult sr)
			{
				onAddMassResult(sr);
			}

			protected void onAddMassResult(ServerResult sr)
			{
				handleAddMassResult(mass_slug, sr, true);
				taskManager.setAddMassRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setAddMassRunning(false);
			}
		}
		
		/**
		 * Loads one member page at memberOffset; a dialog shows only while no members are loaded
		 * yet.
		 */
		private class GetMassMemberTask extends AsyncTask<Void, Void, ServerResult>
		{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				if(members.size() == 0)
				{
					activity.showProgressDlg();
				}
			}

			@Override
			protected ServerResult doInBackground(Void... params)
			{
				try
				{
					return ServerApi.getMassMenber(massSlug, activity.pageLimit, memberOffset, 1);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}

				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult result)
			{
				onGetMassMemberResult(result);
			}

			protected void onGetMassMemberResult(ServerResult result)
			{
				onGetMassMenberTaskComplete(result);
				taskManager.setGetMassMenberRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setGetMassMenberRunning(false);
			}
		}
		/**
		 * Follows one user by slug and passes the result to handleFollowResult with isAdd true; it
		 * shows no dialog.
		 */
		private class AddFollowTask extends AsyncTask<String, Void, ServerResult>
		{
			@Override
			protected void onPreExecute()
			{
			}

			@Override
			protected ServerResult doInBackground(String... args)
			{
				try
				{
					return ServerApi.addFollow(args[0]);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}

				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult result)
			{
				onAddFollowResult(result);
			}

			protected void onAddFollowResult(ServerResult result)
			{
				handleFollowResult(result,true);
				taskManager.setDoAttenRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setDoAttenRunning(false);
			}
		}
		/**
		 * Unfollows one user by slug and passes the result to handleFollowResult with isAdd false.
		 */
		private class RemoveFollowTask extends AsyncTask<String, Void, ServerResult>
		{

			@Override
			protected ServerResult doInBackground(String... args)
			{
				try
				{
					return ServerApi.delFollow(args[0]);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}
				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult result)
			{
				onRemoveFollowResult(result);
			}

			protected void onRemoveFollowResult(ServerResult result)
			{
				handleFollowResult(result,false);
				taskManager.setRemoveAttenRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setRemoveAttenRunning(false);
			}

		}
		/**
		 * Fetches the circle by the fragment's massSlug; handleMassDetailResult then shows it and
		 * starts a topic load.
		 */
		private class GetMassDetailTask extends AsyncTask<Void, Void, ServerResult>
		{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected ServerResult doInBackground(Void... params)
			{
				try
				{
					return ServerApi.getMassDetail(massSlug);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}
				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult result)
			{
				onGetMassDetailResult(result);
			}

			protected void onGetMassDetailResult(ServerResult result)
			{
				handleMassDetailResult(result);
				taskManager.setGetMassDetailRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setGetMassDetailRunning(false);
			}
		}

		/**
		 * The task's own massSlug field hides the fragment's field inside this class, so
		 * doInBackground stores the argument here and leaves the fragment's value unchanged.
		 */
		private class CancelMassTask extends AsyncTask<String, Void, ServerResult>
		{
			private String massSlug;

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected ServerResult doInBackground(String... args)
			{
				try
				{
					massSlug = args[0];
					return ServerApi.cancelMass(massSlug);
				}catch(Exception e)
				{
					LogUtil.e(activity.logTag, e.getMessage());
				}
				return new ServerResult();
			}

			@Override
			protected void onPostExecute(ServerResult sr)
			{
				onCancelMassResult(sr);
			}

			protected void onCancelMassResult(ServerResult sr)
			{
				handleAddMassResult(massSlug, sr, false);
				taskManager.setCancelMassRunning(false);
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
				taskManager.setCancelMassRunning(false);
			}
		}

		/**
		 * When isDirty is set, broadcasts "edit my mass ok" with the circle under "data" if there
		 * is one, then defers to activity.back() and returns its answer.
		 */
		public boolean back()
		{
			if(isDirty)
			{
				Intent intent = new Intent("edit my mass ok");
				if(massDetail != null && massDetail.circle != null)
					intent.putExtra("data", massDetail.circle);
				activity.sendBroadcast(intent);
			}
			return activity.back();
		}
		
		boolean isDirty = false;
		
		/**
		 * With isG true the button gets the manage label and black frame whatever isFollow holds;
		 * otherwise it shows the joined label with the black frame or the join label with the
		 * f15b82 frame and text color.
		 */
		private void updateAddButton(boolean isG,boolean isFollow)
		{
			if(isG)
			{
				massAddButton.setText("管理");
				massAddButton.setBackgroundResource(R.drawable.shape_btn_frame_black);
				massAddButton.setTextColor(getResources().getColor(R.color.black_90));
			}else
			{
				if(isFollow)
				{
					massAddButton.setText("已加入");
					massAddButton.setBackgroundResource(R.drawable.shape_btn_frame_black);
					massAddButton.setTextColor(getResources().getColor(R.color.black_90));
				}else
				{
					massAddButton.setText("加入");
					massAddButton.setBackgroundResource(R.drawable.shape_btn_frame_f15b82);
					massAddButton.setTextColor(getResources().getColor(R.color.color_f15b82));
				}
			}
		}
		/**
		 * Rows of the sort drop-down, one per entry in orders; getItem returns the position
		 * itself, and the selected row is drawn in the ff7 color.
		 */
		class OrderAdapter extends BaseAdapter
		{

			@Override
			public int getCount()
			{
				return orders == null ? 0 : orders.size();
			}

			@Override
			public Object getItem(int position)
			{
				return position;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Recycled rows are reused, and text and color are rewritten for each position so
				// a reused row never keeps an old highlight.
				if(convertView == null)
				{
					convertView = View.inflate(activity, R.layout.item_huati_order, null);
				}
				TextView tv = (TextView) convertView.findViewById(R.id.tv);
				tv.setTextColor(activity.getResources().getColor(selectedOrder == position ? R.color.ff7 : R.color.white_tran));
				tv.setText(orders.get(position).name);
				return convertView;
			}

		}
		

		/**
		 * The handler was created in onCreateView on the main thread, so these callbacks start
		 * each AsyncTask from the UI thread, where execute must be called.
		 */
		class MassHandlerCallback implements Handler.Callback
		{
			private void requestMassDetail()
			{
				if(taskManager != null)
					taskManager.getMassDetailTask();
			}
			public void getMassMenber()
			{
				if(taskManager != null)
					taskManager.getMassMenberTask();
			}
			private void requestAllTopics()
			{
				if(taskManager != null)
					taskManager.getAllTopicTask();
			}
			@Override
			public boolean handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_TOPICS:
					// Topic loads run on both tabs; any other tabIndex ignores the message.
					if(tabIndex == TAB_HOT || tabIndex == TAB_NEW)
					{
						requestAllTopics();
					}
					break;
				case MSG_MEMBERS:
					// Member pages are requested only while the new tab is selected.
					if(tabIndex == TAB_NEW)
					{
						getMassMenber();
					}
					break;

				case 0:// 重新加载圈子详情
					requestMassDetail();
					break;

				case 2:// 关注或取消关注成员
					// msg.obj must carry the User whose follow state is toggled; a null user is
					// ignored.
					attentionUser = (User)msg.obj;
					if(attentionUser != null)
					{
						// A status of 10 or 11 starts the unfollow task and any other status
						// starts the follow task; isCreatorTarget is cleared so the result updates
						// this user rather than the creator.
						if(attentionUser.sns_status == 10 || attentionUser.sns_status == 11)
						{
							isCreatorTarget = false;
							taskManager.removeAttenTask(attentionUser.slug);
						}else
						{
							isCreatorTarget = false;
							taskManager.doAttenTask(attentionUser.slug);
						}
					}
					break;
				}
				// Returning false lets the Handler's own handleMessage run after this; a plain
				// Handler does nothing there.
				return false;
			}
			
		}
}
