/*
 * Shows a paged, sortable list of topics for one circle, taken from the MassDetail in the fragment
 * arguments, under a header with the circle's info, a follow toggle and three banner images. List
 * loads go through handler message 22, then TaskManager, then NailListTask, which appends each
 * page to nails and advances pageOffset. Handler messages 39 and 40 carry a MassVtalk to like or
 * unlike, and addAttention/cancelAttention follow or unfollow the circle; TaskManager lets one
 * task of each kind run at a time. Broadcast receivers either remove a deleted topic by slug or
 * set needRefresh, which onResume consumes. onCreateView must run before any reload, because it
 * creates the handler and the TaskManager.
 */
package com.midenix.meila.mass.nailmass;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassVtalkListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.BeautyNail;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.NailOrder;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.menu.AutoUpdateFragment;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.lib.PLA_AbsListView;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

//美甲详情-》话题Fragment
public class NailFragment extends AutoUpdateFragment{
	/**
	 * Bundle key under which getInstance stores the MassDetail and onCreateView reads it back.
	 */
	public static String TAG = "NailFragment";
	/**
	 * Used only as the log tag in applyNailList.
	 */
	private final String fragmentTag = "NailFragment";
	
MassDetailFragmentActivity activity;
MassDetail massDetail;
private List<NailOrder> orders;
View productSelectLayout;
ListView productListView;
private RelativeLayout productHeaderLayout;

/**
 * Index into orders; it picks the order id sent with each list request and the title text. It
 * starts at 0, the first entry built by initOrderList.
 */
private int orderIndex = 0;			//排序
/**
 * Offset of the next page request. It is reset to 0 by a fresh reload and advanced by pageSize
 * after each successful response. A value of 0 also means the progress dialog is shown and a
 * non-empty response replaces the list.
 */
private int pageOffset=0;
/**
 * Items handed to the list adapter. Pages are appended; the list is cleared only when a non-empty
 * page arrives at offset 0, and delReceiver removes single items.
 */
private BaseArrayList<MassVtalk> nails=new BaseArrayList<MassVtalk>();			//美甲列表
/**
 * Reset to 0 at the start of each applyNailList and set to the size of a non-empty page.
 */
private int loadedCount = 0;			//当前返回的数量
/**
 * Items per request and also the step by which pageOffset advances, e.g. 0, 10, 20.
 */
private int pageSize=10;

private TextView titleTv;
ImageView toTopIv;
XListView dataListView;
private ImageView manicuristIv, diyIv, styleIv;
int listOffset;

private Handler handler;
private TaskManager taskManager;
private OrderAdapter orderAdapter;
private Animation showAnim;
private Animation hideAnim;
private RelativeLayout massContentLayout;
private ImageView massIconIv;
private TextView massTitleTv;
private TextView massInfoTv;
private ImageView massAddIv;
private MassVtalkListAdapter listAdapter;
/**
 * Set by the publish and like receivers; onResume does a fresh reload when it is true and then
 * clears it.
 */
boolean needRefresh=false;
private PublishTopicReceiver publishReceiver;
/**
 * Topic being unliked; it is non-null only while a CancelLikeTask is in flight, which blocks a
 * second unlike request.
 */
private MassVtalk unlikeTarget;
/**
 * Topic being liked; it is non-null only while an AddLikeTask is in flight, which blocks a second
 * like request.
 */
private MassVtalk likeTarget;
private LikeReceiver likeReceiver;
/**
 * Copied from massDetail.circle.slug in onCreateView; the follow and unfollow requests send it.
 */
private String circleSlug;
	
	/**
	 * Passes the MassDetail through the arguments Bundle rather than a field, so onCreateView can
	 * read it back with getArguments().
	 */
	public static NailFragment getInstance(MassDetail massDetail){
		NailFragment nf=new NailFragment();
		Bundle args=new Bundle();
		args.putSerializable(TAG, massDetail);
		nf.setArguments(args);
		return nf;
	}
	
	/**
	 * Does nothing until onCreateView has created taskManager, and is ignored while an earlier
	 * follow request is still running.
	 */
	protected void addAttention() {
		if(taskManager != null) taskManager.addAttenTask();
	}
	
	protected void cancelAttention() {
		if(taskManager != null) taskManager.cancelAttenTask();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity=(MassDetailFragmentActivity)getActivity();
		if(activity!=null){
			publishReceiver = new PublishTopicReceiver();
			activity.registerReceiver(publishReceiver, new IntentFilter("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK"));
			likeReceiver = new LikeReceiver();
			activity.registerReceiver(likeReceiver, new IntentFilter("NailFragment.ACTION_DO_LIKE_OK"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments are read here rather than in onCreate, so massDetail and circleSlug are
		// set before the header is filled.
		if(getArguments()!=null)
			massDetail=(MassDetail)getArguments().getSerializable(TAG);
		if(massDetail!=null&&massDetail.circle!=null){
			circleSlug=massDetail.circle.slug;
		}
		activity=(MassDetailFragmentActivity)getActivity();
		View rl=inflater.inflate(R.layout.fragment_nail_show,null);
		handler=new Handler(new MessageHandlerCallback());
		taskManager = new TaskManager();
		initAnim();
		initViews(rl);
		// Queues the first page load. It runs in MessageHandlerCallback after the views exist,
		// with pageOffset still 0.
		handler.sendEmptyMessage(22);
		// Registered on each view creation and unregistered in onDestroy; on a match it removes
		// the deleted topic from nails.
		activity.registerReceiver(delReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
		return rl;
	}
	
	private void initViews(View rl){
		// orders must be built before the title is set, because the title shows
		// orders.get(orderIndex).name.
		orders=initOrderList();
		View header=rl.findViewById(R.id.header);
		((ImageView)header.findViewById(R.id.left_iv)).setOnClickListener(clickListener);
		titleTv = (TextView)header.findViewById(R.id.title_tv);
		titleTv.setText(orders.get(orderIndex).name);
		Drawable d=getResources().getDrawable(R.drawable.arrow_down_blank);
		// setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
		// the intrinsic size first. The down arrow marks the sort menu as closed.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, d, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0f));
		titleTv.setOnClickListener(clickListener);
		ImageView rightBtn2=(ImageView)header.findViewById(R.id.right2);
		rightBtn2.setVisibility(View.VISIBLE);
		rightBtn2.setOnClickListener(clickListener);
		rightBtn2.setImageResource(R.drawable.selector_bg_title_icon_write);
		rightBtn2.setSelected(false);
		
		dataListView = (XListView)rl.findViewById(R.id.data_listview);
		dataListView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports has_more; applyNailList switches it each
		// time.
		dataListView.setPullLoadEnable(false);
		dataListView.setOnItemClickListener(null);
		// Pull-to-refresh restarts from offset 0; load-more requests the page at the current
		// pageOffset.
		dataListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				reload(true);
			}
			
			@Override
			public void onLoadMore() {
				reload(false);
			}
		});
		// initHeader adds the header to dataListView and sets its adapter, so it must run after
		// dataListView is assigned.
		initHeader();
		
		productSelectLayout = (LinearLayout)rl.findViewById(R.id.title_select_layout);
		productSelectLayout.setOnClickListener(clickListener);
		// The sort menu overlay and its list start hidden; showProductList and the hide animation
		// switch them.
		productSelectLayout.setVisibility(View.GONE);
		
		productListView=(ListView)rl.findViewById(R.id.title_select_listview);
		orderAdapter=new OrderAdapter();
		productListView.setAdapter(orderAdapter);
		productListView.setVisibility(View.GONE);
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectOrder(position);
			}
		});
		
		toTopIv = (ImageView)rl.findViewById(R.id.to_top_iv);
		toTopIv.setOnClickListener(clickListener);
		toTopIv.setVisibility(View.GONE);
		
		dataListView.setOnScrollListener(new XListView.OnXScrollListener() {
			
			@Override
			public void onXScrolling(View view) {
				
			}
			
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts list positions, header included. The to-top button
				// appears once it passes 5 (e.g. 6) and hides at 5 or below; the visibility checks
				// avoid redundant setVisibility calls on every scroll event.
				if(firstVisibleItem <= 5){
					if(toTopIv.getVisibility() != View.GONE) toTopIv.setVisibility(View.GONE);
				}
				else if(toTopIv.getVisibility() != View.VISIBLE){
					toTopIv.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void initHeader() {
		// Inflated with the list as parent so its layout params resolve, but not attached;
		// addHeaderView attaches it below. The header is added before setAdapter is called.
		productHeaderLayout=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.list_view_header_nail_home, dataListView, false);
		RelativeLayout massInfoLayout=(RelativeLayout)productHeaderLayout.findViewById(R.id.mass_info_layout);
		massInfoLayout.setOnClickListener(clickListener);
		massContentLayout=(RelativeLayout)productHeaderLayout.findViewById(R.id.rl_mass_content);
		massIconIv=(ImageView)productHeaderLayout.findViewById(R.id.iv_mass_icon);
		massTitleTv=(TextView)productHeaderLayout.findViewById(R.id.tv_mass_title);
		massInfoTv=(TextView)productHeaderLayout.findViewById(R.id.tv_mass_info);
		massAddIv=(ImageView)productHeaderLayout.findViewById(R.id.iv_mass_add);
		// Needs massTitleTv, massInfoTv, massIconIv and massAddIv, so it is called only after they
		// are found.
		showMassInfo();
		massAddIv.setOnClickListener(clickListener);
		dataListView.addHeaderView(productHeaderLayout);
		manicuristIv=(ImageView)productHeaderLayout.findViewById(R.id.iv_nail_manicurist);
		diyIv=(ImageView)productHeaderLayout.findViewById(R.id.iv_nail_diy);
		styleIv=(ImageView)productHeaderLayout.findViewById(R.id.iv_nail_style);
		manicuristIv.setOnClickListener(clickListener);
		diyIv.setOnClickListener(clickListener);
		styleIv.setOnClickListener(clickListener);
		// The adapter is given the fragment's handler; messages 39 and 40 carrying a MassVtalk
		// start a like or an unlike in MessageHandlerCallback.
		listAdapter=new MassVtalkListAdapter(activity, handler);
		dataListView.setAdapter(listAdapter);
		// The footer stays hidden until reload shows it for the first user-triggered load.
		dataListView.setFooterVisibility(View.GONE);
	}

	/**
	 * Each field is checked on its own, so a circle with an empty title or image still shows its
	 * member count and follow state. The follow icon's selected state mirrors circle.is_follow.
	 */
	public void showMassInfo() {
		if(massDetail!=null&&massDetail.circle!=null&&!TextUtils.isEmpty(massDetail.circle.title))
			massTitleTv.setText(massDetail.circle.title);
		if(massDetail!=null&&massDetail.circle!=null)
			massInfoTv.setText("圈成员 "+massDetail.circle.member_count);
		if(massDetail!=null&&massDetail.circle!=null&&!TextUtils.isEmpty(massDetail.circle.img)){
			activity.dataManager.loadBitmap(massIconIv, massDetail.circle.img, activity.callback, null);
		}
		if(massDetail!=null&&massDetail.circle!=null){
			massAddIv.setSelected(massDetail.circle.is_follow);
		}
	}

	/**
	 * fillAfter keeps each animation's end frame, and the 200 ms duration replaces the duration
	 * from the XML. Only hideAnim's end does work: it hides the sort menu, so the menu views stay
	 * VISIBLE until the slide-out finishes.
	 */
	public void initAnim() {
		showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down_in_slow);
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out_slow);
        showAnim.setFillAfter(true);
        hideAnim.setFillAfter(true);
        showAnim.setDuration(200);
        hideAnim.setDuration(200);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {}
		});
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				productSelectLayout.setVisibility(View.GONE);
			    productListView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Click handling for the header buttons, title, menu overlay and to-top button is done by
	 * NailFragmentClickListener, which is given this fragment.
	 */
	View.OnClickListener clickListener=new NailFragmentClickListener(this);
	
	/**
	 * A fresh load cancels the running list task first, because getAllNailTask drops a request
	 * while one is running. Example: after two pages pageOffset is 20; reload(false) asks for
	 * offset 20, and reload(true) asks for offset 0.
	 */
	void reload(boolean fresh){
		dataListView.setFooterVisibility(View.VISIBLE);
		if(fresh){
			if(taskManager != null) taskManager.cancelGetAllNailTask();
			pageOffset=0;
		}
		handler.sendEmptyMessage(22);
	}
	
	/**
	 * Picking the order already in use only closes the menu; a different order restarts the list
	 * from offset 0.
	 */
	void selectOrder(int index) {
		boolean isChanged = orderIndex != index;
		orderIndex = index;
		titleTv.setText(orders.get(orderIndex).name);
		hideProductList();
		if(isChanged) reload(true);
	}

	/**
	 * Positions here are the orderIndex values, and each id is the order argument passed to
	 * ServerApi.getAllBeautyNailList. The third entry has an empty id.
	 */
	public List<NailOrder> initOrderList() {
		List<NailOrder> list=new ArrayList<NailOrder>();
		NailOrder no=new NailOrder();
		no.id="hot";
		no.name="最热话题";
		list.add(no);
		no=new NailOrder();
		no.id="new";
		no.name="最新话题";
		list.add(no);
		no=new NailOrder();
		no.id="";
		no.name="最新回复";
		list.add(no);
		return list;
	}

	/**
	 * Decides by productSelectLayout's visibility. That layout stays VISIBLE while hideAnim plays,
	 * so a tap during the slide-out calls hideProductList again.
	 */
	public void switchProductList() {
		if(productSelectLayout.getVisibility() == View.VISIBLE)hideProductList();
		else showProductList();
	}

	/**
	 * Starts the slide-out only; the views become GONE in hideAnim's end callback. The title arrow
	 * switches back to down at once.
	 */
	public void hideProductList() {
		productListView.startAnimation(hideAnim);
	    Drawable d=getResources().getDrawable(R.drawable.arrow_down_blank);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        titleTv.setCompoundDrawables(null, null, d, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0f));
	}

	/**
	 * The adapter is refreshed before showing so that the highlighted row matches the current
	 * orderIndex.
	 */
	public void showProductList() {
		productSelectLayout.setVisibility(View.VISIBLE);
		orderAdapter.notifyDataSetChanged();
	    productListView.setVisibility(View.VISIBLE);
        productListView.startAnimation(showAnim);
        Drawable d=getResources().getDrawable(R.drawable.arrow_up_blank);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        titleTv.setCompoundDrawables(null, null, d, null);
        titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6.0f));
	}

	/**
	 * Builds the rows of the sort menu from orders. getItem returns the position, not the
	 * NailOrder; the selected row uses color ff7 and the others font6.
	 */
	class OrderAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return orders == null ? 0 :orders.size();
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
			// Rows are recycled: a view is inflated only when none is passed in, and its text and
			// color are always reset.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_nail_order, null);
			}
			
			TextView tv = (TextView)convertView.findViewById(R.id.tv);
			tv.setTextColor(activity.getResources().getColor(orderIndex == position ? R.color.ff7 : R.color.font6));
			tv.setText(orders.get(position).name);

			return convertView;
		}
	}
	
	@Override
	public void onDestroy() {
		// Running tasks are cancelled first; a cancelled AsyncTask does not call onPostExecute, so
		// no result handler touches views or the activity after this point.
		if(taskManager != null){
			taskManager.cancelAllTask();
		}
		activity.unregisterReceiver(delReceiver);
		activity.unregisterReceiver(publishReceiver);
		activity.unregisterReceiver(likeReceiver);
		super.onDestroy();
	}
	
	/**
	 * Only sets the flag; the list is reloaded in onResume rather than while the fragment is in
	 * the background.
	 */
	class PublishTopicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			needRefresh = true;
		}
	}
	
	/**
	 * Same deferred-refresh behaviour as PublishTopicReceiver, triggered by the like broadcast.
	 */
	class LikeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			needRefresh = true;
		}
	}
	
	/**
	 * Holds at most one task of each kind. A running flag is set when a task starts and cleared by
	 * that task's done method or by the matching cancel method; the like tasks are also blocked
	 * while unlikeTarget or likeTarget is non-null.
	 */
	private class TaskManager{
		private CancelLikeTask likeCancelTask;
		private AddLikeTask likeAddTask;
		private CancelAttentionTask attentionCancelTask;
		private AddAttentionTask attentionAddTask;
		private NailListTask nailListTask;
		
		//用于检测任务是否在执行
		private boolean cancelLikeRunning = false;
		private boolean addLikeRunning = false;
		private boolean cancelAttenRunning = false;
		private boolean addAttenRunning = false;
		private boolean getAllNailRunning = false;
		
		public TaskManager(){}
		
		/**
		 * Called from onDestroy to stop every kind of task.
		 */
		public void cancelAllTask(){
			cancelGetAllNailTask();
			cancelAddAttenTask();
			cancelCancelAttenTask();
			cancelAddLikeTask();
			cancelCancelLikeTask();
		}
		
		public void setCancelLikeRunning(boolean cancelRunning) {
			this.cancelLikeRunning = cancelRunning;
		}
		/**
		 * The target is stored before execute() because CancelLikeTask reads unlikeTarget.slug on
		 * its worker thread. A null topic, or a running or pending unlike, is ignored.
		 */
		public void cancelLikeTask(MassVtalk mv){
			if(!cancelLikeRunning && unlikeTarget == null && mv != null){
				cancelLikeRunning = true;
				unlikeTarget = mv;
				likeCancelTask = new CancelLikeTask();
				likeCancelTask.execute();
			}
		}
		/**
		 * Clears the flag in every case, but cancels and drops the task reference only when the
		 * task has not finished.
		 */
		public void cancelCancelLikeTask(){
			if(cancelLikeRunning || likeCancelTask != null){
				cancelLikeRunning = false;
				if(likeCancelTask != null && likeCancelTask.getStatus() != AsyncTask.Status.FINISHED){
					likeCancelTask.cancel(true);
					likeCancelTask = null;
				}
			}
		}

		public void setAddLikeRunning(boolean addRunning) {
			this.addLikeRunning = addRunning;
		}
		/**
		 * Mirrors cancelLikeTask: likeTarget is set before execute() and a second request is
		 * ignored until onAddLikeDone clears it.
		 */
		public void addLikeTask(MassVtalk mv){
			if(!addLikeRunning && likeTarget == null && mv != null){
				addLikeRunning = true;
				likeTarget = mv;
				likeAddTask = new AddLikeTask();
				likeAddTask.execute();
			}
		}
		public void cancelAddLikeTask(){
			if(addLikeRunning || likeAddTask != null){
				addLikeRunning = false;
				if(likeAddTask != null && likeAddTask.getStatus() != AsyncTask.Status.FINISHED){
					likeAddTask.cancel(true);
					likeAddTask = null;
				}
			}
		}

		public void setCancelAttenRunning(boolean cancelRunning) {
			this.cancelAttenRunning = cancelRunning;
		}
		/**
		 * No target check here: the circle is fixed by circleSlug, so only the running flag
		 * prevents duplicate unfollow requests.
		 */
		public void cancelAttenTask(){
			if(!cancelAttenRunning){
				cancelAttenRunning = true;
				attentionCancelTask = new CancelAttentionTask();
				attentionCancelTask.execute();
			}
		}
		public void cancelCancelAttenTask(){
			if(cancelAttenRunning || attentionCancelTask != null){
				cancelAttenRunning = false;
				if(attentionCancelTask != null && attentionCancelTask.getStatus() != AsyncTask.Status.FINISHED){
					attentionCancelTask.cancel(true);
					attentionCancelTask = null;
				}
			}
		}
		
		public void setAddAttenRunning(boolean addRunning) {
			this.addAttenRunning = addRunning;
		}
		/**
		 * Starts a follow request unless one is already running; the flag is cleared in
		 * onAddAttentionDone.
		 */
		public void addAttenTask(){
			if(!addAttenRunning){
				addAttenRunning = true;
				attentionAddTask = new AddAttentionTask();
				attentionAddTask.execute();
			}
		}
		public void cancelAddAttenTask(){
			if(addAttenRunning || attentionAddTask != null){
				addAttenRunning = false;
				if(attentionAddTask != null && attentionAddTask.getStatus() != AsyncTask.Status.FINISHED){
					attentionAddTask.cancel(true);
					attentionAddTask = null;
				}
			}
		}
		
		public void setGetAllNailRunning(boolean running) {
			this.getAllNailRunning = running;
		}
		public void getAllNailTask(){
			// Only one list request runs at a time. A load-more while one is in flight is dropped,
			// not queued; a fresh reload() cancels the in-flight request before starting its own.
			if(!getAllNailRunning){
				setGetAllNailRunning(true);
				nailListTask = new NailListTask();
				nailListTask.execute();
			}
		}
		/**
		 * The flag is cleared before the cancel, so a getAllNailTask call right afterwards starts
		 * a new request, as reload(true) relies on.
		 */
		public void cancelGetAllNailTask(){
			if(getAllNailRunning || nailListTask != null){
				getAllNailRunning = false;
				if(nailListTask != null && nailListTask.getStatus() != AsyncTask.Status.FINISHED){
					nailListTask.cancel(true);
					nailListTask = null;
				}
			}
		}
	}
	
	/**
	 * Fetches one page on a worker thread and applies it on the main thread; onPreExecute shows
	 * the progress dialog only for a first-page load.
	 */
	class NailListTask extends AsyncTask<Void, Void, ServerResult>{
		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestNailList(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onNailListDone(result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(pageOffset==0) activity.showProgressDlg();
		}
		
		/**
		 * orderIndex and pageOffset are read when the request runs. Any exception is turned into a
		 * new ServerResult, so applyNailList always receives an object from this path.
		 */
		protected ServerResult requestNailList(Void... params){
			ServerResult sr = null;
			try {
				NailOrder no = orders.get(orderIndex);
				String orderStr = no != null ? no.id : "";
				
				sr = ServerApi.getAllBeautyNailList(pageSize, pageOffset, orderStr, "",massDetail.circle.jump_label);
				
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}
		
		/**
		 * The running flag is cleared after the result is applied, so a load-more cannot start
		 * while nails and pageOffset are being updated.
		 */
		protected void onNailListDone(ServerResult result){
			applyNailList(result);
			taskManager.setGetAllNailRunning(false);
			super.onPostExecute(result);
		}
		
		/**
		 * Success requires ret 0 and a non-null obj. Only a non-empty page at offset 0 replaces
		 * the list and the adapter's banners2; an empty first page keeps the old items. pageOffset
		 * advances on every success, e.g. offset 10 returning 4 items adds 4 and moves the offset
		 * to 20.
		 */
		private void applyNailList(ServerResult result){
			BeautyNail nailList = null;
			loadedCount = 0;
			if(result != null && result.ret == 0 && result.obj != null){
				
				nailList = (BeautyNail)result.obj;
				if (nailList != null && nailList.nails != null && nailList.nails.size()> 0) {
					if(pageOffset==0){
						setLastGetDataTime();
						nails.clear();
						if (nailList.banners2 != null && listAdapter!=null) {
							listAdapter.banners = nailList.banners2;
						}
					}
					
					nails.addAll(nailList.nails);
					loadedCount = nailList.nails.size();
				}

				// Banner images go to the three header icons by index; a list of two fills only
				// manicuristIv and diyIv.
				if (nailList != null && nailList.banners != null && nailList.banners.size()> 0) {
					activity.dataManager.loadBitmap(manicuristIv, nailList.banners.get(0).img, activity.callback, null);
	                if(nailList.banners.size()>=2)
	                activity.dataManager.loadBitmap(diyIv, nailList.banners.get(1).img, activity.callback, null);
	                if(nailList.banners.size()>=3)
	                activity.dataManager.loadBitmap(styleIv, nailList.banners.get(2).img, activity.callback, null);
				}
                
                if (dataListView != null&&listAdapter!=null) {
                	listAdapter.setDataList(nails);
         		   	listAdapter.notifyDataSetChanged();
				}
				pageOffset += pageSize;
			}
			else if(result != null && !TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(activity, result.msg);
			}
			else{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
			// These steps run on success and on failure, so the dialog and the pull and load-more
			// indicators never stay active after a response.
			activity.dismissProgressDlg();
			LogUtil.d(fragmentTag, "=====dismissProgressDlg:");
			if(nailList != null){
				// Load-more follows the server's has_more flag; after a failed request it is
				// turned off until the next success.
				dataListView.setPullLoadEnable(nailList.has_more);
			}
			else{
				dataListView.setPullLoadEnable(false);
			}
			dataListView.stopRefresh();
			dataListView.stopLoadMore();
		}
	}
	
	/**
	 * Converts handler messages into TaskManager calls. handleMessage returns false, so the
	 * Handler's own handleMessage is still called afterwards.
	 */
	class MessageHandlerCallback implements Handler.Callback
	{
		private void loadNailList(){			
			if (taskManager != null) {
				taskManager.getAllNailTask();
			}			
		}
		
		private void startAddLike(MassVtalk mv) {
			if(taskManager != null){
				taskManager.addLikeTask(mv);
			}
		}
		
		private void startCancelLike(MassVtalk mv) {
			if(taskManager != null){
				taskManager.cancelLikeTask(mv);
			}
		}
		
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what)
			{	
			case 22:
				loadNailList();
				break;
				
			case 39:
				startAddLike((MassVtalk)msg.obj);
				break;
			case 40:
				startCancelLike((MassVtalk)msg.obj);
				break;
			default:
				break;
			}
			
			return false;
		}	
	}
	
	/**
	 * Sends like(..., false) for unlikeTarget. On success the server's is_like and like_count are
	 * copied into that same list object, so the row updates without a reload.
	 */
	class CancelLikeTask extends AsyncTask<Void, Void, ServerResult>{
		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestLike(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onLikeDone(result);
		}
		
		protected ServerResult requestLike(Void... params){
			ServerResult sr = null;
			try {
				String mass_label=massDetail.circle.jump_label;
				sr = ServerApi.like(mass_label, unlikeTarget.slug, false);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}
		
		protected void onLikeDone(ServerResult result){
			applyLikeResult(result);
			taskManager.setCancelLikeRunning(false);
			// unlikeTarget is cleared only after the result is applied, because applyLikeResult
			// writes into it; clearing it earlier would drop the update.
			unlikeTarget = null;
			super.onPostExecute(result);
		}
		
		private void applyLikeResult(ServerResult result){
			if(result != null && result.ret == 0){	
				MassVtalk mv = (MassVtalk)result.obj;
				if(unlikeTarget != null && mv != null){		
					unlikeTarget.is_like = mv.is_like;
					unlikeTarget.like_count = mv.like_count;	
					
					listAdapter.notifyDataSetChanged();
				}
			}
			else if(result != null && !TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(activity, result.msg);
			}
			else{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}
	}

		/**
		 * Same flow as CancelLikeTask but with like(..., true) and likeTarget; the list is
		 * refreshed only when listAdapter.canRefresh() returns true.
		 */
		class AddLikeTask extends AsyncTask<Void, Void, ServerResult>{
			@Override
			protected ServerResult doInBackground(Void... params) {
				return requestAddLike(params);
			}

			@Override
			protected void onPostExecute(ServerResult result) {	
				onAddLikeDone(result);
			}
			
			protected ServerResult requestAddLike(Void... params){
				ServerResult sr = null;
				try {
					String mass_label=massDetail.circle.jump_label;
					sr = ServerApi.like(mass_label, likeTarget.slug, true);
				} catch (Exception e) {
					sr = new ServerResult();
				}
				return sr;
			}
			
			protected void onAddLikeDone(ServerResult result){				
				applyAddLikeResult(result);
				taskManager.setAddLikeRunning(false);
				likeTarget = null;
				super.onPostExecute(result);
			}
			
			private void applyAddLikeResult(ServerResult result){
				if(result != null && result.ret == 0){	
					MassVtalk mv = (MassVtalk)result.obj;
					if(likeTarget != null && mv != null){		
						likeTarget.is_like = mv.is_like;
						likeTarget.like_count = mv.like_count;		
						if(listAdapter.canRefresh()) listAdapter.notifyDataSetChanged();
					}
				}
				else if(result != null && !TextUtils.isEmpty(result.msg)){
					ToastUtil.displayToastCenter(activity, result.msg);
				}
				else{
					ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
				}
			}
		}

	/**
	 * Unfollows the circle identified by circleSlug. On success it sets is_follow to false and
	 * updates the follow icon; on failure it shows the server message or a timeout toast.
	 */
	class CancelAttentionTask extends AsyncTask<Void, Void, ServerResult>{
		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestCancelAttention(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {	
			onCancelAttentionDone(result);
		}
		
		protected ServerResult requestCancelAttention(Void... params){
			ServerResult sr = null;
			try {
				sr=ServerApi.cancelMass(circleSlug);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}
		
		protected void onCancelAttentionDone(ServerResult result){
			applyCancelAttentionResult(result);
			taskManager.setCancelAttenRunning(false);
			super.onPostExecute(result);
		}
		
		private void applyCancelAttentionResult(ServerResult result){
			if(result != null && result.ret == 0){
				if(massDetail!=null&&massDetail.circle!=null){
					massDetail.circle.is_follow=false;
					massAddIv.setSelected(massDetail.circle.is_follow);
				}
			}
			else if(result != null && !TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(activity, result.msg);
			}
			else{
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
			// The "edit my mass ok" broadcast is sent after success and after failure alike.
			activity.sendBroadcast(new Intent("edit my mass ok"));
		}
	}

	/**
	 * Follows the circle identified by circleSlug, updating is_follow and the icon on success; the
	 * error toasts and the final broadcast match CancelAttentionTask.
	 */
	class AddAttentionTask extends AsyncTask<Void, Void, ServerResult>{
		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestAddAttention(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {	
			onAddAttentionDone(result);
		}
		
		protected ServerResult requestAddAttention(Void... params){
			ServerResult sr = null;
			try {
				sr=ServerApi.addMass(circleSlug);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}
		
		protected void onAddAttentionDone(ServerResult result){
			applyAddAttentionResult(result);
			taskManager.setAddAttenRunning(false);
			super.onPostExecute(result);
		}
		
		private void applyAddAttentionResult(ServerResult result){
			if(result == null || result.ret != 0){
				if(result != null && !TextUtils.isEmpty(result.msg)){
					ToastUtil.displayToastCenter(activity, result.msg);
				}
				else{
					ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
				}
			}
			else if(massDetail!=null&&massDetail.circle!=null){
				massDetail.circle.is_follow=true;
				massAddIv.setSelected(massDetail.circle.is_follow);
			}
			activity.sendBroadcast(new Intent("edit my mass ok"));
		}
	}

	/**
	 * Removes the first topic whose slug matches the deleted one and skips null entries. The loop
	 * stops right after the removal, so the index shift from remove(i) does not matter.
	 */
	BroadcastReceiver delReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MassVtalk vtalk = (MassVtalk)intent.getSerializableExtra("delVtalk");
			if(vtalk != null){
				for(int i=0; i<nails.size(); i++){
					MassVtalk cur = nails.get(i);
					if(cur == null) continue;
					
					if(cur.slug.equals(vtalk.slug)){
						nails.remove(i);
						listAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	};
	
	Handler delayHandler = new Handler();
	
	void delayRefresh(){
		// ToTopRunnable runs 200 ms after this call rather than at once.
		delayHandler.postDelayed(new ToTopRunnable(), 200);
	}
	
	// scrolls the list back to its top
	class ToTopRunnable implements Runnable
	{
		@Override
		public void run() {
			toTopIv.setVisibility(View.GONE);
			// Scrolls to position 0 with scrollY, which is 0, as the offset from the top, over
			// animDuration milliseconds.
			dataListView.smoothScrollToPositionFromTop(0, scrollY, animDuration);
		}
		
	}
		
	boolean busy = false;
	private int scrollY = 0;
	private int animDuration = 200;

	@Override
	public void onAutoRefesh() {
		// This skips the automatic refresh when needRefresh is set, because onResume will reload
		// and clear the flag. Without the skip, two reloads would be issued, and the second would
		// cancel and restart the first.
		if(!needRefresh)reload(true);
	}

	@Override
	public void onResume() {
		// Resets the offset and does a fresh reload only when a publish or like broadcast arrived;
		// the flag is cleared so the next resume does not reload again.
		if(needRefresh){
			pageOffset=0;
			reload(true);
			needRefresh = false;
		}
		super.onResume();
	}
}
