/*
 * Shows one circle's topic list, built from the MassDetail passed in through the fragment
 * arguments, and lets the user re-sort it, page through it, follow or unfollow the circle, and
 * like or unlike topics. Every network call runs as an AsyncTask that TaskManager starts and
 * cancels. TaskManager keeps one task and one running flag per kind, so a repeated request is
 * dropped while one is in flight. List loads start from message 22 on the fragment's handler.
 * Paging state (offset, vtalkList) persists between calls, and broadcasts only set needRefresh,
 * which onResume consumes by reloading from offset 0.
 */
package com.midenix.meila.mass.commonmass;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MassVtalkAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.ComMass;
import com.midenix.meila.bean.MassDetail;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.NailOrder;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.mass.MassDetailFragmentActivity;
import com.midenix.meila.menu.AutoUpdateFragment;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommonMassFragment extends AutoUpdateFragment {
	/**
	 * Bundle key for the MassDetail: getInstance writes it and onCreateView reads it back.
	 */
	public static String TAG = "CommonMassFragment";// 传递的key
	MassDetailFragmentActivity activity;
	MassDetail massDetail;

	private final String tag = "NailFragment";

	/**
	 * Created in onCreateView, so the wrappers below check for null in case they are called before
	 * the view exists.
	 */
	private TaskManager taskManager;// 异步任务管理者

	ListView selectListView;
	private OrderAdapter titleAdapter;
	View selectLayout;
	private List<NailOrder> orderList;
	public List<Banner> bannerList;
	private TextView titleTv;
	private RelativeLayout headerView;// listview头部的主页
	/**
	 * Indexes orderList (0 to 2). It sets the title text, the highlighted row in OrderAdapter and
	 * the order id that requestList sends.
	 */
	private int selectedOrderIndex = 0;// 排序方式的选择下标

	private Animation showAnim, hideAnim;// 动画
	ImageView toTopIv;
	XListView listView;

	/**
	 * Paging offset sent to the server. A refresh resets it to 0, and each successful response
	 * adds pageSize, so requests go out at 0, 10, 20 and so on.
	 */
	private int offset = 0;
	/**
	 * Holds every page loaded so far. It is cleared only when a response for offset 0 arrives, so
	 * later pages are appended.
	 */
	private BaseArrayList<MassVtalk> vtalkList = new BaseArrayList<MassVtalk>();
	private MassVtalkAdapter massAdapter;
	int lastPos;
	/**
	 * Size of the last received page, or 0 after a failed or empty response.
	 */
	private int lastCount = 0;
	private int pageSize = 10;
	/**
	 * Copied from massDetail.circle in onCreateView and sent by the follow and unfollow tasks.
	 */
	private String circleSlug;
	private PublishTopicReceiver publishTopicReceiver;// 发话题广播接收器
	private LikeOkReceiver likeOkReceiver;// 喜欢操作成功的广播接收器

	private RelativeLayout massContentLayout;
	private ImageView massIconIv;
	private TextView massTitleTv;
	private TextView massInfoTv;
	private ImageView addMassIv;
	private ImageView manicuristIv;
	private ImageView diyIv;
	private ImageView styleIv;

	/**
	 * Kept apart from handler, which MassMessageCallback drives; this one only runs the delayed
	 * scroll-to-top task.
	 */
	Handler delayHandler = new Handler();

	/**
	 * Use this factory to create the fragment, because onCreateView reads getArguments() without a
	 * null check.
	 */
	public static CommonMassFragment getInstance(MassDetail massDetail) {
		CommonMassFragment fragment = new CommonMassFragment();
		Bundle args = new Bundle();
		args.putSerializable(TAG, massDetail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MassDetailFragmentActivity, or this cast throws ClassCastException.
		activity = (MassDetailFragmentActivity) getActivity();
		if (activity != null) {

			publishTopicReceiver = new PublishTopicReceiver();
			// 注册发话题的广播接收器
			IntentFilter pfilter = new IntentFilter("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
			// A publish broadcast only sets needRefresh; the actual reload waits for onResume.
			activity.registerReceiver(publishTopicReceiver, pfilter);
			// 注册删除帖子的广播接收器
			IntentFilter ffilter = new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK");
			// refreshReceiver is a field initializer, which runs at construction, so it already
			// exists when onCreate registers it here.
			activity.registerReceiver(refreshReceiver, ffilter);

			likeOkReceiver = new LikeOkReceiver();
			// 注册喜欢操作成功的广播接收器
			IntentFilter lfilter = new IntentFilter("NailFragment.ACTION_DO_LIKE_OK");
			// Like this one, all three receivers are unregistered in onDestroy.
			activity.registerReceiver(likeOkReceiver, lfilter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		massDetail = (MassDetail) getArguments().getSerializable(TAG);
		if (massDetail != null && massDetail.circle != null) {
			circleSlug = massDetail.circle.slug;
		}
		activity = (MassDetailFragmentActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_common_mass_show, null);
		// The handler must exist before initViews, because initHeader hands it to
		// MassVtalkAdapter; created later, the adapter would hold null.
		handler = new Handler(new MassMessageCallback());
		taskManager = new TaskManager();
		// The animations have to be loaded before the dropdown can be shown or hidden.
		initAnim();
		initViews(view);
		// Routed through MassMessageCallback to getAllNailTask. On a new fragment offset is 0, so
		// this first page replaces the list and shows the progress dialog.
		handler.sendEmptyMessage(22);// 加载数据
		return view;
	}

	private void initViews(View view) {
		// orderList has to exist before the title text is read from it just below.
		orderList = initOrderList();

		// 头部
		View header = view.findViewById(R.id.header);
		header.findViewById(R.id.left_iv).setOnClickListener(headerClickListener);

		titleTv = (TextView) header.findViewById(R.id.title_tv);
		titleTv.setText(orderList.get(selectedOrderIndex).name);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		// setCompoundDrawables draws with the drawable's bounds, so the bounds are set to the
		// intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, drawable, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
		titleTv.setOnClickListener(headerClickListener);

		ImageView rightIv2 = (ImageView) header.findViewById(R.id.right2);
		rightIv2.setVisibility(View.VISIBLE);
		rightIv2.setOnClickListener(headerClickListener);
		rightIv2.setImageResource(R.drawable.selector_bg_title_icon_write);
		rightIv2.setSelected(false);
		// 正文
		listView = (XListView) view.findViewById(R.id.data_listview);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports has_more.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(null);
		listView.setXListViewListener(new CommonMassRefreshListener(this));
		// Runs after listView is assigned, because initHeader inflates against it, adds the header
		// and sets the adapter.
		initHeader();

		// 排序列表
		selectLayout = (LinearLayout) view.findViewById(R.id.title_select_layout);
		selectLayout.setOnClickListener(headerClickListener);
		// The overlay and its list both start hidden, and showProductList makes both visible.
		selectLayout.setVisibility(View.GONE);

		selectListView = (ListView) view.findViewById(R.id.title_select_listview);
		titleAdapter = new OrderAdapter();
		selectListView.setAdapter(titleAdapter);
		selectListView.setVisibility(View.GONE);
		selectListView.setOnItemClickListener(new CommonMassItemClickListener(this));

		// 回到顶部的图标
		toTopIv = (ImageView) view.findViewById(R.id.to_top_iv);
		toTopIv.setOnClickListener(headerClickListener);
		toTopIv.setVisibility(View.GONE);

		listView.setOnScrollListener(new CommonMassScrollListener(this));
	}

	private void initHeader() {
		// Inflating with listView as parent and attachToRoot false gives the header list layout
		// params without attaching it yet.
		headerView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.list_view_header_com_mass_home,
				listView, false);

		headerView.findViewById(R.id.mass_info_layout).setOnClickListener(headerClickListener);

		massContentLayout = (RelativeLayout) headerView.findViewById(R.id.rl_mass_content);
		massIconIv = (ImageView) headerView.findViewById(R.id.iv_mass_icon);
		massTitleTv = (TextView) headerView.findViewById(R.id.tv_mass_title);
		massInfoTv = (TextView) headerView.findViewById(R.id.tv_mass_info);
		addMassIv = (ImageView) headerView.findViewById(R.id.iv_mass_add);
		// Needs the header views found just above.
		showMassInfo();
		addMassIv.setOnClickListener(headerClickListener);

		// Added before setAdapter further down, the order ListView header views need.
		listView.addHeaderView(headerView);

		manicuristIv = (ImageView) headerView.findViewById(R.id.iv_nail_manicurist);
		diyIv = (ImageView) headerView.findViewById(R.id.iv_nail_diy);
		styleIv = (ImageView) headerView.findViewById(R.id.iv_nail_style);
		manicuristIv.setOnClickListener(headerClickListener);
		diyIv.setOnClickListener(headerClickListener);
		styleIv.setOnClickListener(headerClickListener);

		// The adapter gets the same handler that maps codes 39 and 40 to the like and unlike
		// tasks.
		massAdapter = new MassVtalkAdapter(activity, handler);
		listView.setAdapter(massAdapter);
	}

	/**
	 * Checks each field separately and only when circle is present. An empty title or image leaves
	 * the current view as it is, while the member count is shown even when it is 0.
	 */
	public void showMassInfo() {
		if ((massDetail != null) && (massDetail.circle != null) && !TextUtils.isEmpty(massDetail.circle.title)) {
			massTitleTv.setText(massDetail.circle.title);
		}
		if ((massDetail != null) && (massDetail.circle != null)) {
			massInfoTv.setText("圈成员 " + massDetail.circle.member_count);
		}
		if ((massDetail != null) && (massDetail.circle != null) && !TextUtils.isEmpty(massDetail.circle.img)) {
			activity.dataManager.loadBitmap(massIconIv, massDetail.circle.img, activity.callback, null);
		}
		if ((massDetail != null) && (massDetail.circle != null)) {
			// The icon's selected state mirrors is_follow, and the follow tasks update both
			// together.
			addMassIv.setSelected(massDetail.circle.is_follow);
		}
	}

	/**
	 * While a follow request is running, TaskManager ignores another one.
	 */
	protected void addAttention() {
		if (taskManager != null)
			taskManager.addAttenTask();
	}

	protected void cancelAttention() {
		if (taskManager != null)
			taskManager.cancelAttenTask();
	}

	public void initAnim() {
		showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down_in_slow);
		hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up_out_slow);
		// fillAfter keeps the dropdown at its last animation frame, and the 200 ms durations
		// override whatever the anim resources define.
		showAnim.setFillAfter(true);
		hideAnim.setFillAfter(true);
		showAnim.setDuration(200);
		hideAnim.setDuration(200);
		showAnim.setAnimationListener(new ShowAnimListener(this));
		hideAnim.setAnimationListener(new HideAnimListener(this));
	}

	/**
	 * @param init
	 *            如果是刷新，从0开始加载数据
	 */
	void refreshData(boolean init) {
		// With init true, any running list task is cancelled and its running flag cleared, so the
		// message 22 below can start a new one; otherwise getAllNailTask would drop it. With init
		// false the current offset is kept, so the next page is requested, and the call does
		// nothing while a load is running.
		if (init) {
			if (taskManager != null)
				taskManager.cancelGetAllNailTask();
			offset = 0;
		}
		handler.sendEmptyMessage(22);
	}

	void selectOrder(int index) {
		// Worked out before the index is overwritten. Picking the row already selected just closes
		// the dropdown with no reload.
		boolean isChanged = selectedOrderIndex != index;// 是否切换排序方式
		selectedOrderIndex = index;
		titleTv.setText(orderList.get(selectedOrderIndex).name);
		hideProductList();
		if (isChanged) {
			refreshData(true);
		}
	}

	/**
	 * Three sort choices in display order. The id goes to the server as the order parameter, and
	 * the third one is the empty string.
	 */
	public List<NailOrder> initOrderList() {
		List<NailOrder> orderList = new ArrayList<NailOrder>();
		NailOrder order = new NailOrder();
		order.id = "hot";
		order.name = "最热话题";
		orderList.add(order);

		order = new NailOrder();
		order.id = "new";
		order.name = "最新话题";
		orderList.add(order);

		order = new NailOrder();
		order.id = "";
		order.name = "最新回复";
		orderList.add(order);

		return orderList;
	}

	class OrderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderList == null ? 0 : orderList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the NailOrder; rows read orderList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_nail_order, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			// The selected row gets color ff7 and the others font6. showProductList calls
			// notifyDataSetChanged so this follows the current index.
			tv.setTextColor(activity.getResources().getColor(selectedOrderIndex == position ? R.color.ff7 : R.color.font6));
			tv.setText(orderList.get(position).name);
			return convertView;
		}
	}

	/**
	 * Decides by the overlay layout's visibility, not by the inner list's.
	 */
	public void switchProductList() {
		if (selectLayout.getVisibility() == View.VISIBLE)
			hideProductList();
		else
			showProductList();
	}

	public void hideProductList() {
		// Only starts the hide animation and restores the down arrow; this method does not change
		// either view's visibility.
		selectListView.startAnimation(hideAnim);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_blank);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, drawable, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
	}

	public void showProductList() {
		// The overlay and list are made visible before the show animation starts, so it has
		// something to draw.
		selectLayout.setVisibility(View.VISIBLE);
		titleAdapter.notifyDataSetChanged();
		selectListView.setVisibility(View.VISIBLE);
		selectListView.startAnimation(showAnim);

		Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_blank);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleTv.setCompoundDrawables(null, null, drawable, null);
		titleTv.setCompoundDrawablePadding(ToastUtil.dip2px(activity, 6));
	}

	@Override
	public void onDestroy() {
		// Cancelled tasks skip onPostExecute, so none of them touches views after this point.
		if (taskManager != null)
			taskManager.cancelAllTask();
		activity.unregisterReceiver(refreshReceiver);// 处理各种后返回
		activity.unregisterReceiver(publishTopicReceiver);// 处理发话题返回
		activity.unregisterReceiver(likeOkReceiver);// 处理喜欢后返回
		super.onDestroy();
	}

	class MassMessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// 22 loads the next page, 39 likes and 40 unlikes; for 39 and 40, msg.obj must be a
			// MassVtalk. Returning false lets the Handler's own handleMessage run too, which does
			// nothing on a plain Handler.
			switch (msg.what) {
			case 22:
				fetchAllNail();
				break;
			case 39:
				addLike((MassVtalk) msg.obj);
				break;
			case 40:
				cancelLike((MassVtalk) msg.obj);
				break;
			default:
				break;
			}
			return false;
		}

		/*
		 * 获取话题列表
		 */
		private void fetchAllNail() {
			if (taskManager != null)
				taskManager.getAllNailTask();
		}

		/*
		 * 添加喜欢
		 */
		private void addLike(MassVtalk vtalk) {
			if (taskManager != null)
				taskManager.addLikeTask(vtalk);
		}

		/*
		 * 取消喜欢
		 */
		private void cancelLike(MassVtalk vtalk) {
			if (taskManager != null)
				taskManager.cancelLikeTask(vtalk);
		}
	}

	class PublishTopicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			needRefresh = true;
		}
	}

	class LikeOkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			needRefresh = true;
		}
	}

	/**
	 * One listener instance, bound to this fragment, serves the title, header icons, overlay and
	 * to-top button.
	 */
	View.OnClickListener headerClickListener = new CommonMassClickListener(this);

	@Override
	public void onAutoRefesh() {
		if (!needRefresh) {
			offset = 0;
			refreshData(true);
		}
	}

	/**
	 * 收到发话题或喜欢成功的广播后，回到页面时需要刷新
	 */
	boolean needRefresh = false;

	@Override
	public void onResume() {
		// Reloads from the first page and then clears the flag, so a broadcast causes one reload.
		if (needRefresh) {
			offset = 0;
			refreshData(true);
			needRefresh = false;
		}
		super.onResume();
	}

	boolean resumed = false;

	BroadcastReceiver refreshReceiver = new CommonMassReceiver(this);

	// 延迟200毫秒执行
	void runDelayed() {
		// Runs CommonMassScrollToTopTask on delayHandler after 200 ms.
		delayHandler.postDelayed(new CommonMassScrollToTopTask(this), 200L);
	}

	private Handler handler;

	class GetListTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog appears only for the first page; handleListResult dismisses it
			// on every outcome.
			if (offset == 0)
				activity.showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestList(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onListResult(result);
		}

		protected ServerResult requestList(Void... params) {
			ServerResult sr;
			try {
				// Runs on the background thread and reads selectedOrderIndex and offset as they
				// are at that moment. Any exception, including a null circle, becomes a fresh
				// ServerResult, which handleListResult judges by its ret, msg and obj.
				NailOrder order = orderList.get(selectedOrderIndex);
				String order_id = order != null ? order.id : "";
				sr = ServerApi.getCommonMassVtalkList(pageSize, offset, order_id, "", massDetail.circle.slug);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		protected void onListResult(ServerResult result) {
			handleListResult(result);
			// Clearing the flag after handling lets the next message 22 start another task.
			taskManager.setGetAllNailRunning(false);
			super.onPostExecute(result);
		}

		private void handleListResult(ServerResult result) {
			boolean has_more = false;
			lastCount = 0;
			// A page counts as successful only when ret is 0 and obj is present.
			if (result != null && result.ret == 0 && result.obj != null) {
				ComMass comMass = (ComMass) result.obj;
				has_more = (comMass != null) ? comMass.has_more : false;
				if (comMass != null && comMass.common_vtalks != null) {
					// A first-page response resets the list, the last-fetch time and the adapter
					// banners, so a refresh or sort change does not mix in old rows.
					if (offset == 0) {
						setLastGetDataTime();
						vtalkList.clear();
						if (comMass.banners2 != null && massAdapter != null) {
							massAdapter.banners = comMass.banners2;
						}
					}
					vtalkList.addAll(comMass.common_vtalks);
					lastCount = comMass.common_vtalks.size();
				}
				// Shows one image per button, at most three. For example, two buttons show the
				// first two views, hide the third and load images 0 and 1. With no buttons,
				// visibility stays as before.
				if (comMass != null && comMass.buttons != null && comMass.buttons.size() > 0) {
					bannerList = comMass.buttons;
					int botton_size = comMass.buttons.size();
					manicuristIv.setVisibility(botton_size >= 1 ? View.VISIBLE : View.GONE);
					diyIv.setVisibility(botton_size >= 2 ? View.VISIBLE : View.GONE);
					styleIv.setVisibility(botton_size >= 3 ? View.VISIBLE : View.GONE);
					activity.dataManager.loadBitmap(manicuristIv, bannerList.get(0).img, activity.callback, null);
					if (botton_size >= 2) {
						activity.dataManager.loadBitmap(diyIv, bannerList.get(1).img, activity.callback, null);
					}
					if (botton_size >= 3) {
						activity.dataManager.loadBitmap(styleIv, bannerList.get(2).img, activity.callback, null);
					}
				}
				if (listView != null && massAdapter != null) {
					// The same vtalkList instance is handed over each time, then the adapter is
					// told to redraw.
					massAdapter.setDataList(vtalkList);
					massAdapter.notifyDataSetChanged();
				}

				// Advances on every successful response, whether or not common_vtalks was present.
				offset += pageSize;
			} else if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
			// Runs after every outcome: a failure leaves has_more false, which turns load-more
			// off, and the dialog and pull indicators are stopped.
			listView.setPullLoadEnable(has_more);
			activity.dismissProgressDlg();
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * Follows the circle by circleSlug. On success it sets is_follow and the icon's selected
	 * state, and on failure it shows the server message or a timeout text.
	 */
	class AddAttenTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestAddAtten(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onAddAttenResult(result);
		}

		protected ServerResult requestAddAtten(Void... params) {
			ServerResult sr;
			try {
				sr = ServerApi.addMass(circleSlug);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		protected void onAddAttenResult(ServerResult result) {
			handleAddAttenResult(result);
			taskManager.setAddAttenRunning(false);
			super.onPostExecute(result);
		}

		private void handleAddAttenResult(ServerResult result) {
			if (result != null && result.ret == 0) {
				if (massDetail != null && massDetail.circle != null) {
					massDetail.circle.is_follow = true;
					addMassIv.setSelected(massDetail.circle.is_follow);
				}
			} else if ((result != null) && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
			// Sent after every outcome, success or failure.
			activity.sendBroadcast(new Intent("edit my mass ok"));
		}
	}

	/**
	 * Unfollows the circle, mirroring AddAttenTask: on success is_follow becomes false, and the
	 * same broadcast is sent after every outcome.
	 */
	class CancelAttenTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestCancelAtten(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onCancelAttenResult(result);
		}

		protected ServerResult requestCancelAtten(Void... params) {
			ServerResult sr;
			try {
				sr = ServerApi.cancelMass(circleSlug);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		protected void onCancelAttenResult(ServerResult result) {
			handleCancelAttenResult(result);
			taskManager.setCancelAttenRunning(false);
			super.onPostExecute(result);
		}

		private void handleCancelAttenResult(ServerResult result) {
			if (result != null && result.ret == 0) {
				if (massDetail != null && massDetail.circle != null) {
					massDetail.circle.is_follow = false;
					addMassIv.setSelected(massDetail.circle.is_follow);
				}
			} else if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
			activity.sendBroadcast(new Intent("edit my mass ok"));
		}

	}

	/**
	 * Likes pendingAddLikeVtalk, which addLikeTask sets before execute. The server's is_like and
	 * like_count are copied into that same list item, so a redraw shows them.
	 */
	class AddLikeTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestAddLike(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onAddLikeResult(result);
		}

		protected ServerResult requestAddLike(Void... params) {
			ServerResult sr;
			try {
				sr = ServerApi.like("commonvtalkobject", pendingAddLikeVtalk.slug ,true);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		protected void onAddLikeResult(ServerResult result) {
			handleAddLikeResult(result);
			taskManager.setAddLikeRunning(false);
			// Clearing the pending item together with the running flag lets addLikeTask accept the
			// next like.
			pendingAddLikeVtalk = null;
			super.onPostExecute(result);
		}

		private void handleAddLikeResult(ServerResult result) {
			if (result != null && result.ret == 0) {
				MassVtalk serverVtalk = (MassVtalk) result.obj;
				if (pendingAddLikeVtalk != null && serverVtalk != null) {
					pendingAddLikeVtalk.is_like = serverVtalk.is_like;
					pendingAddLikeVtalk.like_count = serverVtalk.like_count;

					// Redraws only when the adapter reports canRefresh.
					if (massAdapter.canRefresh()) {
						massAdapter.notifyDataSetChanged();
					}
				}
			} else if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}
	}

	/**
	 * Sends the like call with false, which is the message 40 path, and then copies the server's
	 * is_like and like_count into pendingLikeVtalk.
	 */
	class LikeTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestLike(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onLikeResult(result);
		}

		protected ServerResult requestLike(Void... params) {
			ServerResult sr;
			try {
				sr = ServerApi.like("commonvtalkobject", pendingLikeVtalk.slug ,false);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		protected void onLikeResult(ServerResult result) {
			handleLikeResult(result);
			taskManager.setCancelLikeRunning(false);
			pendingLikeVtalk = null;
			super.onPostExecute(result);
		}

		private void handleLikeResult(ServerResult result) {
			if (result != null && result.ret == 0) {
				MassVtalk serverVtalk = (MassVtalk) result.obj;
				if (pendingLikeVtalk != null && serverVtalk != null) {
					pendingLikeVtalk.is_like = serverVtalk.is_like;
					pendingLikeVtalk.like_count = serverVtalk.like_count;

					// This path redraws without checking canRefresh.
					massAdapter.notifyDataSetChanged();
				}
			} else if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
			}
		}
	}

	/**
	 * Keeps one slot per request kind. A start method does nothing while its running flag is set,
	 * and a cancel method clears the flag and cancels the task only if it has not finished.
	 */
	private class TaskManager {
		// 取消喜欢任务
		private boolean cancelLikeRunning = false;
		private LikeTask likeTask;

		// 喜欢帖子任务
		private boolean addLikeRunning = false;
		private AddLikeTask addLikeTask;

		// 取消关注任务
		private boolean cancelAttenRunning = false;
		private CancelAttenTask cancelAttenTask;

		// 添加关注任务
		private boolean addAttenRunning = false;
		private AddAttenTask addAttenTask;

		// 获取圈子话题列表
		private boolean getListRunning = false;
		private GetListTask getListTask;

		public TaskManager() {
		}

		public void cancelAllTask() {
			cancelGetAllNailTask();
			cancelAddAttenTask();
			cancelCancelAttenTask();
			cancelAddLikeTask();
			cancelCancelLikeTask();
		}

		public void setCancelLikeRunning(boolean cancelLikeRunning) {
			this.cancelLikeRunning = cancelLikeRunning;
		}

		public void cancelLikeTask(MassVtalk vtalk) {
			// Needs both a clear flag and no pending item. A tap while a request is in flight is
			// dropped, not queued, and a null vtalk is ignored.
			if (!cancelLikeRunning && pendingLikeVtalk == null) {
				if (vtalk != null) {
					{
						{// 防止重复点击
							cancelLikeRunning = true;
							pendingLikeVtalk = vtalk;
							likeTask = new LikeTask();
							likeTask.execute();
						}

					}
				}
			}
		}

		public void cancelCancelLikeTask() {
			if (cancelLikeRunning || likeTask != null) {
				cancelLikeRunning = false;
				if (likeTask != null && likeTask.getStatus() != AsyncTask.Status.FINISHED) {
					likeTask.cancel(true);
					likeTask = null;
				}
			}
		}

		public void setAddLikeRunning(boolean addLikeRunning) {
			this.addLikeRunning = addLikeRunning;
		}

		public void addLikeTask(MassVtalk vtalk) {
			if (!addLikeRunning && pendingAddLikeVtalk == null) {
				if (vtalk != null) {
					{
						{// 防止重复点击
							addLikeRunning = true;
							pendingAddLikeVtalk = vtalk;
							addLikeTask = new AddLikeTask();
							addLikeTask.execute();
						}
					}
				}
			}
		}

		public void cancelAddLikeTask() {
			if (addLikeRunning || addLikeTask != null) {
				addLikeRunning = false;
				if (addLikeTask != null && addLikeTask.getStatus() != AsyncTask.Status.FINISHED) {
					addLikeTask.cancel(true);
					addLikeTask = null;
				}
			}
		}

		public void setCancelAttenRunning(boolean cancelAttenRunning) {
			this.cancelAttenRunning = cancelAttenRunning;
		}

		/**
		 * Follow and unfollow have only a running flag to gate them, with no pending object.
		 */
		public void cancelAttenTask() {
			if (!cancelAttenRunning) {
				cancelAttenRunning = true;
				cancelAttenTask = new CancelAttenTask();
				cancelAttenTask.execute();
			}
		}

		public void cancelCancelAttenTask() {
			if (cancelAttenRunning || cancelAttenTask != null) {
				cancelAttenRunning = false;
				if (cancelAttenTask != null && cancelAttenTask.getStatus() != AsyncTask.Status.FINISHED) {
					cancelAttenTask.cancel(true);
					cancelAttenTask = null;
				}
			}
		}

		public void setAddAttenRunning(boolean addAttenRunning) {
			this.addAttenRunning = addAttenRunning;
		}

		public void addAttenTask() {
			if (!addAttenRunning) {
				addAttenRunning = true;
				addAttenTask = new AddAttenTask();
				addAttenTask.execute();
			}
		}

		public void cancelAddAttenTask() {
			if (addAttenRunning || addAttenTask != null) {
				addAttenRunning = false;
				if (addAttenTask != null && addAttenTask.getStatus() != AsyncTask.Status.FINISHED) {
					addAttenTask.cancel(true);
					addAttenTask = null;
				}
			}
		}

		public void setGetAllNailRunning(boolean getAllNailRunning) {
			this.getListRunning = getAllNailRunning;
			
		}

		/**
		 * Drops the request while a load is running; refreshData(true) cancels the running one
		 * first.
		 */
		public void getAllNailTask() {
			if (!getListRunning) {
				setGetAllNailRunning(true);
				getListTask = new GetListTask();
				getListTask.execute();
			}
		}

		public void cancelGetAllNailTask() {
			if (getListRunning || getListTask != null) {
				getListRunning = false;
				if (getListTask != null && getListTask.getStatus() != AsyncTask.Status.FINISHED) {
					getListTask.cancel(true);
					getListTask = null;
				}
			}
		}

	}

	/**
	 * Set before the task starts, read in doInBackground on the background thread, and cleared in
	 * onPostExecute.
	 */
	private MassVtalk pendingLikeVtalk;// 待取消喜欢的话题
	private MassVtalk pendingAddLikeVtalk;// 待喜欢的话题
}
