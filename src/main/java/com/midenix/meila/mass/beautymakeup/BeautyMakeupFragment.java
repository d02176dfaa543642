/*
 * Shows one circle's makeup tab: a list header with the circle's name, member count, follow button
 * and up to three banner images, then a pull-to-refresh, auto-loading topic list that can be
 * sorted three ways from a drop-down under the title. A topic load is requested by sending message
 * 22 to handler. TopicCallback passes it to TaskRunner, which starts a GetTopicListTask. Its
 * result goes to handleTopicList, which merges it into the shared topics list and sets topicOffset
 * for the next page. TaskRunner keeps one running flag per task kind (topic load, follow,
 * unfollow), so a repeat request is dropped until the task's onPostExecute or a cancel clears the
 * flag. Follow and unfollow results update massDetail.circle.is_follow and the follow button, and
 * four broadcast receivers are registered on the host activity in onCreate and unregistered in
 * onDestroy.
 */
package com.midenix.meila.mass.beautymakeup;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.adapter.TopicFeedAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BeautyMakeupList;
import com.midenix.meila.bean.CategoryItemInHomepage;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.NailOrder;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.menu.AutoUpdateFragment;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 妆容tab
 */
public class BeautyMakeupFragment extends AutoUpdateFragment {
	private final String logTag = "BeautyMakeupFragment";
	
	/**
	 * Key under which getInstance stores the MassDetail in the arguments Bundle and onCreateView
	 * reads it back.
	 */
	public static String TAG = "BeautyMakeupFragment";
	
	// views
	private RelativeLayout massContentLayout;// 圈子内容布局
	private RelativeLayout massHeaderLayout;
    private ImageView massIconIv;
    private TextView massTitleTv;
    private TextView massInfoTv;
    private ImageView massAddIv;
    private ImageView manicuristIv;
    private ImageView diyIv;
    private ImageView styleIv;
    /**
     * Pull-to-refresh wrapper. listView is its inner ListView from getRefreshableView, and the
     * header and topic adapter are attached to that inner list.
     */
    AutoLoadListView topicListView;// 话题列表
	ListView listView;

	View productListLayout;// 选择商品列表布局，包含子view布局和遮罩背景布局
	ListView productListView;// 选择商品列表子view布局
	ImageView toTopIv;// 回到顶部按钮
	int listOffset;

	private TextView titleTv;// 标题栏组件（标题tv和选择商品列表弹出按钮）

	/**
	 * Slide-in and slide-out animations for the order drop-down. initAnim sets both to 200 ms, and
	 * their listeners react when each animation ends.
	 */
	private Animation showAnim, hideAnim;
	
	/**
	 * Read from the arguments in onCreateView. It supplies the circle slug, title, member count,
	 * icon and follow state.
	 */
	MassDetail massDetail;
	MassDetailFragmentActivity detailActivity;
	
	/**
	 * Created in onCreateView, so every caller that may run earlier checks it for null.
	 */
	private TaskRunner taskRunner;
	
	/**
	 * Copied from massDetail.circle.slug. It stays null when either is missing, and the follow and
	 * unfollow tasks send it as is.
	 */
	private String circleSlug;
	
	private BitmapManager imageLoader;

	/**
	 * Built by initOrderList with three entries. selectedIndex indexes it, so it must stay in
	 * 0..2, and it starts at 0 (the "hot" order).
	 */
	private List<NailOrder> orderList;
	private OrderListAdapter orderAdapter;
	private int selectedIndex = 0;
	
	/**
	 * Created in onCreateView with a TopicCallback. Message 22 is the only one handled, and it
	 * starts a topic load.
	 */
	private Handler handler;
	
	/**
	 * Offset sent with the next topic request. A refresh resets it to 0, and each successful load
	 * sets it to topics.size().
	 */
	int topicOffset = 0;
	TopicFeedAdapter topicAdapter;
	/**
	 * Accumulates topics across pages. It is cleared only when a response for offset 0 arrives and
	 * is handed to topicAdapter after each load.
	 */
	List<Topic>  topics = new ArrayList<Topic>();
	/**
	 * Replaced only when a response carries a non-empty category list; otherwise the previous
	 * categories are kept.
	 */
	private List<CategoryItemInHomepage> categories = new ArrayList<CategoryItemInHomepage>();
	
	/**
	 * When set, the next onResume reloads the list from offset 0 and clears the flag.
	 */
	boolean needRefresh = false;
	
	/**
	 * Each listener receives this fragment. The four receivers are registered with the host
	 * activity in onCreate.
	 */
	BroadcastReceiver addTopicReceiver = new BeautyMakeupRefreshReceiver(this);
	BroadcastReceiver deleteTopicReceiver = new BeautyMakeupReceiver(this);
	private PullToRefreshBase.OnRefreshListener refreshListener = new BeautyMakeupRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new BeautyMakeupLoadMoreListener(this);
    public BitmapCoder.ImageCallback imageLoadCallback = new TagMatchImageCallback(this);

    BroadcastReceiver userStatusReceiver = new UserUpdateReceiver(this);
    BroadcastReceiver praiseReceiver = new PraiseUpdateReceiver(this);

    /**
     * 创建实例
     * @param massDetail 圈子实体对象
     * @return 妆容tab Fragment
     */
    public static BeautyMakeupFragment getInstance(MassDetail massDetail) {
        // onCreateView calls getArguments() without a null check, so the fragment must be created
        // through this method.
        BeautyMakeupFragment beautyMakeupFragment = new BeautyMakeupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, massDetail);
        beautyMakeupFragment.setArguments(bundle);
        return beautyMakeupFragment;
    }

    View.OnClickListener clickListener = new BeautyMakeupClickListener(this);

    boolean loading = false;

    /**
     * Bound to the looper of the thread that constructs the fragment. showProductListLater posts
     * its delayed task here.
     */
    Handler mainHandler = new Handler();
	
	/**
	 * 跳转至商品列表
	 */
	public void jumpToProductList(){
		if(categories != null && categories.size()>0){
			for(CategoryItemInHomepage category:categories){
				if(category != null && category.is_selected){
					return ;
				}
			}
		}
	}
	
	/**
	 * Starts the follow request. TaskRunner ignores repeats while one is running, and the null
	 * check covers calls made before onCreateView.
	 */
	protected void addAttention() {
		if(taskRunner != null)
			taskRunner.addAttenTask();
	}
	
	protected void cancelAttention() {
		if(taskRunner != null)
			taskRunner.cancelAttenTask();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requires the host to be a MassDetailFragmentActivity; any other host makes this cast
		// throw.
		detailActivity = (MassDetailFragmentActivity) getActivity();
		
		// 注册广播接收器
		if(detailActivity!=null){
			// Registered on the activity rather than tied to the fragment's view, so they stay
			// active from onCreate until onDestroy unregisters them.
			detailActivity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
			detailActivity.registerReceiver(userStatusReceiver, new IntentFilter("action_user_sns_status_change"));
			detailActivity.registerReceiver(addTopicReceiver, new IntentFilter("BeautyMakeupFragment.ACTION_ADD_MAKEUP_HUATI_OK"));
        	detailActivity.registerReceiver(deleteTopicReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		massDetail = (MassDetail)getArguments().getSerializable(TAG);
		detailActivity = (MassDetailFragmentActivity)getActivity();
    	
		if(massDetail !=null && massDetail.circle!=null){
			circleSlug = massDetail.circle.slug;
		}
		
        View view = inflater.inflate(com.midenix.meila.R.layout.fragment_beauty_makeup, null);

		// The handler must exist before initViews, because the refresh and auto-load listeners
		// wired there lead to reloadTopics, which sends to it. The first load is queued, so it
		// runs after onCreateView returns.
		handler = new Handler(new TopicCallback());
		
		taskRunner = new TaskRunner();
		
		// Must be created before initViews, because initHeaderView calls showMassInfo, which loads
		// the circle icon through it.
		imageLoader = new BitmapManager(detailActivity);

		initAnim();
		
		initViews(view);
		
		// 请求话题列表
		handler.sendEmptyMessage(22);
		
		return view;
	}
	
    private void initViews(View view) {
    	// Built first because the title text below reads orderList.get(selectedIndex).
    	orderList = initOrderList();
		// 头部
		View headerLayout = view.findViewById(com.midenix.meila.R.id.header);
		
		// 设置头部布局的左边按钮监听器
		ImageView rightImgButton = (ImageView) headerLayout.findViewById(com.midenix.meila.R.id.left_iv);
		rightImgButton.setOnClickListener(clickListener);
		
		// 设置头部布局的标题监听器
		titleTv = (TextView) headerLayout.findViewById(com.midenix.meila.R.id.title_tv);
		titleTv.setText(orderList.get(selectedIndex).name);

		Drawable arrowDownDrawable = getResources().getDrawable(com.midenix.meila.R.drawable.arrow_down_blank);
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// its intrinsic size first. The 6 dp padding is converted to pixels.
		arrowDownDrawable.setBounds(0,0,arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, arrowDownDrawable, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(detailActivity, 6.0F));
		titleTv.setOnClickListener(clickListener);
		
		// 设置头部布局的右边按钮监听器
		ImageView rightImgButton2 = (ImageView) headerLayout.findViewById(com.midenix.meila.R.id.right2);
		// 设置头部的添加话题按钮
		rightImgButton2.setVisibility(View.VISIBLE);
		rightImgButton2.setOnClickListener(clickListener);
		rightImgButton2.setImageResource(com.midenix.meila.R.drawable.selector_bg_title_icon_write);
		rightImgButton2.setSelected(false);
		
		// 话题列表
		topicListView = (AutoLoadListView) view.findViewById(com.midenix.meila.R.id.data_listview);
		listView = topicListView.getRefreshableView();
		
		topicListView.setOnRefreshListener(refreshListener);
		topicListView.setAutoLoadListener(autoLoadListener);
		// Starts the list in the same auto-load state that handleTopicList sets after a page
		// shorter than pageLimit.
		topicListView.onAutoLoadComplete(false);
		// Must run after listView is assigned, because it adds the header to that list and sets
		// its adapter.
		initHeaderView();
				
		// The drop-down layout and its inner list both start hidden. A tap on the outer layout
		// goes to clickListener.
		productListLayout = (LinearLayout) view.findViewById(com.midenix.meila.R.id.title_select_layout);
		productListLayout.setOnClickListener(clickListener);
		productListLayout.setVisibility(View.GONE);
		productListView = (ListView) view.findViewById(com.midenix.meila.R.id.title_select_listview);
		orderAdapter = new OrderListAdapter();
		productListView.setAdapter(orderAdapter);
		productListView.setVisibility(View.GONE);
		productListView.setOnItemClickListener(new BeautyMakeupItemClickListener(this));
		
		toTopIv = (ImageView) view.findViewById(com.midenix.meila.R.id.to_top_iv);
		toTopIv.setOnClickListener(clickListener);
		toTopIv.setVisibility(View.GONE);
		
		topicListView.setOnScrollListener(new BeautyMakeupScrollListener(this));
	}
    
	private void initHeaderView(){
		// Inflated with listView as parent but not attached, so the list's layout params apply and
		// addHeaderView does the attaching.
		massHeaderLayout = (RelativeLayout) LayoutInflater.from(detailActivity).inflate(com.midenix.meila.R.layout.list_view_header_makeup_home, listView,false);
		
		RelativeLayout massInfoLayout = (RelativeLayout)massHeaderLayout.findViewById(com.midenix.meila.R.id.mass_info_layout);
		massInfoLayout.setOnClickListener(clickListener);
		
		massContentLayout = (RelativeLayout) massHeaderLayout.findViewById(com.midenix.meila.R.id.rl_mass_content);
		massIconIv = (ImageView) massHeaderLayout.findViewById(com.midenix.meila.R.id.iv_mass_icon);
		massTitleTv = (TextView)massHeaderLayout.findViewById(com.midenix.meila.R.id.tv_mass_title);
		massInfoTv = (TextView)massHeaderLayout.findViewById(com.midenix.meila.R.id.tv_mass_info);
		massAddIv = (ImageView)massHeaderLayout.findViewById(com.midenix.meila.R.id.iv_mass_add);
		
		// Needs the four header views found just above and the imageLoader created in
		// onCreateView.
		showMassInfo();
		
		massAddIv.setOnClickListener(clickListener);
		
		// Added before setAdapter below; older Android versions require header views to be added
		// before an adapter is set.
		listView.addHeaderView(massHeaderLayout);

		manicuristIv = (ImageView) massHeaderLayout.findViewById(com.midenix.meila.R.id.iv_makeup_manicurist);
		diyIv = (ImageView) massHeaderLayout.findViewById(com.midenix.meila.R.id.iv_makeup_diy);
		styleIv = (ImageView) massHeaderLayout.findViewById(com.midenix.meila.R.id.iv_makeup_style);

		manicuristIv.setOnClickListener(clickListener);
		diyIv.setOnClickListener(clickListener);
		styleIv.setOnClickListener(clickListener);
		
		// 话题列表
		topicAdapter  = new TopicFeedAdapter(detailActivity, 273);
		listView.setAdapter(topicAdapter);
	}
	
	/**
	 * Each field is bound only when its data is present; otherwise the view keeps what the layout
	 * or an earlier call left.
	 */
	public void showMassInfo(){
		// 绑定圈子名称
		if(massDetail!=null && massDetail.circle !=null && !TextUtils.isEmpty(massDetail.circle.title)){
			massTitleTv.setText(massDetail.circle.title);
		}
		
		//绑定关注人数
		if(massDetail!=null && massDetail.circle !=null){
			// The member count is appended after a fixed label, so a count of 128 shows as "圈成员
			// 128".
			massInfoTv.setText("圈成员 "+massDetail.circle.member_count);
		}
	        
		// 绑定小图标
        if(massDetail!=null && massDetail.circle !=null && !TextUtils.isEmpty(massDetail.circle.img)){
        	imageLoader.loadBitmap(massIconIv, massDetail.circle.img ,imageLoadCallback, null);
        }	
        
        if(massDetail!=null && massDetail.circle !=null){
        	// The button's selected state mirrors is_follow. handleAddResult and
        	// handleCancelResult update both together.
        	massAddIv.setSelected(massDetail.circle.is_follow);
        }

	}
    
    /**
     * The 200 ms durations override whatever the XML sets, and fillAfter keeps each view where its
     * animation ends.
     */
    public void initAnim() {
		showAnim = AnimationUtils.loadAnimation(detailActivity, com.midenix.meila.R.anim.slide_down_in_slow);
		hideAnim = AnimationUtils.loadAnimation(detailActivity, com.midenix.meila.R.anim.slide_up_out_slow);
		showAnim.setFillAfter(true);
		hideAnim.setFillAfter(true);
		showAnim.setDuration(200);
		hideAnim.setDuration(200);
		showAnim.setAnimationListener(new ShowAnimListener(this));
		hideAnim.setAnimationListener(new HideAnimListener(this));
	}

	/**
	 * With isRst true, the next request fetches offset 0 and handleTopicList clears the list; with
	 * false, it fetches the page at the current topicOffset. The load runs later, when handler
	 * processes message 22.
	 */
	void reloadTopics(boolean isRst) {
		// 预置起始参数
		if(isRst)
			topicOffset = 0;
		// 获取最新话题列表
		handler.sendEmptyMessage(22);
	}
	
	/** 选择排序方式（精华话题、最新话题、最新回复） */
	void selectOrder(int index) {
		// The title is always updated and the drop-down always hidden, but a reload happens only
		// when the order actually changed. Example: picking index 1 while 0 is selected cancels
		// any running load, resets the offset to 0 and requests the "new" order.
		boolean isOrderChanged = selectedIndex != index;
		selectedIndex = index;
		titleTv.setText(orderList.get(selectedIndex).name);
		hideProductList();
		if (isOrderChanged) {
			// Cancelling clears the running flag, so the reload below is not dropped by
			// getAllTopicTask's guard.
			if(taskRunner != null)
				taskRunner.cancelGetAllTopicTask();
			reloadTopics(true);
		}
	}
    
    /**
     * Each entry's id is sent as the order parameter of the topic request, and its name is shown
     * as the title and as a drop-down row.
     */
    public List<NailOrder> initOrderList(){
		List<NailOrder> _list = new ArrayList<NailOrder>();
		NailOrder nailOrder = new NailOrder();
		nailOrder.id = "hot";
		nailOrder.name = "精华话题";
		_list.add(nailOrder);
		
		NailOrder nailOrder2 = new NailOrder();
		nailOrder2.id = "new";
		nailOrder2.name = "最新话题";
		_list.add(nailOrder2);
		
		NailOrder nailOrder3 = new NailOrder();
		nailOrder3.id = "";
		nailOrder3.name = "最新回复";
		_list.add(nailOrder3);
		
		return _list;
    }
    
    public void switchProductList() {
		// The toggle is decided by the outer layout's visibility, not by the inner list's.
		if (productListLayout.getVisibility()==View.VISIBLE) {
			hideProductList();
		}else {
			showProductList();
		}
	}
	
	/**
	 * Only starts the hide animation; the layouts are hidden by the hide animation
	 * listener.
	 */
	public void hideProductList(){
		productListView.startAnimation(hideAnim);
		Drawable arrowDownDrawable = getResources().getDrawable(com.midenix.meila.R.drawable.arrow_down_blank);
		arrowDownDrawable.setBounds(0,0,arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, arrowDownDrawable, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(detailActivity, 6.0F));
	}
	
	public void showProductList(){
		// The layout is made visible before the animation starts. notifyDataSetChanged re-colours
		// the rows so the highlighted row follows selectedIndex.
		productListLayout.setVisibility(View.VISIBLE);
		orderAdapter.notifyDataSetChanged();
		productListView.setVisibility(View.VISIBLE);
		productListView.startAnimation(showAnim);
		Drawable arrowUpDrawable = getResources().getDrawable(com.midenix.meila.R.drawable.arrow_up_blank);
		arrowUpDrawable.setBounds(0,0,arrowUpDrawable.getIntrinsicWidth(), arrowUpDrawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, arrowUpDrawable, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(detailActivity, 6.0F));
	}

	/** 取消（停止）所有任务并注销广播 */
	@Override
	public void onDestroy() {
		// Stops all three tasks before the receivers registered in onCreate are removed from the
		// activity.
		if(taskRunner != null)
			taskRunner.cancelAllTask();
		
		// 注销添加话题刷新话题列表的广播
		detailActivity.unregisterReceiver(addTopicReceiver);
		detailActivity.unregisterReceiver(deleteTopicReceiver);
		
		detailActivity.unregisterReceiver(praiseReceiver);
		detailActivity.unregisterReceiver(userStatusReceiver);
		super.onDestroy();
	}

	@Override
    public void onResume() {
        // Reloads from the first page on return to the fragment when a refresh was flagged, then
        // clears the flag so it happens once.
        if(needRefresh)
        {
            topicOffset = 0;
            reloadTopics(true);
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
	public void onAutoRefesh() {
	}
	
	/** 延迟200毫秒执行 */
	void showProductListLater() {
		// The scroll back to the top waits 200 ms, the same length as the show and hide animations.
		mainHandler.postDelayed(new BeautyMakeupScrollToTopTask(this), 200L);
	}
    
	/**
	 * Returns false, so the Handler's own handleMessage still runs after this callback.
	 */
	class TopicCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				requestTopics();
				break;
			}
			return false;
		}
		
		private void requestTopics(){
			if(taskRunner != null)
				taskRunner.getAllTopicTask();
		}
	}
	
	/** 任務管理器 */
	private class TaskRunner {
		private CancelMassTask cancelTask;
		private AddMassTask addTask;
		private GetTopicListTask topicTask;
		
		private boolean cancelAttenRunning = false;
		private boolean addAttenRunning = false;
		private boolean getAllTopicRunning = false;
		
		
		public TaskRunner(){
			
		}
		
		/**
		 * Each cancel method clears its flag. A cancelled AsyncTask never reaches onPostExecute,
		 * so without this step the flag would stay set and block later requests.
		 */
		public void cancelAllTask(){
			cancelGetAllTopicTask();
			cancelAddAttenTask();
			cancelCancelAttenTask();
		}
		
		public void setCancelAttenRunning(boolean isRunning)
		{
			cancelAttenRunning = isRunning;
		}
		
		/**
		 * A new task object is created for each run because an AsyncTask instance can execute only
		 * once.
		 */
		public void cancelAttenTask(){
			if(!cancelAttenRunning)
			{
				cancelAttenRunning = true;
				cancelTask = new CancelMassTask();
				cancelTask.execute();
			}
		}
		
		public void cancelCancelAttenTask(){
			if(cancelAttenRunning || 
					(cancelTask != null)){
				cancelAttenRunning = false;
				// A task that has already finished is not cancelled and its reference is kept;
				// only its flag is cleared.
				if(cancelTask != null && cancelTask.getStatus() != AsyncTask.Status.FINISHED){
					cancelTask.cancel(true);
					cancelTask = null;
				}
			}
		}
		
		public void setAddAttenRunning(boolean isRunning)
		{
			addAttenRunning = isRunning;
		}
		
		public void addAttenTask(){
			if(!addAttenRunning)
			{
				addAttenRunning = true;
				addTask = new AddMassTask();
				addTask.execute();
			}
		}
		
		public void cancelAddAttenTask(){
			if(addAttenRunning || 
					(addTask != null)){
				addAttenRunning = false;
				if(addTask != null && addTask.getStatus() != AsyncTask.Status.FINISHED){
					addTask.cancel(true);
					addTask = null;
				}
			}
		}
		
		public void setGetAllTopicRunning(boolean isRunning)
		{
			getAllTopicRunning = isRunning;
		}
		
		/**
		 * At most one topic request runs at a time; calls while one is running are ignored, but a
		 * refresh replaces a running load of a later page.
		 */
		public void getAllTopicTask(){
			// Example: the page at offset 20 is loading when a pull-to-refresh sets topicOffset to
			// 0. The running task's requestOffset is 20, so it is cancelled and a new task starts
			// at 0.
			if(getAllTopicRunning && topicOffset == 0 && topicTask != null && topicTask.requestOffset != 0)
				cancelGetAllTopicTask();
			if(! getAllTopicRunning)
			{
				getAllTopicRunning = true;
				topicTask = new GetTopicListTask();
				topicTask.execute();
			}
		}
		
		public void cancelGetAllTopicTask(){
			if(getAllTopicRunning || 
					(topicTask != null)){
				getAllTopicRunning = false;
				if(topicTask != null && topicTask.getStatus() != AsyncTask.Status.FINISHED){
					topicTask.cancel(true);
					topicTask = null;
				}
			}
		}
	}
	
	/** 获取全部话题 */
	class GetTopicListTask extends AsyncTask<Void, Void, ServerResult> {
		/**
		 * Captured when getAllTopicTask constructs the task, so later changes to topicOffset do
		 * not affect this request. handleTopicList uses it to decide whether to clear the list.
		 */
		private final int requestOffset = topicOffset;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress dialog only for a first-page load, judged by the live
			// topicOffset.
			if(topicOffset == 0)
				detailActivity.showProgressDlg();
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			// Any exception yields an empty ServerResult instead of null, so onPostExecute always
			// receives an object.
			ServerResult result = null;
			try{
				NailOrder order = orderList.get(selectedIndex);
				String curOrder = "";
				if(order != null){
					curOrder = order.id;
				}
				String slug = "";
				if(massDetail != null && massDetail.circle != null){
					slug = massDetail.circle.slug;
				}
				// Asks for one page: the activity's pageLimit items starting at the captured
				// offset, sorted by the selected order's id.
				result = ServerApi.getAllBeautyMakeupTopicList(detailActivity.pageLimit, requestOffset, curOrder, null);
			}catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			handleTopicList(result, requestOffset);
			// The running flag is cleared only after the result is handled, so a load requested
			// while this task runs is dropped, not queued, unless it is a refresh.
			taskRunner.setGetAllTopicRunning(false);
			super.onPostExecute(result);
		}
	}
    
	/** 处理话题列表数据 */
	private void handleTopicList(ServerResult result, int requestOffset) {
		// Reset to 0 before parsing. It then holds this page's item count, which decides the
		// auto-load state at the end.
		detailActivity.state = 0;
		// On failure, the server's message is shown if it has one, otherwise the timeout string.
		// The list and topicOffset stay unchanged, so the next auto-load asks for the same offset
		// again.
		if (result == null || result.ret != 0 || result.obj == null) {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(detailActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(detailActivity, com.midenix.meila.R.string.connect_time_out);
			}
		}else {
			BeautyMakeupList vtalkList = (BeautyMakeupList)result.obj;
			// The list is cleared for a first-page response even when that page is empty, so a
			// refresh that returns nothing empties the list.
			if(requestOffset ==0){
				topics.clear();
			}
			if(vtalkList !=null && vtalkList.vtalks!=null && vtalkList.vtalks.size()>0){
				topics.addAll(vtalkList.vtalks);
				detailActivity.state = vtalkList.vtalks.size();
			}
			
			if(vtalkList !=null && vtalkList.categories!=null && vtalkList.categories.size()>0){
				categories.clear();
				categories.addAll(vtalkList.categories);
			}
			
			// 绑定三个banner
			if(vtalkList!=null && vtalkList.banners!=null && vtalkList.banners.size()>0){
				manicuristIv.setVisibility(View.VISIBLE);
				imageLoader.loadBitmap(manicuristIv, vtalkList.banners.get(0).img,imageLoadCallback,null);
				if(vtalkList.banners.size()>=2){
					diyIv.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(diyIv, vtalkList.banners.get(1).img,imageLoadCallback,null);
				}else{
					diyIv.setVisibility(View.GONE);
				}
				if(vtalkList.banners.size()>=3){
					styleIv.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(styleIv, vtalkList.banners.get(2).img,imageLoadCallback,null);
				}else{
					styleIv.setVisibility(View.GONE);
				}
			}
			
			if (listView!=null && topicAdapter != null) {
				topicAdapter.setDataList(topics);
				topicAdapter.notifyDataSetChanged();
			}

			// Example: a first page of 20 topics followed by a page of 15 gives a next offset of
			// 35.
			topicOffset = topics.size();
		}
		
		// The dialog is dismissed and the refresh ended on both the success and the failure path.
		detailActivity.dismissProgressDlg();
		topicListView.onRefreshComplete();
		// Paging stops once the last page's item count reaches pageLimit, the same value sent as
		// the page size; a short or empty page (state stays 0) leaves auto-load enabled.
		topicListView.onAutoLoadComplete(detailActivity.state >= detailActivity.pageLimit);
	}
	
	/** 添加圈子任务 */
	class AddMassTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try{
				result = ServerApi.addMass(circleSlug);
			}catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			handleAddResult(result);
			taskRunner.setAddAttenRunning(false);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * On success the follow state is set to true. The "edit my mass ok" broadcast is sent whatever
	 * the outcome.
	 */
	private void handleAddResult(ServerResult result) {
		if (result == null || result.ret != 0) {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(detailActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(detailActivity, com.midenix.meila.R.string.connect_time_out);
			}
		}else {
			// 更新关注状态
			if(massDetail !=null && massDetail.circle !=null){
				massDetail.circle.is_follow = true;
				massAddIv.setSelected(massDetail.circle.is_follow);
			}
		}
		// 发送圈子编辑完成广播
		detailActivity.sendBroadcast(new Intent("edit my mass ok")); 
	}
	
	/** 取消圈子任务 */
	class CancelMassTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try{
				result = ServerApi.cancelMass(circleSlug);
			}catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			handleCancelResult(result);
			taskRunner.setCancelAttenRunning(false);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Mirrors handleAddResult: on success the follow state is set to false, and the broadcast is
	 * sent either way.
	 */
	private void handleCancelResult(ServerResult result) {
		if (result == null || result.ret != 0) {
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(detailActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(detailActivity, com.midenix.meila.R.string.connect_time_out);
			}
		} else {
			if(massDetail !=null && massDetail.circle !=null){
				massDetail.circle.is_follow = false;
				massAddIv.setSelected(massDetail.circle.is_follow);
			}
		}
		// 发送圈子编辑完成广播
		detailActivity.sendBroadcast(new Intent("edit my mass ok"));
	}
	
	/**
	 * Lists the three sort orders. getItem returns the position as an Integer, not the NailOrder.
	 */
	class OrderListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderList == null ? 0 : orderList.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				convertView = View.inflate(detailActivity, com.midenix.meila.R.layout.item_nail_order, null);
			}
			
			textView = (TextView) convertView.findViewById(com.midenix.meila.R.id.tv);
			// The row at selectedIndex gets the ff7 colour and every other row gets font6. The
			// colour is set on every bind because convertView rows are reused.
			textView.setTextColor(detailActivity.getResources().getColor(selectedIndex == position ? com.midenix.meila.R.color.ff7 : com.midenix.meila.R.color.font6));
			textView.setText(orderList.get(position).name);
			return convertView;
		}
	}

}
