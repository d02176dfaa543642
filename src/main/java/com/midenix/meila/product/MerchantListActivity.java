/*
 * Shows a paged list of merchants for the Product passed in the start intent under "data". Loads
 * go through Handler message 0 to MerchantsTaskController, which runs at most one
 * MerchantsLoadTask at a time. Each task fetches one page from ServerApi at the offset captured
 * when the task was made, and hands the reply to handleMerchantsResult on the UI thread. That
 * method replaces or extends malls, sets pageOffset to the count loaded, and turns auto-loading on
 * or off. The listener classes receive this activity and can reach the package-visible handler,
 * listView and pageOffset.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MerchantWareAdapter;
import com.midenix.meila.bean.Mall;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MerchantListActivity extends BaseActivityGroup {
    private ArrayList<Mall> malls;
    private MerchantWareAdapter adapter;
    private MerchantsTaskController merchantsController;
    Handler handler;
    AutoLoadListView listView;
    private ListView merchantListView;
    int pageOffset;
    Product product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manicurist_list);
        if (getIntent() != null) {
            // product comes from the "data" extra that startActIntent and getStartActIntent add
            // when given a non-null Product.
            product = (Product) getIntent().getSerializableExtra("data");
        }
        merchantsController = new MerchantsTaskController();
        // The first page is requested through this handler at the end of setupViews, so the
        // handler must exist before that call.
        handler = new Handler(new MerchantsMessageCallback());
        malls = new ArrayList<Mall>(2);
        adapter = new MerchantWareAdapter(this, new BitmapManager());
        adapter.setProductSlug(product);
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a running task, so its onPostExecute is not delivered after the
        // activity is gone.
        if (merchantsController != null)
            merchantsController.cancelAllTask();
        super.onDestroy();
    }



    private void setupViews() {
        View header = findViewById(R.id.header);
        ImageView headerLeftIcon = (ImageView) header.findViewById(R.id.left_iv);
        headerLeftIcon.setOnClickListener(clickListener);
        TextView titleView = (TextView) header.findViewById(R.id.title_tv);
        titleView.setText(R.string.title_merchant_list);
        titleView.setVisibility(View.VISIBLE);
        // 设置右边按钮
        Button recBtn = (Button) header.findViewById(R.id.right_btn);
        recBtn.setVisibility(View.VISIBLE);
        recBtn.setText(R.string.merchant_recommend_btn);
        recBtn.setOnClickListener(clickListener);
        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        merchantListView = listView.getRefreshableView();
        merchantListView.setAdapter(adapter);
        // Auto-loading starts enabled; handleMerchantsResult later sets it from the size of each
        // page.
        listView.onAutoLoadComplete(true);
        listView.setPullToRefreshEnabled(true);
        listView.setAutoLoadListener(autoLoadListener);
        listView.setOnRefreshListener(refreshListener);
        // 加载商家列表
        handler.sendEmptyMessage(0);
    }


    PullToRefreshBase.OnRefreshListener refreshListener = new MerchantListRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new MerchantListLoadMoreListener(this);
    View.OnClickListener clickListener = new MerchantListClickListener(this);


    private void handleMerchantsResult(ServerResult ret, int requestOffset) {
        boolean success = false;
        // lastPageCount holds the size of the last page; it stays 0 on failure or an empty page,
        // which ends auto-loading.
        lastPageCount = 0;
        if (ret != null) {
            if (ret.ret == 0) {
                success = true;
            }
        }

        // Offset 0 marks the first load or a refresh, so existing items are replaced instead of
        // appended.
        boolean refresh = (requestOffset == 0);
        if (success) {
            if (ret.obj != null && ret.obj instanceof List<?>) {
                List<Mall> items = (List<Mall>) ret.obj;
                if (items != null && items.size() > 0) {
                    if (refresh)
                        malls.clear();
                    malls.addAll(items);
                    adapter.notifyDataSetChanged();
                    lastPageCount = items.size();
                    // The next page starts after everything already loaded: after a first page of
                    // 10 items, pageOffset becomes 10.
                    pageOffset = malls.size();
                }
            }
        } else {
            // On failure the server message is shown if there is one, otherwise a timeout text,
            // and the list keeps its items.
            if (ret != null && !TextUtils.isEmpty(ret.msg))
                ToastUtil.displayToastCenter(currentActivity, ret.msg);
            else
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
        }
        listView.onRefreshComplete();
        // Auto-load stays on only when the last page was at least pageLimit long, which is
        // the page size sent in the request.
        listView.onAutoLoadComplete(!(lastPageCount < pageLimit));
    }

    /**
     * 启动本activity的intent
     *
     * @param cx
     */
    public static void startActIntent(Context cx, Product p) {

        Intent i = new Intent(cx, MerchantListActivity.class);
        if (p != null)
            i.putExtra("data", p);
        cx.startActivity(i);

    }

    /**
     * 获取启动该活动的intent
     *
     * @param cx
     */
    public static Intent getStartActIntent(Context cx, Product p) {
        Intent i = new Intent(cx, MerchantListActivity.class);
        if (p != null)
            i.putExtra("data", p);
        return i;
    }

    class MerchantsMessageCallback implements Handler.Callback {

        private void triggerLoad() {

            if (merchantsController != null) {
                merchantsController.getMessListTask();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0: // load mess
                    triggerLoad();
                    break;
                default:
                    break;
            }

            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }

    }

    private class MerchantsTaskController {
        private MerchantsLoadTask task;
        private boolean running = false;

        public MerchantsTaskController() {
        }

        public void cancelAllTask() {
            cancelMerchantsTask();
        }

        public void setGetMerchantsRunning(boolean run) {
            running = run;
        }

        /**
         * The running flag allows only one load at a time, so repeated scroll triggers do not send
         * the same page twice; a refresh replaces a running load of a later page.
         */
        public void getMessListTask() {
            // When pageOffset is back to 0 while a later page is still loading, that load is
            // dropped so the first page can start at once. A running first-page load is left
            // alone, and this call then does nothing.
            if (running && pageOffset == 0 && task != null && task.requestOffset != 0)
                cancelMerchantsTask();
            if (!running) {
                running = true;
                task = new MerchantsLoadTask();
                task.execute();
            }
        }

        /**
         * Clears running and cancels a task that has not finished yet. A task that has already
         * finished stays in the field.
         */
        public void cancelMerchantsTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    private class MerchantsLoadTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is created, so the reply is applied to the offset that was
         * actually requested even if pageOffset changes meanwhile.
         */
        private final int requestOffset = pageOffset;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return loadMerchants(params);
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            onMerchantsResult(ret);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServerResult loadMerchants(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getMerchants(product.slug, requestOffset, pageLimit);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                if (ret == null)
                    ret = new ServerResult();
            }
            return ret;
        }

        protected void onMerchantsResult(ServerResult ret) {
            handleMerchantsResult(ret, requestOffset);
            // Running is cleared after the result is applied, so the next load starts from the
            // updated pageOffset.
            merchantsController.setGetMerchantsRunning(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task never reaches onMerchantsResult, so the flag is cleared here to
            // allow the next load.
            merchantsController.setGetMerchantsRunning(false);
        }

    }
}
