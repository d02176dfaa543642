/*
 * Lists the local user's collected products in a pull-to-refresh list that loads more pages
 * automatically. onCreate takes the local user slug, builds the list and adapter, registers
 * collectDelReceiver for the "action_product_collect_del" broadcast and posts message 0. The
 * callback for that message calls startLoad, which runs a UserCollectsProductTask. handleResult
 * merges a page into products, advances offset, ends the list's loading indicators from the
 * result's hasMore flag and switches the empty view. startLoad and handleResult share the loading
 * flag and the current task.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class UserCollectsProductActivity extends BaseActivityGroup {
    private AutoLoadListView pullList;
    private ListView listView;

    String localUserSlug;
    List<SearchResultProduct> products = new ArrayList<SearchResultProduct>();
    ProductSearchResultAdapter adapter;

    /**
     * Count of products shown, set to products.size() after each successful page; startLoad treats
     * 0 as a refresh.
     */
    int offset = 0;
    Handler handler;
    /**
     * Refers to this activity itself.
     */
    BaseActivityGroup activity;
    PullToRefreshBase.OnRefreshListener refreshListener = new UserCollectsProductRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new UserCollectsProductLoadMoreListener(this);

    ProductSearchResultAdapter.ProductClickListener itemListener = new UserCollectsProductItemClickListener(this);


    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    BroadcastReceiver collectDelReceiver = new UserCollectsProductRemoveReceiver(this);

    public static Intent getStartActIntent(Context context) {
        Intent it = new Intent(context, UserCollectsProductActivity.class);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_collect_product);
        activity = this;
        handler = new Handler(new ProductMessageCallback());
        localUserSlug = User.getLocalUserSlug();
        initList();
        registerReceiver(collectDelReceiver, new IntentFilter("action_product_collect_del"));
        // Posts the first load; the handler and list must already exist, since the callback runs
        // startLoad and the result updates the list.
        handler.sendEmptyMessage(0);
    }

    private void initList() {
        initNullDataView();
        pullList = (AutoLoadListView) findViewById(R.id.list_lv);
        pullList.setOnRefreshListener(refreshListener);
        pullList.setAutoLoadListener(autoLoadListener);
        // The footer starts hidden.
        pullList.setFooterVisible(false);

        listView = pullList.getRefreshableView();
        adapter = new ProductSearchResultAdapter(this, products, itemListener);
        listView.setAdapter(adapter);
    }

    public void initNullDataView() {
        initNullDataBgView(false, R.string.null_data_view_tv_string_my_collect);
        setImageToImageView(R.drawable.empty_photo_huati);
        setBackgroundViewOnclickCallback(new UserCollectsProductEmptyListener(this));
    }

    /**
     * Shows the empty view when there are no products, and the list otherwise.
     */
    public void showBgView() {
        if(products != null && products.size() > 0){
            showNullDataView(false, pullList);
        }else {
            showNullDataView(true, pullList);
        }
    }

    /**
     * The loading flag blocks overlapping requests. The task, not this class, has to reset it.
     * Only a refresh replaces a running load of a later page.
     */
    void startLoad() {
        // Example: a page at offset 20 is loading and offset has been reset to 0; that task is
        // cancelled and a fresh one for offset 0 starts. Any other request made while loading is
        // dropped.
        if (loading && offset == 0 && task != null && task.requestOffset != 0) {
            task.cancel(true);
            loading = false;
        }
        if (!loading) {
            loading = true;
            task = new UserCollectsProductTask(this);
            task.execute();
        }
    }

    boolean loading = false;
    UserCollectsProductTask task;

    /**
     * Reads task.requestOffset, so task must still be the task whose result this is; startLoad
     * replaces it only when it starts a new one.
     */
    final void handleResult(ServerResult result) {
        boolean hasMore = false;
        if (result != null && result.ret == 0 && result.obj != null) {
            // hasMore stays false on any failure, so auto-load stops until a later success.
            hasMore = result.hasMore;
            List<SearchResultProduct> p = (List<SearchResultProduct>) result.obj;
            // A request offset of 0 marks a refresh, so the list is replaced rather than appended
            // to.
            if (task.requestOffset == 0) {
                products.clear();
            }
            products.addAll(p);
            // Example: 20 products shown plus a page of 10 gives an offset of 30 for the next
            // request.
            offset = products.size();
        } else {
            // Shows the server's message when there is one, and the connection-timeout text
            // otherwise.
            if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToast(currentActivity, result.msg);
            } else {
                ToastUtil.displayToast(currentActivity, R.string.connect_time_out);
            }
        }
        adapter.notifyDataSetChanged();
        pullList.onAutoLoadComplete(hasMore);
        pullList.onRefreshComplete();
        showBgView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so the receiver stays registered until this point.
        unregisterReceiver(collectDelReceiver);
    }


    class ProductMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0 is handled; returning false lets the Handler's own handleMessage run
            // too.
            switch (msg.what) {
                case 0:
                    startLoad();
                    break;
            }
            return false;
        }
    };

}
