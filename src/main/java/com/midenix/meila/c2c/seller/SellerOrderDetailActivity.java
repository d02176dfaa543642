/*
 * Seller-side order detail screen for the one order number received in the launch intent. Loading
 * runs as a chain: onCreate posts ON_INIT to a Handler, its callback asks OrderDetailController to
 * start an OrderDetailTask, and the task fetches the order from ServerApi off the main thread and,
 * on success, binds the recipient, price, time, status and ware rows. The controller's running
 * flag blocks overlapping fetches until a result is handled or the task is cancelled. Two
 * broadcast receivers are registered during creation and unregistered in onDestroy, and a
 * successful address-change result posts ON_INIT again to reload.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.OrderWareListAdapter;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserPostAddr;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SellerOrderDetailActivity extends BaseActivityGroup{
    /** handler what values */
    private static final int ON_INIT = 0;

    /**
     * Created in initViewsAndData, so it is null before onCreate runs.
     */
    public Handler handler;

    //from intent
    private String orderNo;

    private RelativeLayout headerLayout;
    private ImageView leftIconView;
    private TextView titleView;
    private TextView recipientNameView;
    private TextView recipientPhoneView;
    private TextView recipientAddressView;
    private TextView postageView;
    private TextView coinView;
    private TextView totalPriceView;
    private TextView tradeNoView;
    private TextView createTimeView;
    private TextView buyerCommentView;
    private TextView statusView;
    private FrameLayout statusBtnLayout;
    private LinearLayout deliverLayout;
    private LinearLayout commodityInfoLayout;
    private Button statusBtn;
    private Button changeAddressBtn;
    private Button deliverBtn;

    //from server
    OrderDetail orderDetail;
    /**
     * Used only as a row factory: bindWares calls getView for each position and adds the views to
     * a plain LinearLayout.
     */
    private OrderWareListAdapter waresAdapter;

    /**
     * Owns the fetch task and the flag that prevents overlapping fetches.
     */
    private OrderDetailController orderDetailController;

    /**
     * 返回、状态、修改地址和发货按钮的点击处理。 Click handling
     */
    private View.OnClickListener clickListener = new OrderDetailClickListener(this);

    /**
     * The order_no key must match the one read in initViewsAndData.
     */
    public static Intent getStartActIntent(Activity currentActivity, String orderNo) {
        Intent intent = new Intent(currentActivity, SellerOrderDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initViewsAndData();
    }

    /**
     * Views are looked up before anything else because the click listeners are attached there.
     * ON_INIT is queued on the main thread's looper, so the fetch starts after onCreate returns,
     * not inside it. The receivers are field initializers, so they already exist when registered
     * here.
     */
    private void initViewsAndData() {
        initViews();
        if(getIntent() != null) {
            orderNo = getIntent().getStringExtra("order_no");
        }
        handler = new Handler(new OrderDetailHandlerCallback());
        orderDetailController = new OrderDetailController();
        waresAdapter =  new OrderWareListAdapter(currentActivity,false);
        handler.sendEmptyMessage(ON_INIT);
        /** 注册价格修改的广播 */
        registerReceiver(priceModifyReceiver, new IntentFilter("action_price_modify"));
        /** 注册快递信息修改的广播  */
        registerReceiver(expressModifyReceiver, new IntentFilter("action_express_modify"));
    }

    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.order_detail_header);
        leftIconView = (ImageView) headerLayout.findViewById(R.id.left_iv);
        titleView = (TextView) headerLayout.findViewById(R.id.title_tv);

        recipientNameView = (TextView) findViewById(R.id.recipients_name);
        recipientAddressView = (TextView) findViewById(R.id.recipients_address);
        recipientPhoneView = (TextView) findViewById(R.id.recipients_phonenumber);

        commodityInfoLayout = (LinearLayout) findViewById(R.id.commodity_info_ll);
        postageView = (TextView) findViewById(R.id.oreder_ware_postage);
        coinView = (TextView) findViewById(R.id.oreder_ware_coin);
        totalPriceView = (TextView) findViewById(R.id.order_total_price);
        tradeNoView = (TextView) findViewById(R.id.order_trade_no);
        createTimeView = (TextView) findViewById(R.id.order_create_time);
        buyerCommentView = (TextView) findViewById(R.id.order_buyer_comment);

        statusBtn = (Button) findViewById(R.id.order_status_btn);
        deliverLayout = (LinearLayout)findViewById(R.id.order_status_deliverLayout);
        statusView = (TextView) findViewById(R.id.order_status_tv);
        statusBtnLayout = (FrameLayout) findViewById(R.id.order_status_btn_Layout);
        changeAddressBtn = (Button) findViewById(R.id.order_status_changeaddress);
        deliverBtn = (Button)findViewById(R.id.order_status_deliver);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("\u8ba2\u5355\u8be6\u60c5");//title
        // clickListener is a field initializer, so it is already built when these setters run.
        leftIconView.setOnClickListener(clickListener);//back click
        statusBtn.setOnClickListener(clickListener);
        changeAddressBtn.setOnClickListener(clickListener);
        deliverBtn.setOnClickListener(clickListener);
    }


    /**
     * Show order detail data from server.
     */
    private void bindOrderDetail() {
        UserPostAddr addr = orderDetail.address;
        if (addr != null) {
            bindAddress(addr);
        }
        if(!TextUtils.isEmpty(String.valueOf(orderDetail.postage))){
            postageView.setText(String.valueOf(orderDetail.postage));
        }
        if(!TextUtils.isEmpty(String.valueOf(orderDetail.coin))){
            coinView.setText(String.valueOf(orderDetail.coin));
        }
        if(!TextUtils.isEmpty(String.valueOf(orderDetail.total_price))){
            // Shown with two decimals via String.format in the default locale: 12.5 shows as
            // 12.50.
            totalPriceView.setText(String.format("%.2f", Double.valueOf(orderDetail.total_price)));
        }
        if(!TextUtils.isEmpty(String.valueOf(orderDetail.trade_no))){
            tradeNoView.setText(String.valueOf(orderDetail.trade_no));
        }
        // formatTime runs twice here, once for the check and once for the text.
        if(!TextUtils.isEmpty(formatTime(orderDetail.create_time))){
            createTimeView.setText(formatTime(orderDetail.create_time));
        }
        // An empty field leaves whatever text the view already had, so a reload does not clear it.
        if(!TextUtils.isEmpty(orderDetail.comment)){
            buyerCommentView.setText(orderDetail.comment);
        }
        if(!TextUtils.isEmpty(orderDetail.getStatusString())){
            statusView.setText(orderDetail.getStatusString());
        }
        // No seller-side button label hides the whole button area.
        if(TextUtils.isEmpty(orderDetail.getToSellerBtnString())) {
            statusBtnLayout.setVisibility(View.GONE);

        } else {
            statusBtnLayout.setVisibility(View.VISIBLE);

            // Status 11 swaps the single button for the deliver row, which holds the
            // change-address and deliver buttons; any other status shows the single button with
            // the label.
            if(orderDetail.status == 11) {
                deliverLayout.setVisibility(View.VISIBLE);
                statusBtn.setVisibility(View.GONE);

            } else {
                deliverLayout.setVisibility(View.GONE);
                statusBtn.setVisibility(View.VISIBLE);
                statusBtn.setText(orderDetail.getToSellerBtnString());

                // Status 0 gets the pink text and frame; every other status gets black.
                if(orderDetail.status == 0){
                    statusBtn.setTextColor(getResources().getColor(R.color.color_f15b82));
                    statusBtn.setBackgroundResource(R.drawable.shape_btn_frame_ff7da8);
                }else {
                    statusBtn.setTextColor(getResources().getColor(R.color.black_90));
                    statusBtn.setBackgroundResource(R.drawable.shape_btn_frame_black);
                }
            }
        }
    }

    /**
     * 设置收货人信息。
     *
     * @param addr address of UserPostAddr type
     */
    private void bindAddress(UserPostAddr addr) {
        // The checks read orderDetail.address while the texts come from addr; the only caller
        // passes orderDetail.address, so both name the same object. An empty field keeps the
        // previous text.
        if (!TextUtils.isEmpty(orderDetail.address.name)){
            recipientNameView.setText(addr.name);
        }
        if (!TextUtils.isEmpty(orderDetail.address.full_address)){
            recipientAddressView.setText(addr.full_address);
        }
        if (!TextUtils.isEmpty(orderDetail.address.cellphone)){
            recipientPhoneView.setText(addr.cellphone);
        }
    }

    /**
     * Set ware items in DetailOrder
     *
     * @param orderDetail
     */
    private void bindWares(OrderDetail orderDetail){
        // A null order makes the list INVISIBLE, which keeps its space in the layout; a non-null
        // order with null wares shows the layout but leaves its old rows.
        if(orderDetail != null){
            commodityInfoLayout.setVisibility(View.VISIBLE);
            View view = null;
            if(orderDetail.wares != null){
                waresAdapter.setDataList(orderDetail.wares);
                int count = orderDetail.wares.size();
                // Old rows are removed first, so a reload does not stack duplicate rows.
                commodityInfoLayout.removeAllViews();
                for (int i = 0; i < count; i++) {
                    if (i >= 0 && i < orderDetail.wares.size()) {
                        final WareItem wareItem = orderDetail.wares.get(i);
                        // No convert view or parent is passed, so each row is built fresh, and
                        // each gets its own listener holding its WareItem.
                        view = waresAdapter.getView(i, null, null);
                        view.setOnClickListener(new SellerOrderItemClickListener(this,wareItem));
                        commodityInfoLayout.addView(view);
                    }
                }
            }
        }else {
            commodityInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * create_time is in seconds and is scaled to milliseconds, so 60 becomes 60000. Calendar and
     * SimpleDateFormat use the device's default time zone and locale.
     */
    private String formatTime(long endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd  HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(new Long(endTime) * 1000);
        return formatter.format(calendar.getTime());
    }

    /**
     * Runs on the thread that created the handler, which is the main thread in onCreate. Returning
     * false lets Handler.handleMessage also run after this callback.
     */
    private class OrderDetailHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case ON_INIT:
                    getOrderDetailData();
                    break;
                default:
                    break;
            }
            return false;
        }

        public void getOrderDetailData() {
            if(orderDetailController != null){
                orderDetailController.doOrderDetailTask();
            }
        }

    }

    /**
     * All calls come from the main thread: doOrderDetailTask from the handler callback,
     * setGetDetailRunning from onPostExecute, and cancelOrderDetailTask from onDestroy.
     */
    private class OrderDetailController{

        private OrderDetailTask task;
        private boolean running;

        public OrderDetailController(){
            running = false;
        }

        public void setGetDetailRunning(boolean running){
            this.running = running;
        }

        /**
         * While running is true, a request is ignored rather than queued, so an ON_INIT that
         * arrives during a fetch starts nothing.
         */
        public void doOrderDetailTask() {
            if (!running) {
                running = true;
                task = new OrderDetailTask();
                task.execute();
            }
        }

        /**
         * Clears running even when no task exists. A task that is still pending or running is
         * cancelled with interruption and dropped; AsyncTask then calls onCancelled instead of
         * onPostExecute, so handleResult does not run for it.
         */
        public void cancelOrderDetailTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }




    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only fetchOrderDetail does the network call and only handleResult touches views.
     */
    private class OrderDetailTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            currentActivity.showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchOrderDetail(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        protected ServerResult fetchOrderDetail(Void... params) {
            return ServerApi.getOrderDetail(orderNo);
        }

        /**
         * A result counts as success only with ret 0 and a non-null obj; on any other result the
         * views keep their previous content. The running flag is reset and the progress dialog
         * dismissed in every case, so a later ON_INIT can fetch again.
         */
        protected void handleResult(ServerResult result){
            super.onPostExecute(result);
            if(result != null && result.ret == 0 && result.obj != null){
                orderDetail = (OrderDetail)result.obj;
                if(orderDetail != null) {
                    bindOrderDetail();
                    bindWares(orderDetail);
                }
            }
            orderDetailController.setGetDetailRunning(false);
            currentActivity.dismissProgressDlg();
        }

    }

    /**
     * receives price modification broadcasts
     */
    BroadcastReceiver priceModifyReceiver = new OrderDetailRefreshReceiver(this);

    /**
     * receives express modification broadcasts
     */
    BroadcastReceiver expressModifyReceiver = new OrderDetailSyncReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fetch is cancelled before the receivers are removed. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this relies on both
        // having been registered during creation.
        orderDetailController.cancelOrderDetailTask();
        unregisterReceiver(expressModifyReceiver);
        unregisterReceiver(priceModifyReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10011 is handled. A RESULT_OK reply carrying a non-null UserPostAddr
        // under the data key triggers a full reload through ON_INIT rather than binding that
        // address directly.
        switch(requestCode) {
            case 10011:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        UserPostAddr addr = (UserPostAddr) data.getSerializableExtra("data");
                        //send reload order detail data msg to handler
                        if (addr != null) {
                            handler.sendEmptyMessage(ON_INIT);
                        }
                    }
                }
                break;
        }
    }
}
