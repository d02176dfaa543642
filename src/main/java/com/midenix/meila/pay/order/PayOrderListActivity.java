/*
 * Shows the buyer's goods orders in a pull-to-refresh, auto-loading list split into five status
 * tabs, each mapped to a server status filter. Choosing a tab resets the paging offset and posts
 * message 22 to the handler, whose callback asks the task manager to run an AsyncTask that fetches
 * one page and appends it to the shared orders list behind the adapter. Row actions from the
 * adapter arrive as message 57 carrying an order and branch on its status: open payment, remind
 * delivery, confirm receipt through a dialog, or open the comment screen. The task manager cancels
 * the other two request kinds before starting one, and each task clears its own running flag when
 * its result is handled. Results from child screens and from the confirm task patch single entries
 * of the list in place.
 */
package com.midenix.meila.pay.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.OrderListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
@Deprecated
public class PayOrderListActivity extends BaseActivityGroup {

    /**
     * Tab ids are consecutive from 1001, so the all, pending-pay, deliver, receive and comment
     * tabs are 1001 to 1005; selectTab maps each to one button, one guide-bar position and one
     * status filter.
     */
    private final int tabAllId = 1001;// 全部
    private final int tabPendingPayId = tabAllId + 1;// 待付款
    private final int tabDeliverId = tabAllId + 2;// 待发货
    private final int tabReceiveId = tabAllId + 3;// 待收货
    private final int tabCommentId = tabAllId + 4;// 待评论
    /**
     * Request codes checked in onActivityResult: a detail result replaces or drops the returned
     * order, an update result marks the matching trade number as status 41.
     */
    private final int requestOrderUpdate = 2001;
    private final int requestOrderDetail = 2002;
    AutoLoadListView ordersList;
    ListView listView;
    OrderListAdapter adapter;
    Handler handler;
    RelativeLayout noDataLayout;
    TaskManager taskManager;
    /**
     * Starts at 0, which matches no tab id, so the first selectTab(tabAllId) from onCreate passes
     * the changed-tab guard and triggers the first load.
     */
    int currentTab = 0;
    /**
     * Passed to the order list request; -1 for the all tab, otherwise the status code of the
     * selected tab.
     */
    private int orderStatusFilter = -1;
    private Button btnType1, btnType2, btnType3, btnType4, btnType5;
    private View guideView;
    /**
     * Number of orders already loaded, used as the paging offset; 0 means a first page, which
     * shows the progress dialog and clears the list when the result arrives.
     */
    int listOffset = 0;
    /**
     * Shared by the result handlers, onActivityResult, onResume and the adapter, which is re-fed
     * this same list after every change.
     */
    List<OrderDetail> orders = new ArrayList<OrderDetail>();
    View.OnClickListener clickListener = new OrderListTypeClickListener(this);
    /**
     * Consumed in onResume, which pushes the current orders to the adapter once and clears the
     * flag.
     */
    boolean needsRefresh = false;
    private BroadcastReceiver paidReceiver = new OrderPaidReceiver(this);
    private BroadcastReceiver orderCloseReceiver = new OrderCloseReceiver(this);
    private BroadcastReceiver refundStatusReceiver = new OrderListUpdateReceiver(this);
    private BroadcastReceiver confirmReceiver = new OrderConfirmReceiver(this);
    private BroadcastReceiver commentOkReceiver = new OrderListStatusReceiver(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new OrderListRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new OrderListLoadMoreListener(this);
    /**
     * A fifth of the screen width, set in initTabview; setMargins reads it, so the guide bar is
     * sized only after initTabview has run.
     */
    private int tabWidth = 0;

    public static Intent getStartActIntent(Context context) {
        return new Intent(context, PayOrderListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orders);
        // Built before findView because the adapter created there receives this handler to post
        // row actions back.
        handler = new Handler(new ListCallback());
        taskManager = new TaskManager();
        // Must run before selectTab, which touches the tab buttons and the guide view that
        // findView looks up.
        findView();
        // Every receiver registered here is unregistered in onDestroy; adding or removing one
        // needs the matching change there.
        this.registerReceiver(paidReceiver, new IntentFilter("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED"));
        this.registerReceiver(commentOkReceiver, new IntentFilter("BuyerWriteCommentActivity.ACTION_BUYER_COMMENT_OK"));
        this.registerReceiver(orderCloseReceiver, new IntentFilter("PayOrderDetailActivity.ACTION_GOOD_ORDER_CLOSE"));
        this.registerReceiver(confirmReceiver, new IntentFilter("PayOrderDetailActivity.ACTION_GOOD_CONFIRM"));
        this.registerReceiver(refundStatusReceiver, new IntentFilter("PayOrderDetailActivity.ACTION_ORDER_REFUND_STATUS_CHANGED"));
        // Starts on the all tab, which posts the first list load.
        selectTab(tabAllId);
    }

    private void initHeader() {
        View headerview = findViewById(R.id.header);
        ImageView leftIv = (ImageView) headerview.findViewById(R.id.left_iv);
        leftIv.setOnClickListener(clickListener);
        TextView titleTv = (TextView) headerview.findViewById(R.id.title_tv);
        titleTv.setText("商品订单");
    }

    public void initTabview() {
        View tabLayout = findViewById(R.id.tab_layout);
        btnType1 = (Button) tabLayout.findViewById(R.id.btn_type1);
        btnType1.setOnClickListener(clickListener);
        btnType2 = (Button) tabLayout.findViewById(R.id.btn_type2);
        btnType2.setOnClickListener(clickListener);
        btnType3 = (Button) tabLayout.findViewById(R.id.btn_type3);
        btnType3.setOnClickListener(clickListener);
        btnType4 = (Button) tabLayout.findViewById(R.id.btn_type4);
        btnType4.setText("待收货");
        btnType4.setOnClickListener(clickListener);
        btnType5 = (Button) tabLayout.findViewById(R.id.btn_type5);
        btnType5.setOnClickListener(clickListener);
        guideView = tabLayout.findViewById(R.id.view_guide_view);
        // Integer division, so a 1080-pixel screen gives 216-pixel tabs and any remainder is
        // dropped.
        tabWidth = MeilaApplication.screenWidth / 5;
        setMargins(0);
    }

    public void setMargins(int position) {
        // The guide bar is one tab wide and px_4 high; its left margin is tabWidth times the tab
        // index, e.g. index 3 with 216-pixel tabs sits at 648.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tabWidth, this.getResources().getDimensionPixelSize(R.dimen.px_4));
        param.setMargins(tabWidth * position, 0, 0, 0);
        guideView.setLayoutParams(param);
    }

    public void findView() {
        initHeader();
        initTabview();
        ordersList = (AutoLoadListView) findViewById(R.id.orders_list);
        listView = ordersList.getRefreshableView();
        // The no-data layout lives inside a list header view, so it scrolls with the list and
        // stays hidden until a load or update leaves the list empty.
        LayoutInflater layoutInflater = LayoutInflater.from(currentActivity);
        View view = layoutInflater.inflate(R.layout.item_header_no_data, null);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(view);
        ordersList.setOnRefreshListener(refreshListener);
        ordersList.setAutoLoadListener(autoLoadListener);
        adapter = new OrderListAdapter(currentActivity, handler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens leave the list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestOrderDetail) {
                if (data != null) {
                    OrderDetail order = (OrderDetail) data.getSerializableExtra("data");
                    // In the all tab the returned order replaces its entry; in the pending-pay tab
                    // the entry is removed; in other tabs the list is kept as is.
                    updateOrderEntry(order, tabPendingPayId);
                }
            } else if (requestCode == requestOrderUpdate) {
                if (data != null) {
                    String tradeNo = data.getStringExtra("data");
                    if (orders != null && orders.size() > 0) {
                        for (int i = 0; i < orders.size(); i++) {
                            OrderDetail order = orders.get(i);
                            // Orders are matched by trade number; the match is set to status 41,
                            // which handleOrderStatus treats like 31 and opens the comment screen,
                            // and is reinserted at the same index so its row keeps its place.
                            if (order != null && tradeNo != null && tradeNo.equals(order.trade_no)) {
                                order.status = 41;
                                orders.remove(i);
                                orders.add(i, order);
                                if (adapter != null && listView != null) {
                                    adapter.setDataList(orders);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled before the activity is torn down, so AsyncTask skips their
        // onPostExecute and no result touches destroyed views.
        if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        unregisterReceiver(paidReceiver);
        unregisterReceiver(commentOkReceiver);
        unregisterReceiver(orderCloseReceiver);
        unregisterReceiver(confirmReceiver);
        unregisterReceiver(refundStatusReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so later resumes do not re-feed the adapter
        // again.
        if (needsRefresh) {
            needsRefresh = false;
            if (adapter != null && listView != null) {
                adapter.setDataList(orders);
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void selectTab(int tabId) {
        // Tapping the already selected tab does nothing and does not reload.
        if (tabId != currentTab) {
            btnType1.setSelected(false);
            btnType2.setSelected(false);
            btnType3.setSelected(false);
            btnType4.setSelected(false);
            btnType5.setSelected(false);
            // Each known tab selects its button, moves the guide bar, resets the offset to 0 so
            // the next result replaces the list, and sets its status filter.
            switch (tabId) {
            case tabAllId:
                btnType1.setSelected(true);
                currentTab = tabId;
                listOffset = 0;
                orderStatusFilter = -1;
                setMargins(0);
                break;
            case tabPendingPayId:
                btnType2.setSelected(true);
                setMargins(1);
                currentTab = tabId;
                listOffset = 0;
                orderStatusFilter = 0;
                break;
            case tabDeliverId:
                btnType3.setSelected(true);
                setMargins(2);
                currentTab = tabId;
                listOffset = 0;
                orderStatusFilter = 11;
                break;
            case tabReceiveId:
                btnType4.setSelected(true);
                setMargins(3);
                currentTab = tabId;
                listOffset = 0;
                orderStatusFilter = 21;
                break;
            case tabCommentId:
                btnType5.setSelected(true);
                setMargins(4);
                currentTab = tabId;
                listOffset = 0;
                orderStatusFilter = 31;
                break;
            default:
                break;
            }
            // Handled by ListCallback; with the offset at 0, any running list load is cancelled
            // and a fresh one for the new filter starts.
            handler.sendEmptyMessage(22);
        }
    }

    /**
     * 对话框 提示 确认收货 需要买家确认是否收货
     * 
     * @param msg
     *            提示 消息
     * @param orderEntry
     *            订单
     */
    public void showMsg(String msg, final OrderDetail orderEntry) {
        // Any exception while building or showing the dialog is printed and no dialog appears.
        try {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(currentActivity);
            mDialog.setTitle("提示");
            mDialog.setMessage(msg);
            // The neutral button runs the confirm-receipt listener for this order; the negative
            // button only closes the dialog.
            mDialog.setNeutralButton("确定", new ConfirmReceiptListener(this, orderEntry));
            mDialog.setNegativeButton("取消", new EmptyDialogClickListener(this));
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans orders for entries with the same trade number: in the all tab each is replaced by the
     * given order, in the tab named by tabId it is removed, and in any other tab it stays, though
     * the adapter is still refreshed. For example, a confirm from the receive tab passes
     * tabReceiveId, so the order leaves that tab's list.
     */
    final void updateOrderEntry(OrderDetail order, int tabId) {
        if (order != null && orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                OrderDetail tempOrder = orders.get(i);
                if (order.trade_no != null && order.trade_no.equals(tempOrder.trade_no)) {
                    if (currentTab == tabAllId) {
                        orders.remove(i);
                        orders.add(i, order);
                    } else if (currentTab == tabId) {
                        orders.remove(i);
                    }
                    if (adapter != null && listView != null) {
                        // An empty list shows the no-data header and hides the auto-load footer.
                        if (orders != null && orders.size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            ordersList.setFooterVisible(false);
                        }
                        adapter.setDataList(orders);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 动作回调
     */
    class ListCallback implements Handler.Callback {

        /**
         * 获取订单列表
         */
        public void getOrderList() {
            // Loads are started only through the task manager, which decides whether to cancel or
            // skip.
            if (taskManager != null) {
                taskManager.getOrderListTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Message 22 loads a page for the current filter and offset; message 57 carries the
            // order of a tapped row action in obj.
            switch (msg.what) {
            case 22:
                getOrderList();
                break;
            case 57:
                OrderDetail tempOrder = (OrderDetail) msg.obj;
                if (tempOrder != null) {
                    handleOrderStatus(tempOrder);
                }
                break;
            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage also see the message.
            return false;
        }

        /**
         * 根据订单 状态 分别处理
         * 
         * @param tempOrder
         *            订单
         */
        private void handleOrderStatus(OrderDetail tempOrder) {
            // Branches on the status codes labelled below; any other status does nothing.
            switch (tempOrder.status) {
            // 待付款
            case 0:
                startActivity(PaymentActivity.getStartActIntent(currentActivity, tempOrder));
                break;
            // 待发货
            case 11:
                if (taskManager != null) {
                    // The manager ignores the request while a reminder is already running.
                    taskManager.remindDELIVERTask(tempOrder);
                }
                break;
            // 待收货
            case 21:
                // Receipt is confirmed only after the buyer accepts this dialog.
                showMsg("真的收到货了再确认收货哦~不然可能货财两空！！", tempOrder);
                break;
            // Statuses 31 and 41 both open the comment screen for the order.
            case 31:
            case 41:
                if (tempOrder != null) {
                    startActivity(WareCommentActivity.getStartActIntent(currentActivity, tempOrder, false));
                }
                break;
            default:
                break;
            }
        }
    }

    class TaskManager {

        /**
         * Each request kind keeps a running flag and its task; the flag is set when the task
         * starts and cleared by its result handler or by the matching cancel method.
         */
        private boolean getOrderListRunning = false;
        private GetOrderListTask getOrderListTask;
        private boolean remindDeliverRunning = false;
        private RemindDeliverTask remindDeliverTask;
        private boolean confirmReceipRunning = false;
        private ConfirmReceiptTask confirmReceipTask;

        public TaskManager() {
        }

        public void cancelAllTask() {
            cancelGetOrderListTask();
            cancelRemindDeliverTask();
            cacelConfirmReceipTask();
        }

        public void setGetOrderListTaskRunning(boolean running) {
            getOrderListRunning = running;
        }

        public void getOrderListTask() {
            // An offset of 0 means a fresh load, so a running load for an older filter is
            // cancelled and cannot append stale rows; with a larger offset a running load makes
            // this call a no-op, avoiding duplicate pages.
            if (listOffset == 0) {
                cancelGetOrderListTask();
            }
            if (!getOrderListRunning) {
                cancelRemindDeliverTask();
                cacelConfirmReceipTask();
                getOrderListRunning = true;
                getOrderListTask = new GetOrderListTask();
                getOrderListTask.execute();
            }
        }

        public void cancelGetOrderListTask() {
            // The flag is always cleared, but the task is cancelled and its reference dropped only
            // while it has not finished.
            if (getOrderListRunning || getOrderListTask != null) {
                getOrderListRunning = false;
                if (getOrderListTask != null && getOrderListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    getOrderListTask.cancel(true);
                    getOrderListTask = null;
                }
            }
        }

        public void setRemindDeliverTaskRunning(boolean running) {
            remindDeliverRunning = running;
        }

        public void remindDELIVERTask(OrderDetail tempOrder) {
            // Repeated taps while a reminder runs and null orders are ignored.
            if (!remindDeliverRunning && tempOrder != null) {
                cancelGetOrderListTask();
                cacelConfirmReceipTask();
                remindDeliverRunning = true;
                remindDeliverTask = new RemindDeliverTask();
                remindDeliverTask.execute(tempOrder.trade_no);
            }
        }

        public void cancelRemindDeliverTask() {
            if (remindDeliverRunning || remindDeliverTask != null) {
                remindDeliverRunning = false;
                if (remindDeliverTask != null && remindDeliverTask.getStatus() != AsyncTask.Status.FINISHED) {
                    remindDeliverTask.cancel(true);
                    remindDeliverTask = null;
                }
            }
        }

        public void setConfirmReceipTaskRunning(boolean running) {
            confirmReceipRunning = running;
        }

        public void confirmReceipTask(OrderDetail tempOrder) {
            // Repeated confirms while one runs and null orders are ignored.
            if (!confirmReceipRunning && tempOrder != null) {
                cancelGetOrderListTask();
                cancelRemindDeliverTask();
                confirmReceipRunning = true;
                confirmReceipTask = new ConfirmReceiptTask();
                confirmReceipTask.execute(tempOrder.trade_no);
            }
        }

        public void cacelConfirmReceipTask() {
            if (confirmReceipRunning || confirmReceipTask != null) {
                confirmReceipRunning = false;
                if (confirmReceipTask != null && confirmReceipTask.getStatus() != AsyncTask.Status.FINISHED) {
                    confirmReceipTask.cancel(true);
                    confirmReceipTask = null;
                }
            }
        }
    }

    /**
     * 异步 获取订单列表
     */
    class GetOrderListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return loadOrderList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            // Only first-page loads show the progress dialog; load-more relies on the list footer.
            if (listOffset == 0) {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        protected ServerResult loadOrderList(Void... params) {
            ServerResult result = null;
            try {
                // Exceptions become a new ServerResult instead of escaping doInBackground, so
                // handleResult always receives an object from this path.
                result = ServerApi.getOrderList(orderStatusFilter, pageLimit, listOffset);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        protected void handleResult(final ServerResult result) {
            applyOrderResult(result);
            // The flag is cleared only after the result is applied, so a new load can start from
            // then on.
            taskManager.setGetOrderListTaskRunning(false);
            super.onPostExecute(result);
        }

        /**
         * 获取订单列表 返回的 处理
         * 
         * @param result
         *            结果信息
         */
        private void applyOrderResult(final ServerResult result) {
            // Reset before parsing so a failed load reports an empty page to onAutoLoadComplete.
            lastPageCount = 0;
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    List<OrderDetail> temp_orders = (List<OrderDetail>) result.obj;
                    // A first-page result replaces the list; later pages are appended.
                    if (listOffset == 0) {
                        orders.clear();
                    }
                    if (temp_orders != null && temp_orders.size() > 0) {
                        orders.addAll(temp_orders);
                        lastPageCount = temp_orders.size();
                    }
                    // The next offset is the total loaded, e.g. 20 rows plus a 15-row page gives
                    // 35.
                    listOffset = orders.size();
                    if (adapter != null && listView != null) {
                        adapter.setDataList(orders);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failed request keeps the current orders and shows the server message, or a
                // time-out text when there is none.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            // Refresh and auto-load are marked complete on both success and failure; true is
            // passed when the page held at least pageLimit orders, e.g. with a limit of 20 a
            // 20-row page passes true and a 7-row page false.
            ordersList.onRefreshComplete();
            ordersList.onAutoLoadComplete((currentActivity.lastPageCount >= currentActivity.pageLimit));
            if (orders != null && orders.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                ordersList.setFooterVisible(false);
            }
            dismissProgressDlg();
        }
    }

    /**
     * 异步 提醒发货
     */
    class RemindDeliverTask extends AsyncTask<String, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(String... params) {
            return requestRemind(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleRemindResult(result);
        }

        @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult requestRemind(String... params) {
            ServerResult result = null;
            try {
                // The first parameter is the trade number; no parameter sends null.
                result = ServerApi.deliveryRemind(params != null && params.length > 0 ? params[0] : null);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        protected void handleRemindResult(final ServerResult result) {
            if (result != null && result.ret == 0) {
                ToastUtil.displayToastLong(currentActivity, "已提醒卖家~");
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            // The running flag is cleared before the dialog closes, so another reminder can be
            // sent.
            taskManager.setRemindDeliverTaskRunning(false);
            super.onPostExecute(result);
            dismissProgressDlg();
        }

    }

    /**
     * 异步 确认收货
     */
    class ConfirmReceiptTask extends AsyncTask<String, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(String... params) {
            return requestConfirm(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleConfirmResult(result);
        }

        @Override
        protected void onPreExecute() {
            showProgressDlg();
            super.onPreExecute();
        }

        protected ServerResult requestConfirm(String... params) {
            ServerResult result = null;
            try {
                // The first parameter is the trade number; no parameter sends null.
                result = ServerApi.confirmReceip(params != null && params.length > 0 ? params[0] : null);
            } catch (Exception e) {
                result = new ServerResult();
            }
            return result;
        }

        protected void handleConfirmResult(final ServerResult result) {
            applyConfirmResult(result);
            // The flag is cleared after the result is applied, allowing another confirm.
            taskManager.setConfirmReceipTaskRunning(false);
            super.onPostExecute(result);
        }

        private void applyConfirmResult(final ServerResult result) {
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    OrderDetail order = (OrderDetail) result.obj;
                    // The confirmed order leaves the receive tab or replaces its entry in the all
                    // tab, then the comment screen opens for it.
                    updateOrderEntry(order, tabReceiveId);
                    if (order != null) {
                        startActivity(WareCommentActivity.getStartActIntent(currentActivity, order, false));
                    }
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            // The page count from the last list load is reused, since a confirm does not fetch a
            // page.
            ordersList.onRefreshComplete();
            ordersList.onAutoLoadComplete((currentActivity.lastPageCount >= currentActivity.pageLimit));
            dismissProgressDlg();
        }
    }
}
