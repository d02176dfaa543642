/*
 * Shows the payment screen for an unpaid order passed in the intent, with its total price and a
 * per-second countdown to the pay deadline. A handler message with what 68 carries a payment sign;
 * it marks the payment pending and starts PayCallbackTask, which reports the sign to the server.
 * If the server returns the order with a nonzero status, the change is broadcast and the screen
 * closes. Otherwise a msgPayResult message pops a dialog asking the user to refresh.
 * PayCallbackManager lets only one report run at a time, and failCount switches the dialog to a
 * contact-support prompt after the second answer.
 */
package com.midenix.meila.pay.order;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.pay.BasePay;
import com.midenix.meila.pay.PopViewDialog;
import com.midenix.meila.util.ToastUtil;

/**
 * 显示未付款订单支付弹出页面
 * 
 */
public class PaymentActivity extends BaseActivityGroup {
	OrderDetail orderDetail;
	private PopViewDialog popDialog;
	private PayCallbackManager payCallbackManager;
	Handler handler;
	
	private TextView totalPriceTv;
	private TextView leftTimeTv;
	private LinearLayout leftTimeParent;
	private View alipayRl;
	private View weixinpayRl;

	BasePay payHelper;
	private boolean paying = false;

    private boolean payPending = false;// 支付是否挂起

	/**
	 * Message what-code used to show the result dialog; its obj is one of the status constants
	 * below.
	 */
	private final int msgPayResult = 10001;
	private final int statusPending = 1;// 支付状态为挂起
	private final int statusFailed = 2;// 支付状态为失败
	/**
	 * Counts every server answer to a pay callback, whether it succeeded or not; getDialogHint and
	 * getDialogButtonText read it.
	 */
	int failCount = 0;
	private final int statusDefault = statusPending;
	String callbackData = null;

	/**
	 * Set when the countdown hits the deadline, so the next onResume redraws price and timer once.
	 */
	private boolean needsRefresh = false;

    /**
	 * 获取此act的intent
	 * 
	 * @param context
	 * @param order
	 * @return
	 */
	public static Intent getStartActIntent(Context context, OrderDetail order) {
		Intent intent = new Intent(context, PaymentActivity.class);
		intent.putExtra("order_detail", order);
        intent.putExtra("is_from_order_detail",false);
		return intent;
	}

    /**
     * Unlike the first factory, this one lets the caller set is_from_order_detail.
     */
    public static Intent getStartActIntent(Context context, OrderDetail order, boolean isFromOrderDetail) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_detail", order);
        intent.putExtra("is_from_order_detail",isFromOrderDetail);
        return intent;
    }

    /**
     * Sets is_from_web_pay instead of is_from_order_detail, so fromOrderDetail reads as false when
     * started this way.
     */
    public static Intent getStartActIntentFroResult(Context context, OrderDetail order, boolean isFromWebPay) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order_detail", order);
        intent.putExtra("is_from_web_pay", isFromWebPay);
        return intent;
    }

    boolean fromOrderDetail=false;
    boolean fromWebPay=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		handler = new Handler(new PaymentHandlerCallback());
		payCallbackManager = new PayCallbackManager();
		handler = new Handler(new PaymentHandlerCallback());
		payCallbackManager = new PayCallbackManager();

		if (getIntent() != null) {
			orderDetail = (OrderDetail) getIntent().getSerializableExtra("order_detail");
            fromOrderDetail=getIntent().getBooleanExtra("is_from_order_detail",false);
            fromWebPay=getIntent().getBooleanExtra("is_from_web_pay",false);
		}

		// initViews runs before the order is validated; refreshPrice simply skips drawing when
		// orderDetail is null.
		initViews();

		// An order without a trade number can't be reported to the server, so the screen closes
		// right away.
		if (orderDetail == null || TextUtils.isEmpty(orderDetail.trade_no)) {
			ToastUtil.displayToastCenter(currentActivity,"订单信息有误，请重新下单！");
			finish();
		}
        initDone=false;
	}

    boolean initDone=false;

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			needsRefresh = false;
			refreshPrice();
		}
	}

	private void initTitleBar() {
		View topLayout = findViewById(R.id.commont_title_bar);
		ImageView leftIv = (ImageView) topLayout.findViewById(R.id.left_iv);
		leftIv.setOnClickListener(clickListener);
		TextView titleTv = (TextView) topLayout.findViewById(R.id.title_tv);
		titleTv.setText("付款");
	}

	private void initViews() {
		initTitleBar();
		// find views
		totalPriceTv = (TextView) findViewById(R.id.pay_total_price_tv);
		totalPriceTv.setText("");
		leftTimeParent = (LinearLayout) findViewById(R.id.ll_left_time_parent);
		leftTimeTv = (TextView) findViewById(R.id.left_time_tv);
		alipayRl = findViewById(R.id.pay_alipay_rl);
		alipayRl.setOnClickListener(clickListener);
		weixinpayRl = findViewById(R.id.pay_weixinpay_rl);
		weixinpayRl.setOnClickListener(clickListener);
		
		refreshPrice();
	}

	BasePay.PayResultListener payListener = new PaymentResultListener(this);

	View.OnClickListener clickListener = new PaymentClickListener(this);
	
	class PayCallbackTask extends AsyncTask<Void, Void, ServerResult> {
		
		private String sign = null;
		
		public PayCallbackTask(String _sign) {
			sign = _sign;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			currentActivity.showProgressDlg();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			// Any exception becomes a fresh ServerResult, so onPostExecute never receives null
			// from this path.
			ServerResult sr = null;
			try {
				// The payment channel is always reported as "alipay", whichever sign arrives.
				sr = ServerApi.payCallback(orderDetail.trade_no, "alipay", sign);
			} catch (Exception e) {
				sr = new ServerResult();
			}
			return sr;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onPayCallbackResult(result);
		}
		
		protected void onPayCallbackResult(ServerResult sr) {
			handlePayResult(sr);
			// Clearing the flag only after handling lets the next sign start a new task.
			payCallbackManager.setPayCallbackTaskRunning(false);
			super.onPostExecute(sr);
		}
		private void handlePayResult(ServerResult sr) {
			failCount++;
			currentActivity.dismissProgressDlg();
			if (sr != null && sr.ret == 0) {
				if (sr.obj != null) {
					OrderDetail od = (OrderDetail) sr.obj;
					if (od != null && !TextUtils.isEmpty(od.trade_no)) {
						// The screen finishes only when a payment was actually pending and the
						// server's order status has left 0. For example, pending with status 0
						// falls through to the statusFailed dialog.
						if (payPending && od.status != 0) {
							// 答应支付结果且接口只服务器返回的订单状态已支付
							broadcastOrderStatusChanged(od);
							currentActivity.finish();
							return;
						}
					}
				}
				// When the server answered but the order is not yet paid, a pending payment shows
				// "payment not received", and anything else shows "network slow".
				if(payPending) {
					// 支付仍旧挂起
					handler.sendMessage(handler.obtainMessage(msgPayResult, Integer.valueOf(statusFailed)));
				}else {
					handler.sendMessage(handler.obtainMessage(msgPayResult, Integer.valueOf(statusPending)));
				}

			} else { // 接口请求失败
				// The request failed or ret was nonzero, so the user sees the slow-network hint.
				handler.sendMessage(handler.obtainMessage(msgPayResult, Integer.valueOf(statusPending)));
			}
		}

	}

	private class PayCallbackManager {

		private boolean running = false;
		private PayCallbackTask task;

		public PayCallbackManager() {

		}

		public void cancelAllTask() {
			cancelPayCallbackTask();
		}

		public void setPayCallbackTaskRunning(boolean run) {
			running = run;
		}

		/**
		 * While a task is running, a new sign is dropped rather than queued.
		 */
		public void payCallbackTask(String sign) {
			if (!running) {
				running = true;
				task = new PayCallbackTask(sign);
				task.execute();
			}
		}

		public void cancelPayCallbackTask() {
			if (running || task != null) {
				running = false;
				if (task != null) {
					// The task reference is kept if it has already finished, so the outer check
					// still sees task != null on later calls.
					if(AsyncTask.Status.FINISHED != task.getStatus()) {
						task.cancel(true);
						task = null;
					}
				}
			}
		}
	}

	// 倒计时任务
	Runnable countdownRunnable = new PaymentCountdownTask(this);
	
	private boolean countdownEnabled = true; // 倒计时状态
	
	final void refreshPrice() {
		if (orderDetail != null) {
			// Two decimals, e.g. total_price 12.5 shows "¥ 12.50".
			totalPriceTv.setText("¥ " + String.format("%.2f", orderDetail.total_price));
			updateCountdown();
		}
	}
	
	private void updateCountdown() {
		// update time of end
		if (orderDetail != null) {
			if (orderDetail.status == 0) {
				if (orderDetail.pay_info != null && orderDetail.pay_info.pay_expire_time > 0) {
					// Both values are in seconds. For example, an expiry of 1000 with now at 940
					// leaves 60 seconds shown.
					long leftSecond = orderDetail.pay_info.pay_expire_time - MeilaConst.currentTimeSec();
					if (leftSecond > 0) {
						leftTimeParent.setVisibility(View.VISIBLE);
						leftTimeTv.setText(ToastUtil.getResTimeString(leftSecond));
						if(countdownEnabled) {
							// Reposts countdownRunnable one second later while countdownEnabled;
							// onDestroy turns it off.
							handler.postDelayed(countdownRunnable, 1000); 
						}
					} else {
						leftTimeParent.setVisibility(View.VISIBLE);
                        // Moving status off 0 makes later updateCountdown calls skip the timer.
                        // The closed order is then broadcast and the countdown stopped.
                        orderDetail.status= 91;
                        broadcastOrderClosed(orderDetail);
                        countdownEnabled = false;
                        needsRefresh = true;
						leftTimeTv.setText("付款超时");
					}
				} else {
					leftTimeParent.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d(tag, "PaymentActivity test onDestroy : " + this);
		// 停止计时
		countdownEnabled = false;
		countdownRunnable = null;
		
		if(popDialog != null) {
			popDialog.dismiss();
		}
		if (payCallbackManager != null) {
			payCallbackManager.cancelAllTask();
		}
		super.onDestroy();
	}
	
	/**
	 * Only one dialog is kept; an older one is dismissed before the new one is built.
	 */
	private void showPayDialog(int status) {
		if (popDialog != null) {
			popDialog.dismiss();
		}
		popDialog = new PopViewDialog(currentActivity);
		popDialog.setHintText(getDialogHint(status));
		popDialog.setBtnText(getDialogButtonText(status));
		popDialog.setCallBack(new PaymentPopClickListener(this));
		popDialog.show();
	}
	
	private String getDialogHint(int status) {
		
		String res;
		// From the second server answer on, the status is ignored; for example, failCount 2 always
		// gives the support hint.
		if(failCount > 1) {
			res = "支付遇到问题？";
		}else {
			switch(status) {
				case statusPending:
					res = "网络慢吞吞\n~刷新试试~";
					break;
				case statusFailed:
					res = "你的付款还没收到哦\n~刷新试试~";
					break;
				default:
					res = "网络慢吞吞\n~刷新试试~";
					break;
			}
		}
		
		return res;
	}
	
	private String getDialogButtonText(int status) {
		String res;
		if(failCount > 1) {
			res = "联系客服";
		}else {
			switch(status) {
				case statusPending:
					res = "刷新";
					break;
				case statusFailed:
					res = "刷新";
					break;
				default:
					res = "刷新";
					break;
			}
		}
		return res;
	}
	
	private void broadcastOrderStatusChanged(OrderDetail od) {
		if(od != null && !TextUtils.isEmpty(od.trade_no)) {
			// Carries the updated order in the "data" extra so listeners can refresh it.
			Intent intent = new Intent("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED");
			intent.putExtra("data", od);
			sendBroadcast(intent);
		}
	}

    private void broadcastOrderClosed(OrderDetail od) {
        if(od != null && !TextUtils.isEmpty(od.trade_no)) {
            Intent intent = new Intent("PayOrderDetailActivity.ACTION_GOOD_ORDER_CLOSE");
            intent.putExtra("data", od);
            sendBroadcast(intent);
        }
    }

	class PaymentHandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {

			// The sign is taken only if obj is a String; otherwise null is reported.
			case 68:
				String sign = null;
				if(msg.obj != null && (msg.obj instanceof String)) {
					sign = (String) msg.obj;
				}
				payPending = true;
				payCallback(sign);
				break;

			case msgPayResult:
				if (msg.obj != null) {
					// obj is an Integer status put there by handlePayResult.
					int status = (Integer) msg.obj;
					showPayDialog(status);
				}
				break;

			}
			// Returning false also lets the Handler's own handleMessage see the message.
			return false;
		}

		public void payCallback(String sign) {
			if (payCallbackManager != null) {
				payCallbackManager.payCallbackTask(sign);
			}
		}

	}

    @Override
    public boolean back() {
        // When opened from a push, the main activity is started before this screen closes.
        if(isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        overridePendingTransition(R.anim.stick, 0);
        return true;
    }
}
