/*
 * Shows the seller's orders in a pull-to-refresh, auto-loading list, filtered by five status tabs.
 * A tab switch, a pull refresh or reaching the list end each post message 22 to handler, which
 * asks OrderListTaskManager to start a GetOrderListTask. That task fetches one page for
 * statusFilter starting at pageOffset and merges it into orders: offset 0 replaces the list, any
 * other offset appends, and after each successful load pageOffset becomes the list size.
 * Broadcasts and activity results from other screens patch single orders in place through
 * updateOrder, matched by trade_no, without reloading from the server.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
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
import com.midenix.meila.adapter.SellerOrderListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderListActivity extends BaseActivityGroup {
    
    /**
     * Built in onCreate with OrderMessageCallback before findView runs, because the adapter
     * created there is handed this handler.
     */
    Handler handler;
    

    // tab buttons
    private Button btnType1,btnType2,btnType3,btnType4,btnType5;
    /**
     * The five tab ids are consecutive, 1001 to 1005, and serve as case labels in switchTab;
     * currentTab starts at 0, which matches none of them, so the first switchTab call is never
     * skipped.
     */
    private final int tabAllId = 1001;  // all orders 
    private final int tabPayId = tabAllId + 1;
    private final int tabShipId = tabPayId + 1;
    private final int tabReceiveId = tabShipId + 1;
    private final int tabCommentId = tabReceiveId + 1;
    private View guideView;
    /**
     * Request codes checked in onActivityResult: a close result marks one order with status 41,
     * and a modify result goes through updateOrder with tabPayId.
     */
    private final int closeRequestCode = 2001;
    private final int modifyRequestCode = 2002;
    
    // tab variables
    int currentTab = 0;
    
    // data container
    List<OrderDetail> orders = new ArrayList<OrderDetail>();// my selling orders
    
    // filter
    private int statusFilter = -1;
    
    // ui
    AutoLoadListView ordersListView;
    /**
     * Given the same orders list after every change and then notified; the list it feeds also
     * carries one header row that holds noDataLayout.
     */
    SellerOrderListAdapter orderAdapter;
    /**
     * Made visible when orders is empty after a load or an update, and in that case the auto-load
     * footer is hidden as well.
     */
    RelativeLayout noDataLayout;
    ListView listView;
    
    // task
    private OrderListTaskManager taskManager;
    /**
     * Serializes order loads: taskRunning is true from getOrderListTask until the task's
     * onPostExecute or a cancel, and any load request in between is dropped rather than queued.
     */
    private class OrderListTaskManager {
        private boolean taskRunning = false;
        private GetOrderListTask orderListTask ;
        
        public void cancelAllTask() {
            cancelGetOrderListTask();
        }

        public void setGetOrderListTaskRunning(boolean isRunning) {
            taskRunning = isRunning;
        }
        
        /**
         * Ignored while a load is running, so an auto-load fired during a first-page load does not
         * start a second fetch for the same offset.
         */
        public void getOrderListTask() {
            if (!taskRunning) {
                taskRunning = true;
                orderListTask = new GetOrderListTask();
                orderListTask.execute();
            }
        }

        /**
         * Clears taskRunning here because a cancelled AsyncTask does not reach onPostExecute,
         * which is the other place the flag is reset; only a task that has not finished is
         * interrupted.
         */
        public void cancelGetOrderListTask() {
            if (taskRunning || orderListTask != null) {
                taskRunning = false;
                if (orderListTask != null && orderListTask.getStatus() != AsyncTask.Status.FINISHED) {
                    orderListTask.cancel(true);
                    orderListTask = null;
                }
            }
        }
    }
    
    // other variables
    int pageOffset = 0;
    
    /**
     * Loads one page of seller orders for the current statusFilter and pageOffset; both fields are
     * read on the background thread when doInBackground runs, so a tab switch or refresh cancels
     * any running task before changing them.
     */
    class GetOrderListTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            // Only a first-page load (pageOffset 0, after a tab switch or pull refresh) shows the
            // blocking progress dialog; appending loads rely on the list's own footer.
            if (pageOffset == 0) {
                showProgressDlg();
            }
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult ret = null;
            try {
                // pageLimit is passed in the page-size position, and is also compared against
                // lastPageCount below to decide whether more pages exist.
                ret = ServerApi.getSellerOrderList(statusFilter, pageLimit, pageOffset);
            } catch (Exception e) {
                // Any exception from the request becomes an empty ServerResult, so onLoadFinished
                // still runs and closes the refresh and auto-load states.
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onPostExecute(ServerResult result) {
            // onLoadFinished runs before the flag is cleared; both happen on the main thread, as
            // do the handler messages that start loads, so no new load can slip in between.
            onLoadFinished(result);
            taskManager.setGetOrderListTaskRunning(false);
            super.onPostExecute(result);
        }
        
        @SuppressWarnings("unchecked")
        private void onLoadFinished(ServerResult result) {
            // lastPageCount ends as the size of the page just received, or 0 on failure or an empty
            // page.
            lastPageCount = 0;
            if (result != null && result.ret == 0) {
                if (result.obj != null) {
                    List<OrderDetail> list = (List<OrderDetail>)result.obj;
                    // A first-page result replaces the old rows and later pages append. Example:
                    // orders holds 20 rows and pageOffset is 20; a page of 7 makes 27 rows,
                    // pageOffset 27 and lastPageCount 7.
                    if (pageOffset == 0) {
                        orders.clear();
                    }
                    if (list != null && list.size() > 0) {
                        orders.addAll(list);
                        lastPageCount = list.size();
                    }
                    // pageOffset follows the list size rather than adding the page size, so rows
                    // removed locally by updateOrder also move the offset of the next request.
                    pageOffset = orders.size();
                    if (orderAdapter != null && listView != null) {
                        orderAdapter.setDataList(orders);
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Failure path (null result or non-zero ret): the server's message is shown when
                // present, otherwise the connection-timeout text, and orders and pageOffset keep
                // their values.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            
            ordersListView.onRefreshComplete();
            // The argument is true when the last page came back full (lastPageCount at least
            // pageLimit), i.e. more may follow.
            ordersListView.onAutoLoadComplete(currentActivity.lastPageCount >= currentActivity.pageLimit);
            
            // Runs after success and failure alike, so a failed first load on an empty list still
            // shows the no-data header and hides the footer.
            if (orders != null && orders.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                ordersListView.setFooterVisible(false);
            }
            
            dismissProgressDlg();
        }
    }
    
    /**
     * A plain intent with no extras; everything this screen shows comes from its own loads and
     * from broadcasts.
     */
    public static Intent getStartActIntent(Activity act) {
        return new Intent(act, SellerOrderListActivity.class);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_orders);
        handler = new Handler(new OrderMessageCallback());
        taskManager = new OrderListTaskManager();
        
        // findView needs setContentView to have run so its views can be found, and needs handler
        // to exist because the adapter built there receives it.
        findView();
        // register action to receive modified order status broadcast from other activities
        registerReceiver(collectReceiver, new IntentFilter("WearAlbumDetailActivity.ACTION_WEAR_ALBUM_COLLECT_STATUS_CHANGED"));
        // Every receiver registered here is unregistered in onDestroy; a receiver added here needs
        // a matching unregister there.
        registerReceiver(commentReceiver, new IntentFilter("BuyerWriteCommentActivity.ACTION_BUYER_COMMENT_OK"));
        registerReceiver(closeReceiver, new IntentFilter("PayOrderDetailActivity.ACTION_GOOD_ORDER_CLOSE"));
        registerReceiver(refundReceiver, new IntentFilter("PayOrderDetailActivity.ACTION_ORDER_REFUND_STATUS_CHANGED"));
        registerReceiver(expressReceiver, new IntentFilter("action_express_modify"));
        registerReceiver(priceReceiver, new IntentFilter("action_price_modify"));
        
        // currentTab is still 0 at this point, so this call highlights the first tab, sets the
        // all-orders filter and posts the first load.
        switchTab(tabAllId); // initialize ui
    }
    
    private void initHeader(){
        View headerView = findViewById(R.id.header);
        ImageView backBtn = (ImageView)headerView.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(tabClickListener);
        TextView titleTv= (TextView)headerView.findViewById(R.id.title_tv);
        titleTv.setText("商品订单");
    }
    /** initialize tab buttons and its click listener */
    public void initTabview(){
    	View tabView = findViewById(R.id.tab_layout);
    	btnType1 = (Button) tabView.findViewById(R.id.btn_type1);
    	btnType1.setOnClickListener(tabClickListener);
    	
    	btnType2 = (Button) tabView.findViewById(R.id.btn_type2);
    	btnType2.setOnClickListener(tabClickListener);
    	
    	btnType3 = (Button) tabView.findViewById(R.id.btn_type3);
    	btnType3.setOnClickListener(tabClickListener);
    	
    	btnType4 = (Button) tabView.findViewById(R.id.btn_type4);
    	btnType4.setOnClickListener(tabClickListener);
    	
    	btnType5 = (Button) tabView.findViewById(R.id.btn_type5);
    	btnType5.setOnClickListener(tabClickListener);
    	
    	guideView = tabView.findViewById(R.id.view_guide_view);
    	// Each of the five tabs gets a fifth of the screen width; on a 1080-pixel-wide screen
    	// tabWidth is 216.
    	tabWidth = MeilaApplication.screenWidth/5;
    	setMargins(0);
    }
    private int tabWidth = 0;
    /**
     * Sizes the guide underline to one tab width and shifts it right by value tabs: value 2 with a
     * 216-pixel tab gives a 432-pixel left margin.
     */
    public void setMargins(int value){
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, getResources().getDimensionPixelSize(R.dimen.px_4));
    	params.setMargins(tabWidth * value, 0, 0, 0);
    	guideView.setLayoutParams(params);
    }
    /** find ui elements */
    public void findView(){
    	initHeader();
    	initTabview();
   
        ordersListView = (AutoLoadListView)findViewById(R.id.orders_list);
        listView = ordersListView.getRefreshableView();
        // The no-data layout sits in a list header rather than replacing the list, so the empty
        // message appears inside the list and the list itself stays on screen.
        View headView = LayoutInflater.from(currentActivity).inflate(R.layout.item_header_no_data, null);
        noDataLayout = (RelativeLayout) headView.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        listView.addHeaderView(headView);
        ordersListView.setOnRefreshListener(refreshListener);
        ordersListView.setAutoLoadListener(autoLoadListener);
    	
    	// The adapter receives the activity handler; a message 57 on that handler carries an
    	// OrderDetail on to handleStatusAction.
    	orderAdapter = new SellerOrderListAdapter(currentActivity, handler);
        listView.setAdapter(orderAdapter);
    }
    
    /** tab click listener  */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	switch(v.getId()){
        	case R.id.btn_type1:
        		switchTab(tabAllId);
        		break;
        	case R.id.btn_type2:
        		switchTab(tabPayId);
        		break;
        	case R.id.btn_type3:
        		switchTab(tabShipId);
        		break;
        	case R.id.btn_type4:
        		switchTab(tabReceiveId);
        		break;
        	case R.id.btn_type5:
        		switchTab(tabCommentId);
        		break;
        	// The header's back image shares this listener, so left_iv closes the screen.
        	case R.id.left_iv:
        		finish();
        		break;
        	}
        }
    };
    
    /** function that processes data and update ui according to the clicked tab*/
    final void switchTab(int tabId) {
        // Selecting the tab that is already current does nothing: no reset and no reload.
        if (tabId == currentTab) 
            return;
        // All five labels go back to the normal color before the chosen one is highlighted.
        btnType1.setTextColor(getResources().getColor(R.color.black_90));
        btnType2.setTextColor(getResources().getColor(R.color.black_90));
        btnType3.setTextColor(getResources().getColor(R.color.black_90));
        btnType4.setTextColor(getResources().getColor(R.color.black_90));
        btnType5.setTextColor(getResources().getColor(R.color.black_90));
        switch (tabId) {
            // Each case resets pageOffset to 0 so the next result replaces the list, and sets the
            // status filter sent to the server: -1 for all, then 0, 11, 21 and 31 for the other
            // tabs in order.
            case tabAllId:   
                btnType1.setTextColor(getResources().getColor(R.color.color_f15b82));
                currentTab = tabAllId;
                pageOffset = 0;
                statusFilter = -1;
                break;
            case tabPayId:
            	btnType2.setTextColor(getResources().getColor(R.color.color_f15b82));
                currentTab = tabPayId;
                pageOffset = 0;
                statusFilter = 0;
                break;
            case tabShipId:
            	btnType3.setTextColor(getResources().getColor(R.color.color_f15b82));
            	currentTab = tabShipId;
            	pageOffset = 0;
            	statusFilter = 11;
            	break;
            case tabReceiveId:
            	btnType4.setTextColor(getResources().getColor(R.color.color_f15b82));
            	currentTab = tabReceiveId;
            	pageOffset = 0;
            	statusFilter = 21;
            	break;
            case tabCommentId:
            	btnType5.setTextColor(getResources().getColor(R.color.color_f15b82));
            	currentTab = tabCommentId;
            	pageOffset = 0;
            	statusFilter = 31;
            	break;
        }
        
        // A load still running for the previous tab is cancelled first, so its rows never reach
        // this tab.
        if (taskManager != null) {
            taskManager.cancelGetOrderListTask();
        }
        // The load is posted through the handler, so it starts on a later pass of the main loop,
        // after the cancel above has cleared taskRunning.
        handler.sendEmptyMessage(22);
    }
    
    /** on pull refresh and auto load listener*/
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        // Resetting pageOffset and cancelling any running load lets the refresh start at once and
        // replace the list, instead of being dropped behind an append that is still in progress.
        public void onRefresh() {
            pageOffset = 0;
            if (taskManager != null) {
                taskManager.cancelGetOrderListTask();
            }
            handler.sendEmptyMessage(22);
        }
    };
    
    /**
     * When true, onResume hands orders to the adapter once and clears the flag again.
     */
    boolean needRefresh = false;
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new AutoLoadListView.OnAutoLoadListener() {
        @Override
        public void onload() {
            // Leaves pageOffset at the current list size so the next page is appended; the task
            // manager drops the request if a load is still running.
            handler.sendEmptyMessage(22);
        }
    };
    
    /** handler callback */
    class OrderMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 22 starts a load; message 57 carries an OrderDetail in obj and is ignored
            // when that is null.
            switch (msg.what) {
                case 22:
                    getOrderList();
                    break;
                case 57:
                    OrderDetail order = (OrderDetail) msg.obj;
                    if(order != null) handleStatusAction(order);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // Handler built only with a callback.
            return false;
        }
        
        /** execute an asynctask to get order list */
        public void getOrderList() {
            if (taskManager != null) {
                taskManager.getOrderListTask();
            }
        }
        
        /** executed according to different {@link OrderDetail} status */
        private void handleStatusAction(OrderDetail order) {
        	
            // Only status 11 leads anywhere: it opens OrderInfoModifyActivity for the order with
            // code 102, and every other status is ignored.
            switch(order.status) {
                case 11:
                	Intent it = OrderInfoModifyActivity.getStartActIntent(currentActivity, order, 102);
                    startActivity(it);
                default:
                        break;
            }
        }
    }
    
    /** on return from the executing activity */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results that carry data are handled; a cancelled or empty result leaves
        // the list untouched.
        if (resultCode == RESULT_OK) {
        	if(requestCode == modifyRequestCode){
        		if(data!=null){
        			updateOrder((OrderDetail)data.getSerializableExtra("data"),tabPayId);
        		}
        	}else if(requestCode == closeRequestCode){
        		if(data != null){
        			// The close result carries only the trade number; each row with that trade_no
        			// gets status 41 and is written back at the same index, so its position in the
        			// list is kept.
        			String tradeNo = data.getStringExtra("data");
        			if(orders != null && orders.size() > 0){
        				for(int i=0;i<orders.size();i++){
        					OrderDetail tmp = orders.get(i);
        					if(tmp!=null && tradeNo!=null && tradeNo.equals(tmp.trade_no)){
        						tmp.status = 41;
        						orders.remove(i);
        						orders.add(i, tmp);
        						if (orderAdapter != null && listView != null) {
        					        orderAdapter.setDataList(orders);
        					        orderAdapter.notifyDataSetChanged();
        					    }
        					}
        				}
        			}
        		}
        	}
        }
    }
    
    /**
     * Applies one changed order to the list by trade_no. On the all-orders tab the row is replaced
     * by the new object; on the tab equal to tabId it is removed, since the order no longer fits
     * that filter; on any other tab the row stays. tabId -1 matches no tab, so such callers only
     * replace rows, and only on the all tab. A null order or an empty list changes nothing.
     */
    final void updateOrder(OrderDetail order,int tabId){
        //update list
        if(order!=null&&orders!=null&&orders.size()>0){
        	for(int i=0;i<orders.size();i++){
        		OrderDetail tmp=orders.get(i);
        		if(order.trade_no!=null&&order.trade_no.equals(tmp.trade_no)){
        		    if(currentTab==tabAllId){
            			orders.remove(i);
            			orders.add(i, order);
            		}else if(currentTab==tabId){
            			orders.remove(i);
            		}
        		    // After a match, the no-data header and the adapter are refreshed, so removing
        		    // the last row shows the empty state.
        		    if (orderAdapter != null && listView != null) {
        	            if(orders!=null&&orders.size()>0){
        	            	noDataLayout.setVisibility(View.GONE);
        	            }else{
        	            	noDataLayout.setVisibility(View.VISIBLE);
        	                ordersListView.setFooterVisible(false);
        	            }
        		        orderAdapter.setDataList(orders);
        		        orderAdapter.notifyDataSetChanged();
        	        }
        		}
        	}
        }
    }
    
    /**
     * Like the price, close and refund receivers, this passes tabId -1, so the order is only
     * replaced, and only while the all-orders tab is shown.
     */
    private BroadcastReceiver collectReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
            	OrderDetail order=(OrderDetail)intent.getSerializableExtra("data");
            	updateOrder(order, -1);
            }
        }
    };
    private BroadcastReceiver priceReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
            	OrderDetail order=(OrderDetail)intent.getSerializableExtra("data");
            	updateOrder(order, -1);
            }
        }
    };
    /** on activity destroy */
    @Override
    protected void onDestroy() {
    	// A load that is still running is cancelled before teardown, so its onPostExecute never
    	// touches the views of a destroyed activity.
    	if (taskManager != null) {
            taskManager.cancelAllTask();
        }
        // Must name the same six receivers registered in onCreate; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(collectReceiver);
        unregisterReceiver(commentReceiver);
        unregisterReceiver(closeReceiver);
        unregisterReceiver(refundReceiver);
        unregisterReceiver(expressReceiver);
        unregisterReceiver(priceReceiver);
        super.onDestroy();
    }
    
    private BroadcastReceiver closeReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
            	OrderDetail order=(OrderDetail)intent.getSerializableExtra("data");
            	updateOrder(order, -1);
            }
        }
    };
    
    private BroadcastReceiver commentReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
            	OrderDetail order=(OrderDetail)intent.getSerializableExtra("data");
            	// Passing tabCommentId removes the order from the comment tab's list and replaces
            	// it on the all tab.
            	updateOrder(order, tabCommentId);
            }
        }
    };
    
    private BroadcastReceiver refundReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
            	OrderDetail order=(OrderDetail)intent.getSerializableExtra("data");
            	updateOrder(order, -1);
            }
        }
    };
	private BroadcastReceiver expressReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent != null){
                OrderDetail order = (OrderDetail)intent.getSerializableExtra("data");
                
                // Only orders already in the list are forwarded; updateOrder then matches by
                // trade_no again, and it is called once for each matching row.
                if (orders != null && order != null) {
                    for(int i = 0; i < orders.size(); i++){
                        OrderDetail tmp = orders.get(i);
                        if(tmp != null && order.trade_no != null && order.trade_no.equals(tmp.trade_no)) {
                            updateOrder(order, -1);
                        }
                    }
                }
            }
        }
    };
    
    /** on activity resume */
    @Override
    public void onResume() {
           super.onResume();
           // Hands the existing list to the adapter once when flagged, without a server load.
           if(needRefresh){
               needRefresh = false;
               if (orderAdapter != null && listView != null) {
                   orderAdapter.setDataList(orders);
                   orderAdapter.notifyDataSetChanged();
               }
           }
    }
}
