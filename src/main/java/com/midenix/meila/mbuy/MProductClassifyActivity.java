/*
 * Shows the product classification tag list, fetched from the server on a background thread.
 * onCreate builds the views and then asks TagTaskController to start a ClassifyDataTask. The
 * controller's isRunning flag refuses a second start until onPostExecute clears it. The task fills
 * the adapter on success or shows a toast on failure, and always ends the list's loading
 * indicators. onDestroy cancels a task that has not finished.
 */
package com.midenix.meila.mbuy;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductTagListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ProductTagHomeData;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;

public class MProductClassifyActivity extends BaseActivityGroup {
    private AutoLoadListView autoLoadListView;
    TagTaskController controller;
    private ListView listView;
    private ProductTagHomeData tagHomeData;
    private ProductTagListAdapter adapter;
    private TitleActionBar titleBar;
    /**
     * The progress dialog is shown only for the first load. After one completion sets this flag to
     * true, later loads show no dialog.
     */
    private boolean hasLoaded = false;
    private TitleActionBar.ActionListener titleClickListener = new ClassifyTitleListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new ClassifyRefreshListener(this);

    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, MProductClassifyActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mproduct_classify);

        this.controller = new TagTaskController();
        initViews();

        // The fetch starts only after initViews has attached the adapter that onGetClassifyData
        // fills.
        this.controller.getMbuyClassifyTagTask();
    }

    private void initViews() {
        this.titleBar = (TitleActionBar) findViewById(R.id.tab_header);
        this.titleBar.showTitle();
        this.titleBar.setTitleText(R.string.product_mbuy_classify);
        this.titleBar.setClickListener(this.titleClickListener);

        this.autoLoadListView = ((AutoLoadListView) findViewById(R.id.home_listview));
        this.autoLoadListView.setOnRefreshListener(this.refreshListener);
        // The footer is hidden here and again after every load; this class never shows it.
        this.autoLoadListView.setFooterVisible(false);
        this.listView = this.autoLoadListView.getRefreshableView();
        this.adapter = new ProductTagListAdapter(this.currentActivity, this.activityHelper);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Controller is null only if onCreate did not reach its assignment. The guard avoids a
        // NullPointerException during teardown.
        if (this.controller == null)
            return;
        this.controller.cancelGetMbuyClassifyTagTask();
    }

    private class ClassifyDataTask extends AsyncTask<Void, Integer, ServerResult> {
        private ClassifyDataTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!MProductClassifyActivity.this.hasLoaded)
                MProductClassifyActivity.this.showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getProductClassify();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onGetClassifyData(result);
            // Clearing isRunning lets a later getMbuyClassifyTagTask call start a new fetch,
            // whether this result succeeded or failed.
            MProductClassifyActivity.this.controller.setMBuyClassifyTagTask(false);
            // Auto-load, footer and pull-to-refresh state are reset on every completion, so a
            // failed load does not leave the list showing progress.
            MProductClassifyActivity.this.autoLoadListView.onAutoLoadComplete(false);
            MProductClassifyActivity.this.autoLoadListView.setFooterVisible(false);
            MProductClassifyActivity.this.autoLoadListView.onRefreshComplete();
            if (!MProductClassifyActivity.this.hasLoaded) {
                MProductClassifyActivity.this.dismissProgressDlg();
                MProductClassifyActivity.this.hasLoaded = true;
            }

            super.onPostExecute(result);
        }

        public void onGetClassifyData(ServerResult result) {
            // Failure means a null result, a nonzero ret or a null obj. The server's msg is shown
            // when it is not empty; otherwise the connect_time_out string is shown.
            if ((result == null) || (result.ret != 0) || (result.obj == null)) {
                if ((result != null) && (!TextUtils.isEmpty(result.msg))) {
                    ToastUtil.displayToastCenter(MProductClassifyActivity.this.currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(MProductClassifyActivity.this.currentActivity, R.string.connect_time_out);
                }
            } else {
                // On success the adapter's data is replaced with the new ProductTagHomeData rather
                // than merged, and the list is told to redraw.
                MProductClassifyActivity.this.tagHomeData = ((ProductTagHomeData) result.obj);
                MProductClassifyActivity.this.adapter.setData(MProductClassifyActivity.this.tagHomeData);
                MProductClassifyActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }

    class TagTaskController {
        private ClassifyDataTask task;
        private boolean isRunning = false;

        TagTaskController() {
        }

        public void getMbuyClassifyTagTask() {
            // Calls made while a fetch is running are dropped, so repeated requests during one
            // fetch start only one task.
            if (!this.isRunning) {
                this.isRunning = true;
                this.task = new ClassifyDataTask();
                this.task.execute(new Void[0]);
            }
        }

        public void setMBuyClassifyTagTask(boolean running) {
            this.isRunning = running;
        }

        public void cancelGetMbuyClassifyTagTask() {
            // IsRunning is cleared even when the task has already finished. The task reference is
            // nulled only after an actual cancel(true), after which AsyncTask calls onCancelled
            // instead of onPostExecute.
            if ((this.isRunning) || (this.task != null)) {
                this.isRunning = false;
                if ((this.task != null) && (this.task.getStatus() != AsyncTask.Status.FINISHED)) {
                    this.task.cancel(true);
                    this.task = null;
                }
            }
        }
    }
}
