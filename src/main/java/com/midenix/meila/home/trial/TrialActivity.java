/*
 * Lists free-trial items under three status tabs, going, preheat and finish, each cached in its
 * own list, with pull-to-refresh and automatic paging. Opening a tab whose cache is empty cancels
 * any running load and posts message 4 to the handler. The handler's callback then starts a
 * ProductsLoadTask through ProductsTaskController, which allows one load at a time. The task
 * queries ServerApi with the club slug, loadedCount as the offset and the current status. It then
 * appends the page to the current tab's list, or replaces the list when loadedCount is zero.
 * Opened without tabs, the tab bar is hidden and the status is sent as null.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.TrialAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费试用
 * 包括  >正在进行>	将要开始>	已经结束>
 * 注意：除了正在进行是默认进入外，其他的类别都需要再次请求服务器，请注意！
 *
 */
public class TrialActivity extends BaseActivityGroup {

    //mbuy type
    private final int tabGoing = 1;
    private final int tabPreheat = 2;
    private final int tabFinish = 3;

    Handler handler;
    private ProductsTaskController productsTaskController;

    AutoMatchTabhost tabHost;
    private TextView titleView;
    private View backButton;
    private ImageView rightButton;
    AutoLoadListView productList;
    ListView listView;
    TrialAdapter adapter;
    List<Trial> goingTrials = new ArrayList<Trial>();
    List<Trial> preheatTrials = new ArrayList<Trial>();
    List<Trial> finishTrials = new ArrayList<Trial>();
    /**
     * Offset of the next page request; it is set to the size of the current tab's list after each
     * tab switch and after each successful load.
     */
    int loadedCount = 0;
    /**
     * Starts at 0, which matches no tab, so the first switchTab call in onCreate always counts as
     * a change and triggers a load.
     */
    int currentTab = 0;

    /**
     * Read from the need_tab extra in onCreate, defaulting to true when the extra is absent.
     */
    private boolean needTab = true;
    private String clubSlug;

    /**
     * Builds the launch intent; onCreate reads both extras back under the same keys.
     */
    public static Intent getStartActIntent(Context ctx, String clubslug, boolean needTab) {
        Intent it = new Intent(ctx, TrialActivity.class);
        it.putExtra("club slug", clubslug);
        it.putExtra("need_tab", needTab);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_list);
        // This registration is undone in onDestroy, so the receiver stays registered for the
        // activity's whole lifetime and no longer.
        registerReceiver(trialApplyReceiver, new IntentFilter("trial apply submit ok"));
        
        needTab = getIntent().getBooleanExtra("need_tab", true);
        clubSlug = getIntent().getStringExtra("club slug");
        productsTaskController = new ProductsTaskController();
        // Message 4 sent to this handler is the only trigger for a product load; MessageCallback
        // turns it into a task start.
        handler = new Handler(new MessageCallback());
        adapter = new TrialAdapter(this);
        // init
        initHeader();
        loadedCount = 0;

        // Without tabs currentTab stays 0, so the first load is requested directly instead of
        // through switchTab.
        if (!needTab) {
            tabHost.setVisibility(View.GONE);
            handler.sendEmptyMessage(4);
        } else {
            // 正在进行
            tabHost.setVisibility(View.VISIBLE);
            // Highlights the first tab and opens the going list; that list starts empty, so a
            // request is sent.
            tabHost.setCurItem(0);
            switchTab(tabGoing);
        }
    }

    AutoMatchTabhost.OnItemClickListener tabClickListener = new TrialTabClickListener(this);

    /**
     * Status string sent to the server. It is set together with currentTab in switchTab and read
     * by the load task on its worker thread.
     */
    private String currentStatus = "";

    /**
     * 切换你tab
     *
     * @param tabVal tab value
     */
    final void switchTab(int tabVal) { // 只包含条件改变
        // The show type is updated even when the tab is unchanged; the rest only runs on an actual
        // change.
        updateShowType(tabVal);
        if (tabVal != currentTab) {
            List<Trial> list = new ArrayList<Trial>();
            switch (tabVal) {
                case tabGoing:
                    currentTab = tabGoing;
                    currentStatus = "going";
                    adapter.setDataList(goingTrials);
                    list = goingTrials;
                    // Paging resumes after the cached items: a tab already holding 20 trials
                    // requests its next page at offset 20.
                    if (goingTrials != null && goingTrials.size() > 0) {
                        loadedCount = goingTrials.size();
                    } else {
                        loadedCount = 0;
                    }
                    break;
                case tabPreheat:
                    currentTab = tabPreheat;
                    currentStatus = "preheat";
                    adapter.setDataList(preheatTrials);
                    list = preheatTrials;
                    if (preheatTrials != null && preheatTrials.size() > 0) {
                        loadedCount = preheatTrials.size();
                    } else {
                        loadedCount = 0;
                    }
                    break;
                case tabFinish:
                    currentTab = tabFinish;
                    currentStatus = "finish";
                    adapter.setDataList(finishTrials);
                    list = finishTrials;
                    if (finishTrials != null && finishTrials.size() > 0) {
                        loadedCount = finishTrials.size();
                    } else {
                        loadedCount = 0;
                    }
                    break;
                default:
                    break;
            }
            // Only an empty cache causes a request; a cached tab is shown as it is, without
            // reloading. Any load still running, possibly for the previous tab, is cancelled
            // first. This clears the running flag, without which getProductsTask would return
            // early, and keeps the cancelled task's result from reaching updateList.
            if (list.size() == 0) {
                if (productsTaskController != null) {
                    productsTaskController.cancelProductsTask();
                }
                handler.sendEmptyMessage(4);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void updateShowType(int tabVal) {
        switch (tabVal) {
            case tabGoing:
                adapter.setShowType(TrialAdapter.ShowType.going);
                break;
            case tabPreheat:
                adapter.setShowType(TrialAdapter.ShowType.prehot);
                break;
            case tabFinish:
                adapter.setShowType(TrialAdapter.ShowType.finish);
                break;
            default:
                break;
        }
    }

    BroadcastReceiver trialApplyReceiver = new ParticipateReceiver(this);

    @Override
    protected void onDestroy() {
        // Unregistering pairs with registerReceiver in onCreate. After that, any running load is
        // cancelled and the adapter is detached from the list view.
        unregisterReceiver(trialApplyReceiver);
        super.onDestroy();
        if (productsTaskController != null) {
            productsTaskController.cancelAllTask();
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
    }

    View.OnClickListener backClickListener = new TrialClickListener(this);

    private void initHeader() {
        View headerView = findViewById(R.id.header);
        backButton = headerView.findViewById(R.id.left_iv);
        backButton.setOnClickListener(backClickListener);
        titleView = (TextView) headerView.findViewById(R.id.title_tv);
        titleView.setText("免费试用");

        rightButton = (ImageView) headerView.findViewById(R.id.right2);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.selector_btn_liberty);
        rightButton.setOnClickListener(backClickListener);

        tabHost = (AutoMatchTabhost) findViewById(R.id.lv_tab_host);
        tabHost.setOnItemClickListener(tabClickListener);
        initTabs();
        productList = (AutoLoadListView) findViewById(R.id.product_list);
        productList.setFooterViewTopSepLineVisible(true);
        listView = productList.getRefreshableView();
        productList.setOnRefreshListener(refreshListener);
        productList.setAutoLoadListener(autoLoadListener);
        productList.setFooterVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrialItemClickListener(this));
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new TrialRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new TrialLoadMoreListener(this);

    private void initTabs() {
        // The order of these names sets the tab positions; setCurItem(0) in onCreate selects the
        // first one and pairs it with tabGoing.
        String[] tabNames = new String[] {"进行中", "预热中", "已结束"};
        int size = tabNames.length;
        for (int i = 0; i < size; i++) {
            MbuyTab mbuyTab = new MbuyTab();
            mbuyTab.name = tabNames[i];
            if (tabHost != null) {
                tabHost.addData(mbuyTab);
            }
        }
    }

    @Override
    public SearchSource getSearchSource() {
        if (searchSource == null) {
            searchSource = new SearchSource();
        }
        if (searchSource.sourceCodeList == null) {
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        searchSource.sourceCodeList.add(String.valueOf(700));
        return searchSource;
    }

    /**
     * Tracks the single load task. running is raised when a task starts and lowered by
     * finishLoading or by cancellation, and getProductsTask does nothing while it is raised.
     */
    private class ProductsTaskController {

        private ProductsLoadTask loadTask;
        private boolean running = false;

        public ProductsTaskController() {
        }

        public void cancelAllTask() {
            cancelProductsTask();
        }

        public void setProductsTaskRunning(boolean runing) {
            running = runing;
        }

        public void getProductsTask() {
            if (running) return;
            running = true;
            loadTask = new ProductsLoadTask();
            loadTask.execute();
        }

        public void cancelProductsTask() {
            // Returns early when nothing has been started. Clearing running lets the next
            // getProductsTask start a fresh task. Only an unfinished task is cancelled and
            // cleared, which also keeps its onPostExecute from running; a finished one stays in
            // loadTask.
            if (!running && loadTask == null) return;
            running = false;
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    class ProductsLoadTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return loadTrials(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            finishLoading(result);
        }

        /**
         * Runs on the worker thread and reads loadedCount, currentStatus and clubSlug as they are
         * at that moment. Without tabs, null is passed in place of currentStatus. Any exception
         * becomes an empty ServerResult instead of propagating.
         */
        protected ServerResult loadTrials(Void[] params) {
            ServerResult res = null;
            try {
                if (!needTab) {
                    res = ServerApi.getTrialList(clubSlug, loadedCount, pageLimit, null);
                } else {
                    res = ServerApi.getTrialList(clubSlug, loadedCount, pageLimit, currentStatus);
                }
            } catch (Exception e) {
                res = new ServerResult();
            }
            return res;
        }

        /**
         * Clears the running flag last, after the list and the offset are updated, so the next
         * getProductsTask can start.
         */
        protected void finishLoading(ServerResult result) {
            dismissProgressDlg();
            updateList(result);
            productsTaskController.setProductsTaskRunning(false);
            super.onPostExecute(result);
        }

        private void updateList(ServerResult result) {
            // A null result or a nonzero ret counts as failure: the lists stay unchanged and
            // lastPageCount drops to 0.
            if (result != null && result.ret == 0) {
                try {
                    List<Trial> list = (List<Trial>) result.obj;
                    List<Trial> currList = null;
                    switch (currentTab) {
                        case tabGoing:
                            currList = goingTrials;
                            break;
                        case tabPreheat:
                            currList = preheatTrials;
                            break;
                        case tabFinish:
                            currList = finishTrials;
                            break;
                        default:
                            break;
                    }
                    // With loadedCount 0 the page replaces the list, as on the first open;
                    // otherwise it is appended, so 20 cached items plus a page of 10 gives
                    // loadedCount 30. When currentTab is 0, as in the no-tab mode, no list is
                    // stored and only lastPageCount changes.
                    if (currList != null) {
                        if (loadedCount == 0) {
                            currList.clear();
                        }
                        currList.addAll(list);
                        loadedCount = currList.size();
                    }
                    lastPageCount = list.size();
                } catch (Exception e) {
                    LogUtil.e(tag, e);
                }
            } else {
                lastPageCount = 0;
            }
            adapter.notifyDataSetChanged();
            productList.onRefreshComplete();
            // The server's hasMore flag is passed on for auto-loading; a null result passes false.
            productList.onAutoLoadComplete(result == null ? false : result.hasMore);
        }
    }

    private class MessageCallback implements Handler.Callback {

        public MessageCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    getProductsList();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }

        public void getProductsList() {
            if (productsTaskController != null) {
                productsTaskController.getProductsTask();
            }
        }
    }
    
    
}
