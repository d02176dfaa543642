/*
 * Shows one order's detail and its buyer actions. onCreate takes the order number and an optional
 * cached OrderDetail from the launching Intent, draws the views from that cached copy, then posts
 * message 64 to load a fresh copy. Button presses reach a Handler whose message codes 64–67 start
 * one of four AsyncTasks through TaskManager. Each task's onPostExecute may replace orderDetail,
 * calls refreshView to redraw every section, and sends broadcasts about close, receipt
 * confirmation or refund changes. A payment countdown and the flags read in onResume let the
 * screen redraw or reload when it returns to the foreground.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OrderWareListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;

/**
 * Extends ShareActivity, so the share flow is hooked in through the setShareParams, doShare and
 * initShareActionBar overrides near the end.
 */
@Deprecated
public class PayOrderDetailActivity extends ShareActivity { 
	private TextView     orderNumberTv;
	private LinearLayout leftTimeLayout;
	private TextView     leftTimeTv;
	
	private View         addressNotFitLayout;
	private View         addressFitLayout;
	
	private TextView     consigneeNameTv;
	private TextView     consigneePhoneTv;
	private TextView     consigneeAddressTv;
	
	private View         sellerInfoLayout;
	private ImageView    sellerIconIv;
	private TextView     sellerNameTv;
	private ImageView    sellerTypeIconIv;
	private TextView     sellerLevelTv;
	private ImageView    chatIv;
	
	private LinearLayout commodityInfoLayout;
	private TextView     moreTv;
	private TextView     postageTv;
	private TextView     totalPriceTv;
	private View         mCodeLayout;
	private TextView     mCodeTv;
	private View 		 buyerLeaveMsgLayout;
	private TextView 	 buyerLeaveMsgTv;
	private LinearLayout meilaCoinLayout;
	private TextView 	 meilaCoinTv;
	
	private TextView     orderStatusTv;
	private View         orderTimeLayout;
	private TextView     orderTimeTv;
	private View   		 logisticsLayout;
	private TextView 	 logisticsCompanyTv;
	private TextView 	 logisticsNoTv;
	
	private View payOkLayout;
	private Button rightBtn;
	private Button leftBtn;
	
	private Button checkLogisticsBtn;
	private Button refundApplyBtn;
	
	private OrderWareListAdapter wareAdapter;
	
	
	/**
	 * The order being shown. It stays null until it arrives in the Intent or from a task, and each
	 * task's success branch replaces it. Every show method and refreshRefundView read this field,
	 * or the copy passed in.
	 */
	OrderDetail orderDetail;
	
	/**
	 * Key sent with every ServerApi order call. It is only read from the Intent extra "order_no".
	 */
	private String orderNo;
	
	/**
	 * Built in onCreate around a MessageHandler. It also carries the delayed countdownRunnable
	 * posts.
	 */
	Handler handler;
	
	private TaskManager taskManager;
	
	/**
	 * Set by startCountdown when the payment window has passed. onResume clears it and then
	 * redraws once.
	 */
	boolean needRefreshOnResume=false;
	/**
	 * When true, onResume clears it and posts message 64, so the order is reloaded from the server
	 * only once per setting.
	 */
	boolean needReloadOnResume = false;
	
	/**
	 * Both receivers are built with this activity. They are registered in onCreate and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	BroadcastReceiver refundReceiver=new OrderDetailUpdateReceiver(this);
	BroadcastReceiver commentReceiver=new OrderDetailCommentedReceiver(this);
	View.OnClickListener clickListener=new PayOrderDetailClickListener(this);
	/**
	 * Turns Handler message codes into task starts. Each wrapper checks taskManager for null
	 * before calling it. handleMessage returns false, so the Handler's own handleMessage also runs
	 * after the callback.
	 */
	class MessageHandler implements Handler.Callback{

		public void getOrderDetail(){
			if(taskManager!=null)
				taskManager.getorderDetailTask();
		}
		public void closeOrder(){
			if(taskManager!=null)
				taskManager.orderCloseTask();
		}
		public void deliveryRemind(){
			if(taskManager!=null)
				taskManager.deliveryRemindTask();
		}
		public void goodConfirm(){
			if(taskManager!=null)
				taskManager.goodConfirmTask();
		}
		
		
		@Override
		public boolean handleMessage(Message msg) {
			// Code 64 loads the detail, 65 closes the order, 66 reminds the seller to ship and 67
			// confirms receipt. Any other code is ignored.
			switch(msg.what){
			case 64:getOrderDetail();break;
			case 65:closeOrder();break;
			case 66:deliveryRemind();break;
			case 67:goodConfirm();break;
			}
			return false;
		}
		
	}
	
	/**
	 * Pairs each of the four task kinds with a running flag. A start request is dropped while that
	 * kind's flag is true. Only the task's own onPostExecute clears the flag, through the matching
	 * set...Running(false), or the cancel method does.
	 */
	private class TaskManager{
		private OrderDetailTask orderDetailTask;
		private boolean orderDetailRunning=false;
		private OrderCloseTask orderCloseTask;
		private boolean orderCloseRunning=false;
		private DeliveryRemindTask deliveryRemindTask;
		private boolean deliveryRemindRunning=false;
		private GoodConfirmTask goodConfirmTask;
		private boolean goodConfirmRunning=false;
		
		public TaskManager(){
			
		}
		
		public void cancelAllTask(){
			this.cancelOrderDetailTask();
			this.cancelOrderCloseTask();
			this.cancelDeliveryRemindTask();
			this.cancelGoodConfirmTask();
		}
		
		/**
		 * Called from OrderDetailTask.onPostExecute. Without this call no later reload could ever
		 * start.
		 */
		public void setOrderDetailTaskRunning(boolean running){
			orderDetailRunning=running;
		}		
		/**
		 * A fresh OrderDetailTask is built on each start because an AsyncTask instance can execute
		 * only once.
		 */
		public void getorderDetailTask(){
			if(orderDetailRunning==false){
				orderDetailRunning=true;
				orderDetailTask=new OrderDetailTask();
				orderDetailTask.execute();
			}
		}
		/**
		 * Clears the flag before cancelling because a cancelled AsyncTask calls onCancelled
		 * instead of onPostExecute, so the flag would otherwise stay true. A task that has already
		 * finished is not cancelled, and its reference is kept.
		 */
		public void cancelOrderDetailTask(){
			if(orderDetailRunning==true||orderDetailTask!=null){
				orderDetailRunning=false;
				if(orderDetailTask!=null&&orderDetailTask.getStatus()!=AsyncTask.Status.FINISHED){
					orderDetailTask.cancel(true);
					orderDetailTask=null;
				}
			}
		}
		
		
		public void setOrderCloseTaskRunning(boolean running){
			orderCloseRunning=running;
		}		
		/**
		 * Same guard-and-create pattern as getorderDetailTask, for closing the order.
		 */
		public void orderCloseTask(){
			if(orderCloseRunning==false){
				orderCloseRunning=true;
				orderCloseTask=new OrderCloseTask();
				orderCloseTask.execute();
			}
		}
		/**
		 * Same flag-first cancel as cancelOrderDetailTask.
		 */
		public void cancelOrderCloseTask(){
			if(orderCloseRunning==true||orderCloseTask!=null){
				orderCloseRunning=false;
				if(orderCloseTask!=null&&orderCloseTask.getStatus()!=AsyncTask.Status.FINISHED){
					orderCloseTask.cancel(true);
					orderCloseTask=null;
				}
			}
		}
		
		
		public void setDeliveryRemindTaskRunning(boolean running){
			deliveryRemindRunning=running;
		}		
		/**
		 * Same guard-and-create pattern, for the ship-reminder request.
		 */
		public void deliveryRemindTask(){
			if(deliveryRemindRunning==false){
				deliveryRemindRunning=true;
				deliveryRemindTask=new DeliveryRemindTask();
				deliveryRemindTask.execute();
			}
		}
		public void cancelDeliveryRemindTask(){
			if(deliveryRemindRunning==true||deliveryRemindTask!=null){
				deliveryRemindRunning=false;
				if(deliveryRemindTask!=null&&deliveryRemindTask.getStatus()!=AsyncTask.Status.FINISHED){
					deliveryRemindTask.cancel(true);
					deliveryRemindTask=null;
				}
			}
		}
		
		
		public void setGoodConfirmTaskRunning(boolean running){
			goodConfirmRunning=running;
		}		
		/**
		 * Same guard-and-create pattern, for confirming receipt.
		 */
		public void goodConfirmTask(){
			if(goodConfirmRunning==false){
				goodConfirmRunning=true;
				goodConfirmTask=new GoodConfirmTask();
				goodConfirmTask.execute();
			}
		}
		public void cancelGoodConfirmTask(){
			if(goodConfirmRunning==true||goodConfirmTask!=null){
				goodConfirmRunning=false;
				if(goodConfirmTask!=null&&goodConfirmTask.getStatus()!=AsyncTask.Status.FINISHED){
					goodConfirmTask.cancel(true);
					goodConfirmTask=null;
				}
			}
		}
		
	}
	
	/**
	 * Builds the launch Intent with the extras "order_no" and "order_detail" that onCreate reads
	 * back. The detail may be null; the sections then stay in their initViews defaults until the
	 * first load returns.
	 */
	public static Intent getStartActIntent(Context c,String order_no,OrderDetail detail){
		Intent i = new Intent(c,PayOrderDetailActivity.class);
		i.putExtra("order_no", order_no);
		i.putExtra("order_detail", detail);
		return i;
	}
	
	
	
	/**
	 * The order of steps matters. initViews binds the fields that refreshView dereferences. The
	 * handler must exist before refreshView, because startCountdown posts to it. The adapter must
	 * exist before showWares uses it. Message 64 at the end refetches the order even when a cached
	 * detail came in the Intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order_detail);
		
		handler = new Handler(new MessageHandler());
		taskManager=new TaskManager();
		wareAdapter = new OrderWareListAdapter(this.currentActivity,true);
		wareAdapter.setShareCallBack(shareCallback);
		if(getIntent()!=null){
			orderNo = getIntent().getStringExtra("order_no");
			orderDetail = (OrderDetail) getIntent().getSerializableExtra("order_detail");
		}
		
		initViews();
		refreshView();
		
		registerReceiver(refundReceiver, new IntentFilter("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED"));
		registerReceiver(commentReceiver, new IntentFilter("BuyerWriteCommentActivity.ACTION_BUYER_COMMENT_OK"));
		handler.sendEmptyMessage(64);
	}

	/**
	 * Each flag is cleared before it is acted on, so a later resume does not repeat the redraw or
	 * the reload.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (needRefreshOnResume){
			needRefreshOnResume = false;
			refreshView();
		}
		if(needReloadOnResume){
			needReloadOnResume = false;
			handler.sendEmptyMessage(64);
		}
	}

	/**
	 * Wires the title bar's left image to the shared click listener and sets the title text.
	 */
	private void getShareBar(){
		View view = findViewById(R.id.commont_title_bar);
		ImageView imgv = (ImageView) view.findViewById(R.id.left_iv);
		imgv.setOnClickListener(clickListener);
		
		//标题
		TextView  tv = (TextView) view.findViewById(R.id.title_tv);
		tv.setText("订单详情");
	}

	/**
	 * Binds every view field and puts each section in its empty state: blank texts, the "no
	 * address" panel, and hidden code, logistics and left-button views. It must run before any
	 * show method, because those methods use these fields without null checks.
	 */
	private void initViews() {
		getShareBar();
		
		//订单号
		orderNumberTv = (TextView) findViewById(R.id.pay_order_number_tv);
		orderNumberTv.setText("");
		
		//剩余时间
		leftTimeLayout = (LinearLayout) findViewById(R.id.ll_left_time_parent);
		leftTimeTv = (TextView) findViewById(R.id.left_time_tv);
		
		//地址无
		addressNotFitLayout = findViewById(R.id.pay_address_not_fit_ll);
		
		//地址有
		addressFitLayout = findViewById(R.id.pay_address_fit_rl);
		consigneeNameTv = (TextView) findViewById(R.id.consignee_user_name_tv);
		consigneePhoneTv = (TextView) findViewById(R.id.consignee_user_phone_num_tv);
		consigneeAddressTv = (TextView) findViewById(R.id.consignee_user_address_tv);
		addressFitLayout.setVisibility(View.GONE);
		addressNotFitLayout.setVisibility(View.VISIBLE);
		//商家信息
		sellerInfoLayout = findViewById(R.id.seller_info_rl);
		sellerInfoLayout.setOnClickListener(clickListener);
		sellerIconIv = (ImageView) findViewById(R.id.seller_icon_iv);
		sellerNameTv = (TextView) findViewById(R.id.seller_name_tv);
		sellerNameTv.setText("");
		sellerTypeIconIv = (ImageView) findViewById(R.id.seller_type_icon_iv);
		sellerTypeIconIv.setVisibility(View.GONE);
		sellerLevelTv = (TextView) findViewById(R.id.seller_level_tv);
		sellerLevelTv.setText("");
		chatIv = (ImageView) findViewById(R.id.chat_iv);
		chatIv.setOnClickListener(clickListener);
		//商品
		commodityInfoLayout = (LinearLayout) findViewById(R.id.commodity_info_ll);
		moreTv=(TextView)findViewById(R.id.tv_more_ordail);
		commodityInfoLayout.setOnClickListener(clickListener);
		//邮费 总计
		postageTv = (TextView) findViewById(R.id.pay_postage_tv);
		postageTv.setText("");
		totalPriceTv = (TextView) findViewById(R.id.pay_total_price_tv);
		totalPriceTv.setText("");
		mCodeLayout = findViewById(R.id.pay_m_code_ll);
		mCodeLayout.setVisibility(View.GONE);
		mCodeTv = (TextView) findViewById(R.id.pay_m_code_tv);
		mCodeTv.setText("");
		buyerLeaveMsgLayout = findViewById(R.id.pay_buyer_leave_msg);
		buyerLeaveMsgTv = (TextView) findViewById(R.id.pay_buyer_leave_msg_tv);

		meilaCoinLayout = (LinearLayout) findViewById(R.id.meila_coin_ll);
		meilaCoinTv = (TextView)findViewById(R.id.meila_coin_tv);

		
		//订单状态
		orderStatusTv = (TextView) findViewById(R.id.pay_order_status_tv);
		orderStatusTv.setText("");
		orderTimeLayout = findViewById(R.id.pay_order_time_ll);
		orderTimeTv = (TextView) findViewById(R.id.pay_order_time_tv);
		orderTimeTv.setText("");
		logisticsLayout = findViewById(R.id.pay_order_logistics_ll);
		logisticsLayout.setVisibility(View.GONE);
		logisticsCompanyTv = (TextView) findViewById(R.id.pay_order_lagistics_co_tv);
		logisticsCompanyTv.setText("");
		logisticsNoTv = (TextView) findViewById(R.id.pay_order_lagistics_no_tv);
		logisticsNoTv.setText("");
		
		payOkLayout = findViewById(R.id.pay_ok_rl);
		rightBtn = (Button) findViewById(R.id.pay_right_btn);
		rightBtn.setOnClickListener(clickListener);
		leftBtn = (Button) findViewById(R.id.pay_left_btn);
		leftBtn.setVisibility(View.GONE);
		leftBtn.setOnClickListener(clickListener);
		checkLogisticsBtn = (Button) findViewById(R.id.pay_check_logistics);
		checkLogisticsBtn.setVisibility(View.GONE);
		checkLogisticsBtn.setOnClickListener(clickListener);
		
		//退款申请
		refundApplyBtn=(Button)findViewById(R.id.refund_apply_btn);
		refundApplyBtn.setOnClickListener(clickListener);
		
	}
	
	/**
	 * The refund button shows only when refund_status is non-zero and both refund_text and
	 * refund_url are non-empty. Otherwise it is hidden, including when orderDetail is null.
	 */
	public void refreshRefundView(){
		if(orderDetail==null||orderDetail.refund_status==0||TextUtils.isEmpty(orderDetail.refund_text)||TextUtils.isEmpty(orderDetail.refund_url)){
			refundApplyBtn.setVisibility(View.GONE);
		}else{
			refundApplyBtn.setText(orderDetail.refund_text);
			refundApplyBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing when orderDetail is null, so the views keep their current content. Only status
	 * 0 runs the payment countdown; every other status hides the countdown row.
	 */
	final void refreshView(){
		if (orderDetail != null){
			orderNumberTv.setText(orderDetail.trade_no);
			if(orderDetail.status==0){
				startCountdown();
			}
			else{
				leftTimeLayout.setVisibility(View.GONE);
			}
			if(orderDetail.coin > 0){
				meilaCoinLayout.setVisibility(View.VISIBLE);
				meilaCoinTv.setText(String.valueOf(orderDetail.coin));
			}
			else{
				meilaCoinLayout.setVisibility(View.GONE);
			}
			showAddress(orderDetail.address);
			showSeller(orderDetail);
			showWares(orderDetail);
			showPriceInfo(orderDetail);
			showStatusInfo(orderDetail);
			showActionButtons(orderDetail);
			refreshRefundView();
		}
	}
	
	/**
	 * Gates the re-posting of countdownRunnable. It is cleared when the window expires and in
	 * onDestroy, so the one-second chain stops.
	 */
	private boolean countingDown=true;
	/**
	 * Time left is pay_expire_time minus the current time in seconds. For example, 1000 − 940 = 60
	 * seconds are shown, and the next tick is posted 1000 ms later. When nothing is left, the
	 * order is marked status 91 locally and the close is broadcast. The layout is not redrawn
	 * here; needRefreshOnResume defers that redraw to the next onResume. Without pay_info or a
	 * positive expiry, the row is simply hidden.
	 */
	private void startCountdown(){
		if(orderDetail==null){
			return;
		}
		if(orderDetail.pay_info!=null&&orderDetail.pay_info.pay_expire_time>0){
			long leftSec=orderDetail.pay_info.pay_expire_time-MeilaConst.currentTimeSec();
			if(leftSec>0){
				leftTimeLayout.setVisibility(View.VISIBLE);
				leftTimeTv.setText(ToastUtil.getResTimeString(leftSec));
				if(countingDown){
					handler.postDelayed(countdownRunnable, 1000);
				}
			}else{
				// payment time has run out: mark the order closed locally
				leftTimeLayout.setVisibility(View.GONE);
				orderDetail.status=91;
				broadcastOrderClose(orderDetail);
				countingDown=false;
				needRefreshOnResume=true;
			}
		}else{
			leftTimeLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Built with this activity and posted by startCountdown. onDestroy sets it to null.
	 */
	Runnable countdownRunnable=new PayOrderDetailRefreshTask(this);
	
	/**
	 * The filled address panel needs a non-empty consignee name. A missing name, or a null
	 * address, shows the empty panel instead.
	 */
	private void showAddress(UserPostAddr addr){
		if(addr!=null&&!TextUtils.isEmpty(addr.name)){
			addressFitLayout.setVisibility(View.VISIBLE);
			addressNotFitLayout.setVisibility(View.GONE);
			
			consigneeNameTv.setText("收货人：" + addr.name);
			consigneePhoneTv.setText(addr.cellphone);
			consigneeAddressTv.setText("收货地址：" + addr.full_address);
		}else{
			addressFitLayout.setVisibility(View.GONE);
			addressNotFitLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Seller info comes only from the first ware's seller. The section is hidden when there are no
	 * wares or that seller has no user slug. The level gets an "L" prefix, so level 3 shows as
	 * "L3". The type icon shows only when new_type_icon is set.
	 */
	private void showSeller(OrderDetail detail) {
		if((detail.wares==null||detail.wares.size()<=0)){
			sellerInfoLayout.setVisibility(View.GONE);
			return;
		}
		WareItem ware=detail.wares.get(0);
		if(ware==null||ware.seller==null||ware.seller.user==null||TextUtils.isEmpty(ware.seller.user.slug)){
			sellerInfoLayout.setVisibility(View.GONE);
			return;
		}
		sellerInfoLayout.setVisibility(View.VISIBLE);
		
		activityHelper.loadBitmap(sellerIconIv, ware.seller.user.avatar, eventListener, null);
		sellerNameTv.setText(ware.seller.user.nickname);//昵称
		if(!TextUtils.isEmpty(ware.seller.user.new_type_icon)){//认证
			sellerTypeIconIv.setVisibility(View.VISIBLE);
			activityHelper.loadBitmap(sellerTypeIconIv, ware.seller.user.new_type_icon, eventListener, null);
		}else{
			sellerTypeIconIv.setVisibility(View.GONE);
		}
		sellerLevelTv.setText("L"+ware.seller.user.level);
	}

	/**
	 * When false, at most two ware rows are listed.
	 */
	boolean showAllWares=false;
	/**
	 * For example, 5 wares with showAllWares false give 2 rows plus a "more" label naming the
	 * remaining 3. Two or fewer wares list them all with no label. The container is emptied before
	 * rows are added, so repeated refreshes do not duplicate rows. Each row comes from the adapter
	 * with a null convertView and gets its own click listener. If wares is null, the rows already
	 * shown stay as they are.
	 */
	final void showWares(OrderDetail orderDetail) {
		if(orderDetail!=null){
			commodityInfoLayout.setVisibility(View.VISIBLE);
			if(orderDetail.wares!=null){
				wareAdapter.setDataList(orderDetail.wares);
				int showNum=0;
				
				if(orderDetail.wares.size()>2){
					if(!showAllWares){
						moreTv.setVisibility(View.VISIBLE);
						moreTv.setText("查看其余"+(orderDetail.wares.size()-2)+"件商品");
						moreTv.setOnClickListener(new OrderDetailPayClickListener(this,orderDetail));
					}else{
						moreTv.setVisibility(View.GONE);
					}				
				}else{					
					moreTv.setVisibility(View.GONE);
				}
				if(showAllWares){
					showNum=orderDetail.wares.size();
				}else{
					if(orderDetail.wares.size()>2){
						showNum=2;
					}else{
						showNum=orderDetail.wares.size();
					}
				}
				commodityInfoLayout.removeAllViews();
				for(int i=0;i<showNum;i++){
					if(i>=0&&i<orderDetail.wares.size()){
						WareItem ware = orderDetail.wares.get(i);
						View view = wareAdapter.getView(i,null,null);
						view.setOnClickListener(new WareDetailClickListener(this, ware));
						commodityInfoLayout.addView(view);
					}
				}
			}
		}else{
			commodityInfoLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Prices use two decimals, so a postage of 12.5 shows as "12.50". The code row and the
	 * buyer-message row show only when their strings are non-empty.
	 */
	private void showPriceInfo(OrderDetail orderDetail) {
		if (orderDetail != null){
			postageTv.setText(String.format("%.2f",orderDetail.postage));
			totalPriceTv.setText(String.format("%.2f",orderDetail.total_price));
			if(!TextUtils.isEmpty(orderDetail.mcode)){
				mCodeLayout.setVisibility(View.VISIBLE);
				mCodeTv.setText(orderDetail.mcode);
			}
			else{
				mCodeLayout.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(orderDetail.comment)){
				buyerLeaveMsgTv.setText("买家留言： " + orderDetail.comment);
				buyerLeaveMsgLayout.setVisibility(View.VISIBLE);
			}else{
				buyerLeaveMsgLayout.setVisibility(View.GONE);
			}
		}else{
			postageTv.setText("");
			totalPriceTv.setText("");
			
			buyerLeaveMsgLayout.setVisibility(View.GONE);
			mCodeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The pay time row needs a positive pay_time. The logistics row shows when either the express
	 * company or the express number is non-empty.
	 */
	private void showStatusInfo(OrderDetail orderDetail) {
		if (orderDetail != null){
			orderStatusTv.setText(orderDetail.getStatusString());
			if(orderDetail.pay_time>0){
				orderTimeLayout.setVisibility(View.VISIBLE);
				orderTimeTv.setText(DateUtils.getTimeForOrder(orderDetail.pay_time));
			}else{
				orderTimeLayout.setVisibility(View.GONE);
				orderTimeTv.setText("");
			}
			
			if(TextUtils.isEmpty(orderDetail.express_company)&&TextUtils.isEmpty(orderDetail.express_order)){
				logisticsLayout.setVisibility(View.GONE);
			}
			else{
				logisticsLayout.setVisibility(View.VISIBLE);
				logisticsCompanyTv.setText(orderDetail.express_company);
				logisticsNoTv.setText(orderDetail.express_order);
			}
		}else{
			logisticsLayout.setVisibility(View.GONE);
			orderStatusTv.setText("");
			orderTimeTv.setText("");
		}
	}

	/**
	 * Both main buttons are hidden first, so only the current status decides what shows. Status 11
	 * offers a ship reminder, 21 offers receipt confirmation (plus logistics when express_url is
	 * set), 31 offers a review, and 41 shows a reviewed label. Statuses 91 and 95 hide the whole
	 * bar. Any other status, including 0, offers pay and cancel.
	 */
	private void showActionButtons(OrderDetail orderDetail) {
		payOkLayout.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		leftBtn.setVisibility(View.GONE);
		if (orderDetail != null){
			switch(orderDetail.status){
			case 11:
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("提醒发货");
				break;
			case 21:
				if(!TextUtils.isEmpty(orderDetail.express_url)){
					checkLogisticsBtn.setVisibility(View.VISIBLE);
				}
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("确认收货");
				break;
			case 31:
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("去点评");
				break;
			case 41:
				leftBtn.setVisibility(View.VISIBLE);
				leftBtn.setText("已点评");
				break;
			case 91:
			case 95:
				payOkLayout.setVisibility(View.GONE);
				break;
			default:
				rightBtn.setVisibility(View.VISIBLE);
				leftBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("去付款");
				leftBtn.setText("取消订单");
				break;
			}			
		}
	}
	

	/**
	 * Clearing countingDown stops the countdown from re-posting. The receivers are unregistered to
	 * match onCreate, and any running tasks are cancelled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countingDown=false;
		countdownRunnable=null;
		unregisterReceiver(refundReceiver);
		unregisterReceiver(commentReceiver);
		if(taskManager!=null)
			taskManager.cancelAllTask();
	}

	/**
	 * Sent only when the detail has a non-empty trade_no. The detail travels under the extra
	 * "data".
	 */
	private void broadcastGoodConfirm(OrderDetail detail){
		if(detail!=null&&!TextUtils.isEmpty(detail.trade_no)){
			Intent i=new Intent("PayOrderDetailActivity.ACTION_GOOD_CONFIRM");
			i.putExtra("data", detail);
			sendBroadcast(i);
		}
	}
	/**
	 * Used both after a server close and when the local countdown expires. It has the same
	 * trade_no requirement and "data" extra as the other broadcasts.
	 */
	private void broadcastOrderClose(OrderDetail detail){
		if(detail!=null&&!TextUtils.isEmpty(detail.trade_no)){
			Intent i=new Intent("PayOrderDetailActivity.ACTION_GOOD_ORDER_CLOSE");
			i.putExtra("data", detail);
			sendBroadcast(i);
		}
	}
	/**
	 * Sent only when OrderDetailTask sees refund_status change between the old and new detail.
	 */
	private void broadcastRefundStatusChanged(OrderDetail detail){
		if(detail!=null&&!TextUtils.isEmpty(detail.trade_no)){
			Intent i=new Intent("PayOrderDetailActivity.ACTION_ORDER_REFUND_STATUS_CHANGED");
			i.putExtra("data", detail);
			sendBroadcast(i);
		}
	}
	
	/**
	 * Fills shareParams from the ware field. When ware is null, the title and summary stay empty
	 * and the URL is built from the prefix and an empty path. The image is set only when ware, its
	 * subware and img_all are all present; otherwise the earlier value is left alone.
	 */
	@Override
	public void setShareParams() {
		String title = "",summary="",share_url = "";
		if(ware!=null){
			title = ware.name;
			share_url = ware.share_url;
			summary = ware.summary;
		}
		shareParams.share_label = "orderdetail";
		shareParams.title = title;
		shareParams.content = null;
		shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, share_url);
		shareParams.shareObjSlug = null;
		if(ware!=null&&ware.subware!=null&&ware.subware.img_all!=null){
			shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, ware.subware.img_all.img4);
		}
	}

	/**
	 * Starts the async auth-list load and then calls super.doShare right away, so the load may
	 * finish after sharing has begun.
	 */
	@Override
	public void doShare() {
		loadAuthList();
		super.doShare();
	}

	private void loadAuthList(){
		new AuthListTask().execute();
	}
	/**
	 * Fetches the auth list only when none is cached yet. In that case the result is null and
	 * onPostExecute does nothing. The cache is replaced only on ret 0.
	 */
	class AuthListTask extends AsyncTask<Void,Void,ServerResult>{
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			if(openPlatformHelper.authList==null||!openPlatformHelper.authList.hasAuthList()){
				result = ServerApi.getAuthList();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			if(result!=null){
				if(result.ret==0){
					openPlatformHelper.authList = (AuthList) result.obj;
				}
			}
		}
		
	}
	
	@Override
	public void initShareActionBar() {
		showAllShareButton();
		
		showCopyButton(new ShareLinkCallback(this));
	}

	
	/**
	 * The ware used by setShareParams for the share title, URL and image.
	 */
	WareItem ware;
	
	OrderWareListAdapter.ShareCallback shareCallback=new PayOrderDetailShareListener(this);
	
	/**
	 * Shows the progress dialog before the request. An exception becomes a new ServerResult, and a
	 * null result is handled too, so showResultToast always runs and always dismisses the dialog.
	 * The running flag is cleared after the result is handled.
	 */
	class OrderDetailTask extends AsyncTask<Void,Void,ServerResult>{
    	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		currentActivity.showProgressDlg();
	}
	
	@Override
	protected ServerResult doInBackground(Void... params) {
		ServerResult result=null;
		try{
			result =ServerApi.getOrderDetail(orderNo);
		}catch(Exception e){
			result=new ServerResult();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(ServerResult result) {
		showResultToast(result);
		taskManager.setOrderDetailTaskRunning(false);
		super.onPostExecute(result);
	}

	/**
	 * Compares the old and new refund_status before replacing orderDetail, and broadcasts only on
	 * a change, for example 0 to 1. A successful reload redraws every section. A failure shows the
	 * server message, or a timeout text when there is none.
	 */
	private void showResultToast(ServerResult result){
		if(result!=null&&result.ret==0&&result.obj!=null){
			OrderDetail newDetail=(OrderDetail)result.obj;
			if(orderDetail!=null&&newDetail!=null&&orderDetail.refund_status!=newDetail.refund_status){
				broadcastRefundStatusChanged(newDetail);
			}
			orderDetail=(OrderDetail)result.obj;
			refreshView();
		}else if(result!=null&&!TextUtils.isEmpty(result.msg)){
			ToastUtil.displayToastCenter(currentActivity, result.msg);
		}else{
			ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
		}
		currentActivity.dismissProgressDlg();
	}

	}
	
	/**
	 * Posted as message 65. On ret 0 with an order object it stores the returned detail,
	 * broadcasts the close and redraws. On ret 0 with no object it only dismisses the dialog.
	 */
	class OrderCloseTask extends AsyncTask<Void,Void,ServerResult>{

		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			currentActivity.showProgressDlg("订单取消中...");
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result=null;
			try{
				result = ServerApi.orderClose(orderNo);
			}catch(Exception e){
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			showResultToast(result);
			taskManager.setOrderCloseTaskRunning(false);
			super.onPostExecute(result);
		}

		/**
		 * Broadcasting before refreshView means listeners get the new detail even though the
		 * redraw happens afterwards.
		 */
		private void showResultToast(ServerResult result){
			if(result!=null&&result.ret==0){
				if(result.obj!=null){
					orderDetail=(OrderDetail)result.obj;
					broadcastOrderClose(orderDetail);
					refreshView();
				}
			}else if(result!=null&&!TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			}else{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
			currentActivity.dismissProgressDlg();
		}

	}
	
	/**
	 * Posted as message 66. It changes no order state; success only shows a confirmation toast.
	 */
	class DeliveryRemindTask extends AsyncTask<Void,Void,ServerResult>{

		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			currentActivity.showProgressDlg("提醒发货...");
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result=null;
			try{
				result = ServerApi.deliveryRemind(orderNo);
			}catch(Exception e){
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			showResultToast(result);
			taskManager.setDeliveryRemindTaskRunning(false);
			super.onPostExecute(result);
		}

		private void showResultToast(ServerResult result){
			if(result!=null&&result.ret==0){
				ToastUtil.displayToast(currentActivity,"已提醒卖家~");
			}else if(result!=null&&!TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			}else{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
			currentActivity.dismissProgressDlg();
		}

	}
	
	/**
	 * Posted as message 67. On success with an order object it stores the new detail, broadcasts,
	 * redraws and then opens WareCommentActivity so the buyer can review.
	 */
	class GoodConfirmTask extends AsyncTask<Void,Void,ServerResult>{

		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			currentActivity.showProgressDlg();
		}
		
		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result=null;
			try{
				result = ServerApi.confirmReceip(orderNo);
			}catch(Exception e){
				result = new ServerResult();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ServerResult result) {
			showResultToast(result);
			taskManager.setGoodConfirmTaskRunning(false);
			super.onPostExecute(result);
		}

		private void showResultToast(ServerResult result){
			if(result!=null&&result.ret==0){
				if(result.obj!=null){
					orderDetail=(OrderDetail)result.obj;
					broadcastGoodConfirm(orderDetail);
					refreshView();
					// Guards the start of the review screen in case the cast result is null.
					if(orderDetail!=null){
						startActivity(WareCommentActivity.getStartActIntent(currentActivity, orderDetail,false));
					}
				}
			}else if(result!=null&&!TextUtils.isEmpty(result.msg)){
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			}else{
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
			currentActivity.dismissProgressDlg();
		}

	}
	
}
