/*
 * Lists the wares of one order together with their comments. onCreate reads the OrderDetail and a
 * seller flag, builds the adapter, then posts message 0. That message starts WareAndCommentTask
 * through CollectsTaskManager, which fetches the whole list for tradeNo off the main thread;
 * handleResult then replaces the adapter's data. Pull-to-refresh, auto-load and a receiver for the
 * buyer-comment action are all wired to this activity. CollectsTaskManager's running flag lets
 * only one fetch run at a time and is cleared when the fetch completes or is cancelled.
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
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WareCommentAdapter;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看商品和评论
 * 
 * 
 */
public class WareCommentActivity extends BaseActivityGroup {
    AutoLoadListView listView;
    private ListView refreshableList;
    BitmapManager commentHelper;

    private CollectsTaskManager collectsManager;

    Handler handler;

    /**
     * Stays null when no order was passed, and the fetch is then made with a null trade number.
     */
    String tradeNo;
    private OrderDetail orderDetail;
    private ArrayList<WareItem> wareItems;
    private WareCommentAdapter adapter;

    private boolean isSeller = false;

    /**
     * Set to the size of the last list received; each fetch replaces it rather than adding to it.
     */
    int itemCount = 0; // the number of items retrieved

    public static Intent getStartActIntent(Context context, OrderDetail orderDetail, boolean isSeller) {
        Intent intent = new Intent(context, WareCommentActivity.class);
        // The key is "order_no" but the whole OrderDetail is stored, and onCreate reads it back
        // under the same key.
        intent.putExtra("order_no", orderDetail);
        intent.putExtra("is_seller", isSeller);
        return intent;
    }

    View.OnClickListener clickListener = new WareCommentClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_and_comment);
        
        if(getIntent() != null){
        	orderDetail = (OrderDetail) getIntent().getSerializableExtra("order_no");
        	if(orderDetail != null)
        		tradeNo = orderDetail.trade_no;
        	isSeller = getIntent().getBooleanExtra("is_seller", false);
        }

        collectsManager = new CollectsTaskManager();
        handler = new Handler(new WareCommentHandlerCallback());
        wareItems = new ArrayList<WareItem>();
        commentHelper = new BitmapManager(WareCommentActivity.this);
        adapter = new WareCommentAdapter(WareCommentActivity.this, isSeller, orderDetail);
        itemCount = 0;
        initViews();

        // Loading goes through the handler so it runs after onCreate returns, on the main thread.
        handler.sendEmptyMessage(0);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, new IntentFilter("BuyerWriteCommentActivity.ACTION_BUYER_COMMENT_OK"));
    }

    @Override
    protected void onDestroy() {
        if (collectsManager != null) {
            collectsManager.cancelAllTask();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    BroadcastReceiver receiver = new TradeNoReceiver(this);
    
    private void initViews() {
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.header);

        topLayout.findViewById(R.id.left_iv).setOnClickListener(clickListener);
        ((TextView) topLayout.findViewById(R.id.title_tv)).setText("商品点评");

        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        refreshableList = listView.getRefreshableView();

        refreshableList.setAdapter(adapter);

        listView.setOnRefreshListener(new WareCommentRefreshListener(this));
        listView.setAutoLoadListener(new WareCommentLoadListener(this));
    }

    class WareCommentHandlerCallback implements Handler.Callback {

        private void loadCollects() {
            if (collectsManager != null)
                collectsManager.getCollectsTask();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // Only what 0 is handled; it starts a fetch unless one is already running.
            case 0:
                loadCollects();
                break;
            }
            return false;
        }
    }

    private class CollectsTaskManager {

        private boolean running = false;
        private WareAndCommentTask task;

        public CollectsTaskManager() {

        }

        public void setGetCollectsRunning(boolean run) {
            running = run;
        }

        public void cancelAllTask() {
            cancelCollectsTask();
        }

        public void getCollectsTask() {
            // A refresh request made while a fetch is running is ignored, not queued.
            if (!running) {
                running = true;
                task = new WareAndCommentTask();
                task.execute();
            }
        }

        public void cancelCollectsTask() {
            if (running || task != null) {
                running = false;
                if (task != null) {
                    // A finished task is not cleared, but running is reset so the next fetch still
                    // starts.
                    if(AsyncTask.Status.FINISHED != task.getStatus()) {
                        task.cancel(true);
                        task = null;
                    }
                }
            }
        }
    }

    private class WareAndCommentTask extends AsyncTask<Void, Void, ServerResult> {

        boolean[] busy = new boolean[1];

        public WareAndCommentTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult sr = null;
            try {
                sr = ServerApi.getWareAndCommentList(tradeNo);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                // A failed request still yields a ServerResult, so handleResult takes its error
                // branch.
                sr = new ServerResult();
            }
            return sr;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onResultReady(result);
        }

        protected void onResultReady(ServerResult result) {

            handleResult(result);

            // Both list indicators are reset and the running flag cleared after every result, so
            // the list never stays stuck loading.
            listView.onRefreshComplete();
            // Auto-load stays available only when the last fetch returned at least pageLimit
            // items.
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
            collectsManager.setGetCollectsRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            listView.onRefreshComplete();
            listView.onAutoLoadComplete(lastPageCount >= pageLimit);
            collectsManager.setGetCollectsRunning(false);

        }
    }

    /************ handle result methods ********/

    private void handleResult(ServerResult sr) {
        try {
            if (sr != null && sr.ret == 0) {
                if (sr.obj != null) {
                    // The cast is unchecked. Any exception in this method is caught and ignored,
                    // so the displayed list stays as it was.
                    List<WareItem> items = (List<WareItem>) sr.obj;
                    updateList(items);
                } else {
                    // A success with no payload turns further auto-loading off.
                    lastPageCount = 0;// 没有更多帖子了，支持加载更多为FALSE
                }
            } else {
                lastPageCount = 0;

                // On failure the old list stays on screen and only a toast is shown.
                ToastUtil.displayToastCenter(this, "获取商品信息失败...");

            }

        } catch (Exception e) {

        }
    }

    private void updateList(List<WareItem> cs) {
        if (cs != null) {
            // Each fetch replaces the list rather than appending to it, so refresh and auto-load
            // both reload every item.
            wareItems.clear();
            wareItems.addAll(cs);
            adapter.setDataList(wareItems);
            adapter.notifyDataSetChanged();
            itemCount = wareItems.size();
            // For example, 20 items with a pageLimit of 20 keeps auto-load on, while 5 items turns
            // it off.
            lastPageCount = cs.size();// 加载到数据了
        } else
            lastPageCount = 0;// 没有更多帖子了，支持加载更多为FALSE
    }

}
