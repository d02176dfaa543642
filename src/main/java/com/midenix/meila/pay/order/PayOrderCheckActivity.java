/*
 * Confirms a single-item purchase before payment. onCreate reads the OrderCheckDetail passed
 * through getStartActIntent, fills the seller, goods, postage and total rows, and loads a shipping
 * address. Background work goes through a Handler whose callback turns message codes into
 * AsyncTasks started by TaskManager, which keeps at most one task of each kind running and cancels
 * them all in onDestroy. Task results write back into the shared fields postAddr and user and then
 * rebind the views. A created order with a trade number opens PaymentActivity and finishes this
 * screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderCheckDetail;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;

/**
 * 商品购买界面,确认订单页面
 */
public class PayOrderCheckActivity extends BaseActivityGroup {
    /**
     * Message codes dispatched by OrderMessageCallback.handleMessage; they only need to differ
     * from one another.
     */
    private static final int HANDLER_MESSAGE_GET_ADDR = 62;
    private static final int HANDLER_MESSAGE_ORDER_CREATE = 63;
    private static final int HANDLER_MESSAGE_USER_REQUEST_LOCAL_USER = 0;

    private View addressFitLayout;
    private View addressNotFitLayout;

    private View addressFitRl;
    private TextView consigneeNameTv;
    private TextView consigneePhoneTv;
    private TextView consigneeAddressTv;

    private View sellerInfoRl;
    private ImageView sellerIconIv;
    private TextView sellerNameTv;
    private ImageView sellerTypeIconIv;
    private TextView sellerLevelTv;

    private View commodityInfoLl;
    private ImageView goodImgIv;
    private TextView goodNameTv;
    private TextView goodMoldInfoTv;
    private TextView pricePerPieceTv;
    private TextView pieceNumTv;
    private TextView pieceAddTv;
    private TextView pieceReduceTv;
    private TextView pieceNumShowTv;
    private TextView postageTv;

    private View mCodeLl;
    private TextView mCodeTv;

    private EditText leaveMessageEt;

    private LinearLayout coinLayout;
    private TextView totalCoinTv, coinDebitTv;
    ImageView useCoinIv;
    /**
     * When true, refreshTotal subtracts coinDiscount from the displayed total, and CreateOrderTask
     * sends the flag to the server.
     */
    boolean useCoin = false;
    /**
     * Money value of the usable coins, computed by refreshCoin; it stays 0.0 until a user with
     * coins has been loaded.
     */
    private double coinDiscount = 0.0;
    private TextView totalPriceTv;

    private Button payOkBtn;

    Handler handler;

    UserPostAddr postAddr; // 当前选中的地址
    OrderCheckDetail checkDetail; // 订单基本信息
    /**
     * Filled only by LocalUserTask in the background; while it is null, refreshCoin keeps the coin
     * row hidden.
     */
    private User user;
    BroadcastReceiver addrDeleteReceiver = new PayOrderCheckClearAddrReceiver(this);
    BroadcastReceiver addrModifyReceiver = new PayOrderCheckAddrReceiver(this);
    /**
     * onResume rebinds the address only while this is true. Within this class it is only ever
     * cleared, including in onActivityResult after a picked address has already been bound.
     */
    boolean addrChanged = false;

    private TaskManager taskManager;

    /**
     * The extra key must match the one onCreate reads back; a different key would leave
     * checkDetail null, and every bind step would then show its empty state.
     */
    public static Intent getStartActIntent(Context context, OrderCheckDetail detail) {
        Intent it = new Intent(context, PayOrderCheckActivity.class);
        it.putExtra("order_checkout_detail", detail);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_check);
        // All network work is started through this handler, so message handling and the task
        // results run on the main thread.
        handler = new Handler(new OrderMessageCallback());
        taskManager = new TaskManager();

        // Both receivers are registered before any work starts and are unregistered in onDestroy;
        // they must stay paired with those calls.
        registerReceiver(addrDeleteReceiver, new IntentFilter("action_post_address_delete"));
        registerReceiver(addrModifyReceiver, new IntentFilter("action_post_address_modify"));

        if (getIntent() != null) {
            checkDetail = (OrderCheckDetail) getIntent().getSerializableExtra("order_checkout_detail");
        }

        initViews();

        // Runs a blocking address lookup so the first address appears before the screen is shown.
        // Any exception is only logged, and the placeholder that initViews set stays visible.
        try {
            ServerResult result = ServerApi.getPayAddr(true, true);
            if (result != null && result.ret == 0 && result.obj != null) {
                ArrayList<UserPostAddr> addrs = (ArrayList<UserPostAddr>) result.obj;
                if (addrs != null && addrs.size() > 0) {
                    postAddr = addrs.get(0);
                    bindAddr(postAddr);
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "not default address...");
        }

        // Must run after initViews, since each bind method writes to view fields that initViews
        // looks up.
        bindDetail(checkDetail);

        // request getaddr
        handler.sendEmptyMessage(HANDLER_MESSAGE_GET_ADDR);
        // The local user is fetched only when the order allows coins. Without it, user stays null
        // and the coin row never appears.
        if (checkDetail != null && checkDetail.coin_limit > 0) {
            handler.sendEmptyMessage(HANDLER_MESSAGE_USER_REQUEST_LOCAL_USER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If postAddr is null or has no slug after the rebind, a fresh address fetch is queued so
        // the screen can recover a usable address.
        if (addrChanged) {
            addrChanged = false;
            bindAddr(postAddr);
            if (postAddr == null || TextUtils.isEmpty(postAddr.slug)) {
                handler.sendEmptyMessage(HANDLER_MESSAGE_GET_ADDR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(addrDeleteReceiver);
        unregisterReceiver(addrModifyReceiver);
        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 must return result code 101 and request 1008 must return RESULT_OK. Both
        // are handled the same way, and a returned address without a slug is ignored.
        if (requestCode == 1001 && resultCode == 101) {
            if (data != null && data.getSerializableExtra("data") != null) {
                UserPostAddr oUserPostAddr = (UserPostAddr) data.getSerializableExtra("data");
                if (oUserPostAddr != null && !TextUtils.isEmpty(oUserPostAddr.slug)) {
                    addrChanged = false;
                    postAddr = oUserPostAddr;
                    bindAddr(postAddr);
                }
            }
        } else if (requestCode == 1008 && resultCode == RESULT_OK) {
            if (data != null && data.getSerializableExtra("data") != null) {
                UserPostAddr oUserPostAddr = (UserPostAddr) data.getSerializableExtra("data");
                if (oUserPostAddr != null && !TextUtils.isEmpty(oUserPostAddr.slug)) {
                    addrChanged = false;
                    postAddr = oUserPostAddr;
                    bindAddr(postAddr);
                }
            }
        }
    }

    /**
     * refreshTotal runs before refreshCoin here. This works only because useCoin starts out false,
     * so the coinDiscount that has not been computed yet is not subtracted.
     */
    private void bindDetail(OrderCheckDetail detail) {
        if (detail != null) {
            bindSeller(detail);
            bindGoods(detail);
            bindMCodePostage(detail);
            refreshTotal(detail);
            refreshCoin();
        }
    }

    private void initTitleBar() {
        View vTitleBar = findViewById(R.id.commont_title_bar);
        ImageView ivLeft = (ImageView) vTitleBar.findViewById(R.id.left_iv);
        TextView tvTitle = (TextView) vTitleBar.findViewById(R.id.title_tv);
        ivLeft.setOnClickListener(clickListener);
        tvTitle.setText("确认订单");
    }

    /**
     * Starts in the "no address" state with the seller and goods text cleared, so the screen never
     * shows layout placeholder text before the bind methods run.
     */
    private void initViews() {
        initTitleBar();

        addressFitLayout = findViewById(R.id.pay_address_fit_ll);
        addressFitLayout.setOnClickListener(clickListener);
        addressNotFitLayout = findViewById(R.id.pay_address_not_fit_ll);

        addressFitRl = findViewById(R.id.pay_address_fit_rl);
        consigneeNameTv = (TextView) findViewById(R.id.consignee_user_name_tv);
        consigneePhoneTv = (TextView) findViewById(R.id.consignee_user_phone_num_tv);
        consigneeAddressTv = (TextView) findViewById(R.id.consignee_user_address_tv);
        addressFitRl.setVisibility(View.GONE);
        addressNotFitLayout.setVisibility(View.VISIBLE);

        sellerInfoRl = findViewById(R.id.seller_info_rl);
        sellerInfoRl.setOnClickListener(clickListener);
        sellerIconIv = (ImageView) findViewById(R.id.seller_icon_iv);
        sellerNameTv = (TextView) findViewById(R.id.seller_name_tv);
        sellerNameTv.setText("");
        sellerTypeIconIv = (ImageView) findViewById(R.id.seller_type_icon_iv);
        sellerTypeIconIv.setVisibility(View.GONE);
        sellerLevelTv = (TextView) findViewById(R.id.seller_level_tv);
        sellerLevelTv.setText("");

        commodityInfoLl = findViewById(R.id.commodity_info_ll);
        goodImgIv = (ImageView) findViewById(R.id.good_img_iv);
        goodNameTv = (TextView) findViewById(R.id.good_name_tv);
        goodNameTv.setText("");
        goodMoldInfoTv = (TextView) findViewById(R.id.good_mold_info_tv);
        goodMoldInfoTv.setText("");
        pricePerPieceTv = (TextView) findViewById(R.id.pay_price_per_piece_tv);
        pieceNumTv = (TextView) findViewById(R.id.pay_piece_num_tv);
        pieceAddTv = (TextView) findViewById(R.id.pay_piece_add_tv);
        pieceAddTv.setOnClickListener(clickListener);
        pieceReduceTv = (TextView) findViewById(R.id.pay_piece_reduce_tv);
        pieceReduceTv.setOnClickListener(clickListener);
        pieceNumShowTv = (TextView) findViewById(R.id.pay_piece_num_show_tv);
        postageTv = (TextView) findViewById(R.id.pay_postage_tv);
        postageTv.setText("");

        mCodeLl = findViewById(R.id.pay_m_code_ll);
        mCodeLl.setVisibility(View.GONE);
        mCodeTv = (TextView) findViewById(R.id.pay_m_code_tv);
        mCodeTv.setText("");

        leaveMessageEt = (EditText) findViewById(R.id.leave_msg_et);

        coinLayout = (LinearLayout) findViewById(R.id.pay_mela_coin_ll);
        useCoinIv = (ImageView) findViewById(R.id.iv_use_coin);
        totalCoinTv = (TextView) findViewById(R.id.total_coin_tv);
        coinDebitTv = (TextView) findViewById(R.id.coin_debit_tv);
        useCoinIv.setOnClickListener(clickListener);

        totalPriceTv = (TextView) findViewById(R.id.pay_total_price_tv);

        payOkBtn = (Button) findViewById(R.id.pay_ok_btn);
        payOkBtn.setOnClickListener(clickListener);
    }

    /**
     * For example, with user.coin 500, buy_count 2 and coin_limit 100, canUseCoin = min(500, 200)
     * = 200. At an exchange rate of 10 the discount is 20.0, shown as "￥20.0".
     */
    private void refreshCoin() {
        // A detail without sub_ware hides the coin row; bindDetail only guards against a null
        // detail.
        if (checkDetail.sub_ware != null && checkDetail.coin_limit > 0 && user != null && user.coin > 0) {
            int count = checkDetail.sub_ware.buy_count;
            coinLayout.setVisibility(View.VISIBLE);
            // The cap is the per-piece limit times the quantity, and it never exceeds the coins
            // the user holds.
            int canUseCoin = Math.min(user.coin, count * checkDetail.coin_limit);
            totalCoinTv.setText("美币共有" + user.coin + "个" + ",可用" + canUseCoin + "美币,抵现");
            coinDiscount = calcCoinValue(canUseCoin, checkDetail.coin_exchange_rate);
            coinDebitTv.setText("￥" + String.format("%.1f", coinDiscount));
        } else {
            coinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A rate of zero or less counts one coin as one unit of money (200 coins give 200.0).
     * Otherwise the coins are divided by the rate in float arithmetic, so 200 coins at 10 give
     * 20.0.
     */
    private float calcCoinValue(int coinCount, float changeRate) {
        return checkDetail.coin_exchange_rate <= 0 ? coinCount : coinCount / changeRate;
    }

    /**
     * An address counts as usable only when it has a non-empty slug; the same test is used by
     * onResume, onActivityResult and checkOrderInput.
     */
    private void bindAddr(UserPostAddr addr) {
        if (addr != null && !TextUtils.isEmpty(addr.slug)) {
            addressFitRl.setVisibility(View.VISIBLE);
            addressNotFitLayout.setVisibility(View.GONE);

            consigneeNameTv.setText("收货人：" + addr.name);
            consigneePhoneTv.setText(addr.cellphone);
            consigneeAddressTv.setText("收货地址：" + addr.full_address);
        } else {
            addressFitRl.setVisibility(View.GONE);
            addressNotFitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing seller makes the row INVISIBLE rather than GONE, so it keeps its space in the
     * layout. The level is shown with an "L" prefix, for example 3 becomes "L3".
     */
    private void bindSeller(OrderCheckDetail detail) {
        if (detail != null && detail.seller_user != null && !TextUtils.isEmpty(detail.seller_user.slug)) {
            sellerInfoRl.setVisibility(View.VISIBLE);
            activityHelper.loadBitmap(sellerIconIv, detail.seller_user.avatar, eventListener, null);
            sellerNameTv.setText(detail.seller_user.nickname);
            if (!TextUtils.isEmpty(detail.seller_user.new_type_icon)) {
                sellerTypeIconIv.setVisibility(View.VISIBLE);
                activityHelper.loadBitmap(sellerTypeIconIv, detail.seller_user.new_type_icon, eventListener, null);
            } else {
                sellerTypeIconIv.setVisibility(View.GONE);
            }
            sellerLevelTv.setText("L" + detail.seller_user.level);
        } else {
            sellerInfoRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The price is formatted to two decimals (59.9 becomes "59.90"). The quantity is written to
     * both count views so they stay in step.
     */
    void bindGoods(OrderCheckDetail detail) {
        if (detail != null && detail.sub_ware != null && !TextUtils.isEmpty(detail.sub_ware.slug)) {
            commodityInfoLl.setVisibility(View.VISIBLE);
            if (detail.sub_ware.img_all != null) {
                activityHelper.loadBitmap(goodImgIv, detail.sub_ware.img_all.thumb(), eventListener, null);
            }
            goodNameTv.setText(detail.ware_name);
            if (!TextUtils.isEmpty(detail.sub_ware.getFieldsString())) {
                goodMoldInfoTv.setVisibility(View.VISIBLE);
                goodMoldInfoTv.setText(detail.sub_ware.getFieldsString());
            } else {
                goodMoldInfoTv.setVisibility(View.GONE);
            }
            pricePerPieceTv.setText(String.format("%.2f", detail.sub_ware.price));
            pieceNumTv.setText("" + detail.sub_ware.buy_count);
            pieceNumShowTv.setText("" + detail.sub_ware.buy_count);
        } else {
            commodityInfoLl.setVisibility(View.INVISIBLE);
        }
    }

    private void bindMCodePostage(OrderCheckDetail detail) {
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.m_code)) {
                mCodeLl.setVisibility(View.VISIBLE);
                mCodeTv.setText(detail.m_code);
            } else {
                mCodeLl.setVisibility(View.GONE);
            }
            postageTv.setText(String.format("%.2f", detail.postage));
        } else {
            postageTv.setText("");
            mCodeLl.setVisibility(View.GONE);
        }
    }

    /**
     * Example: price 59.9, quantity 2 and postage 10 give 129.80. With useCoin set and a discount
     * of 20.0 the total is 109.80. Without a detail or sub_ware the total shows "0.00".
     */
    final void refreshTotal(OrderCheckDetail detail) {
        if (detail != null && detail.sub_ware != null) {
            double price = detail.sub_ware.price * detail.sub_ware.buy_count + detail.postage;

            if (useCoin) {
                price -= coinDiscount;
            }
            totalPriceTv.setText(String.format("%.2f", price));
        } else {
            totalPriceTv.setText("0.00");
        }
    }

    /**
     * Each helper checks taskManager before starting a task. The order message first passes
     * checkOrderInput, so incomplete input only shows a toast and no request is sent.
     */
    class OrderMessageCallback implements Handler.Callback {

        public void getAddr() {
            if (taskManager != null) {
                taskManager.getAddrTask();
            }
        }

        public void orderCreate() {
            if (taskManager != null) {
                taskManager.orderCreateTask();
            }
        }

        private void requestLocalUser() {
            if (taskManager != null) {
                taskManager.getLocalUserTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_MESSAGE_GET_ADDR:
                getAddr();
                break;
            case HANDLER_MESSAGE_ORDER_CREATE:
                if (checkOrderInput()) {
                    orderCreate();
                }
                break;
            case HANDLER_MESSAGE_USER_REQUEST_LOCAL_USER:
                requestLocalUser();
                break;
            default:
                break;
            }
            // Returning false leaves the message marked as unhandled by this callback, so the
            // Handler's own handleMessage also receives it.
            return false;
        }
    }

    /**
     * The checks run in order, so only the first problem found is shown: missing order data, then
     * a missing address, then a quantity of zero or less.
     */
    private boolean checkOrderInput() {
        boolean ret = false;
        if (checkDetail == null || checkDetail.sub_ware == null || TextUtils.isEmpty(checkDetail.sub_ware.slug)) {
            ToastUtil.displayToast(currentActivity, "订单信息不全，请重新选择！");
        } else if (postAddr == null || TextUtils.isEmpty(postAddr.slug)) {
            ToastUtil.displayToast(currentActivity, R.string.pay_address_fit_hint);
        } else if (checkDetail == null || checkDetail.sub_ware == null || checkDetail.sub_ware.buy_count <= 0) {
            ToastUtil.displayToast(currentActivity, "商品购买数量有误，请重新选择！");
        } else {
            ret = true;
        }
        return ret;
    }

    class GetAddrTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * An exception is replaced by a fresh ServerResult, so onPostExecute always receives a
         * non-null result and goes through the error branch unless that object reports success.
         */
        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = null;
            try {
                result = ServerApi.getPayAddr(true, false);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // The running flag is cleared only after the result is handled. A cancelled task never
            // reaches this point, which is why the cancel methods reset the flag themselves.
            handleAddrResult(result);
            taskManager.setGetAddrTaskRunning(false);
            super.onPostExecute(result);
        }

        private void handleAddrResult(ServerResult result) {
            // On success the first address in the list replaces postAddr. An empty list leaves the
            // current address unchanged and shows no message.
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    ArrayList<UserPostAddr> addrs = (ArrayList<UserPostAddr>) result.obj;
                    if (addrs != null && addrs.size() > 0) {
                        postAddr = addrs.get(0);
                        bindAddr(postAddr);
                    }
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            currentActivity.dismissProgressDlg();
        }
    }

    class CreateOrderTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentActivity.showProgressDlg("加载中...", false);
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = null;
            try {
                String msg = leaveMessageEt.getText().toString();
                result = ServerApi.orderCreate(checkDetail.sub_ware.slug, postAddr.slug, checkDetail.sub_ware.buy_count, msg, checkDetail.m_code, useCoin);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleOrderResult(result);
            taskManager.setCreateOrderTaskRunning(false);
            super.onPostExecute(result);
        }

        private void handleOrderResult(ServerResult result) {
            if (result != null && result.ret == 0) {
                OrderDetail order = (OrderDetail) result.obj;
                // Navigation needs a non-empty trade_no. A successful result without one only
                // dismisses the progress dialog and leaves the user on this screen.
                if (order != null && !TextUtils.isEmpty(order.trade_no)) {
                    currentActivity.startActivity(PaymentActivity.getStartActIntent(currentActivity, order));
                    currentActivity.finish();
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            currentActivity.dismissProgressDlg();
        }
    }

    class LocalUserTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            user = ServerApi.getUserinfo(); // 获取本地用户信息
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            refreshCoin();
            refreshTotal(checkDetail);
            taskManager.setGetLocalUserTaskRunning(false);
        }
    }

    View.OnClickListener clickListener = new PayOrderCheckClickListener(this);

    @Override
    public boolean back() {
        if (isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        return true;
    }

    /**
     * Each running flag is set when a task starts and cleared in that task's onPostExecute or in
     * its cancel method. While a flag is set, a repeated request for the same task kind does
     * nothing.
     */
    private class TaskManager {
        private boolean localUserRunning = false;
        private boolean addrRunning = false;

        private boolean orderCreateRunning = false;

        private LocalUserTask localUserTask;
        private GetAddrTask addrTask;
        private CreateOrderTask orderCreateTask;

        public TaskManager() {

        }

        public void cancelAllTask() {
            cancelGetAddrTask();
            cancelOrderCreateTask();
            cancelGetLocalUserTask();
        }

        public void setGetLocalUserTaskRunning(boolean value) {
            localUserRunning = value;
        }

        public void getLocalUserTask() {
            if (!localUserRunning) {
                localUserRunning = true;
                localUserTask = new LocalUserTask();
                localUserTask.execute();
            }
        }

        public void cancelGetLocalUserTask() {
            // The task is cancelled with interruption only if it has not finished. A finished task
            // keeps its reference, which is harmless because the next start creates a new
            // instance.
            if (localUserRunning || localUserTask != null) {
                localUserRunning = false;
                if (localUserTask != null && localUserTask.getStatus() != AsyncTask.Status.FINISHED) {
                    localUserTask.cancel(true);
                    localUserTask = null;
                }
            }
        }

        public void setGetAddrTaskRunning(boolean value) {
            addrRunning = value;
        }

        public void getAddrTask() {
            if (!addrRunning) {
                addrRunning = true;
                addrTask = new GetAddrTask();
                addrTask.execute();
            }
        }

        public void cancelGetAddrTask() {
            if (addrRunning || addrTask != null) {
                addrRunning = false;
                if (addrTask != null && addrTask.getStatus() != AsyncTask.Status.FINISHED) {
                    addrTask.cancel(true);
                    addrTask = null;
                }
            }
        }

        public void setCreateOrderTaskRunning(boolean value) {
            orderCreateRunning = value;
        }

        /**
         * This guard stops a second order from being created while the first request is still
         * running, for example after a repeated tap on the pay button.
         */
        public void orderCreateTask() {
            if (!orderCreateRunning) {
                orderCreateRunning = true;
                orderCreateTask = new CreateOrderTask();
                orderCreateTask.execute();
            }
        }

        public void cancelOrderCreateTask() {
            if (orderCreateRunning || orderCreateTask != null) {
                orderCreateRunning = false;
                if (orderCreateTask != null && orderCreateTask.getStatus() != AsyncTask.Status.FINISHED) {
                    orderCreateTask.cancel(true);
                    orderCreateTask = null;
                }
            }
        }
    }

}
