/*
 * Lets the local user pick one ware from tabbed lists of items they sell, bought or collected, and
 * returns it to the caller as the "ware" extra with RESULT_OK. onCreate builds the views and
 * adapters, then the tabs (starting the first tab's load), then the listeners. Each Tab keeps its
 * own page counter and loading flag. LoadWaresTask fetches a page, sets the tab count labels once
 * from a first-page response, appends the items to that tab's list, and redraws the current tab. A
 * ware chosen through the global-buy screen is passed back to the caller unchanged.
 */
package com.midenix.meila.home.vtalk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ChooseWareAdapter;
import com.midenix.meila.adapter.TabAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Tab;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.search.SearchBuyFragmentActivity;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseWareActivity extends BaseActivityGroup implements AdapterView.OnItemClickListener {
    /**
     * Stored in Tab.type and passed to the server call to choose which list is fetched; every
     * switch casts tab.type back to this enum.
     */
    public enum TabType {
        MYSELL, MYBOUGHT, MYCOLLECT;
    }

    /**
     * Request code that marks the global-buy screen's result in onActivityResult.
     */
    private static final int REQ_GLOBAL_BUY = 1019;

    private User user;
    /**
     * These stay 0 until a first-page response sets them; updateAdpterView reads them to choose
     * between a list and its empty view.
     */
    private int sellCount;
    private int boughtCount;
    private int collectCount;

    // views
    private TitleActionBar titleBar;
    private HorizontalListView tabHost;
    private AutoLoadListView sellList;
    private AutoLoadListView boughtList;
    private AutoLoadListView collectList;
    /**
     * updateAdpterView clears this container and adds one child: the current tab's list or its
     * empty view.
     */
    private FrameLayout container;
    private View sellEmptyView;
    private View boughtEmptyView;
    private View collectEmptyView;

    private TabAdapter tabAdapter;

    private List<Tab> tabs;
    /**
     * Stays null when the user has no seller slug; onPostExecute checks it to decide which count
     * labels to set.
     */
    private Tab sellTab;
    private Tab boughtTab;
    private Tab collectTab;

    // adapters and data lists
    private ChooseWareAdapter sellAdapter;
    private ChooseWareAdapter boughtAdapter;
    private ChooseWareAdapter collectAdapter;

    /**
     * These lists are handed to the adapters in initViews; onPostExecute changes them and then
     * notifies the matching adapter.
     */
    private List<WareItem> sellWares = new ArrayList<WareItem>();
    private List<WareItem> boughtWares = new ArrayList<WareItem>();
    private List<WareItem> collectWares = new ArrayList<WareItem>();

    // tab counts are only taken from the first successful first-page response
    private boolean countsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_chooseware);
        // Order matters: initData uses the title bar and tab adapter made in initViews, and
        // initListeners loops over the tabs built in initData. The first page load therefore
        // starts before any auto-load listener is set.
        initViews();
        initData();
        initListeners();
    }

    void initViews() {
        titleBar = (TitleActionBar) findViewById(R.id.title_bar);
        tabHost = (HorizontalListView) findViewById(R.id.lv_tab_host);
        sellList = (AutoLoadListView) findViewById(R.id.lv_mysell);
        boughtList = (AutoLoadListView) findViewById(R.id.lv_mybought);
        collectList = (AutoLoadListView) findViewById(R.id.lv_mycollect);
        container = (FrameLayout) findViewById(R.id.fl_container);

        sellEmptyView = findViewById(R.id.ll_mysell_empty);
        boughtEmptyView = findViewById(R.id.ll_mybought_empty);
        collectEmptyView = findViewById(R.id.ll_mycollect_empty);

        titleBar.setTitleView();

        tabAdapter = new TabAdapter(currentActivity, true);
        tabHost.setAdapter(tabAdapter);

        sellAdapter = new ChooseWareAdapter(currentActivity, sellWares, true);
        boughtAdapter = new ChooseWareAdapter(currentActivity, boughtWares, true);
        collectAdapter = new ChooseWareAdapter(currentActivity, collectWares, true);
        sellList.getRefreshableView().setAdapter(sellAdapter);
        boughtList.getRefreshableView().setAdapter(boughtAdapter);
        collectList.getRefreshableView().setAdapter(collectAdapter);

        // Pull-to-refresh is off, so new pages come only from the auto-load listeners.
        sellList.setPullToRefreshEnabled(false);
        boughtList.setPullToRefreshEnabled(false);
        collectList.setPullToRefreshEnabled(false);
    }

    void initData() {
        user = User.getLocalUser();

        titleBar.setTitleText(R.string.activity_huati_chooseware);

        tabs = new ArrayList<Tab>();

        // The sell tab is added only for users with a non-empty seller slug, so tabs holds two or
        // three entries and index 0 is the sell tab or the bought tab.
        if (user.seller_info != null && !TextUtils.isEmpty(user.seller_info.slug)) {
            sellTab = new Tab();
            sellTab.name = getString(R.string.tab_mysell);
            sellTab.type = TabType.MYSELL;
            tabs.add(sellTab);
        }

        boughtTab = new Tab();
        boughtTab.name = getString(R.string.tab_bought);
        boughtTab.type = TabType.MYBOUGHT;

        collectTab = new Tab();
        collectTab.name = getString(R.string.tab_collect);
        collectTab.type = TabType.MYCOLLECT;

        tabs.add(boughtTab);
        tabs.add(collectTab);

        tabAdapter.setDataList(tabs);
        tabAdapter.setCurItem(0);
        // firstLoad is true here, so the first tab's list is shown and, with page still 0, its
        // first page is requested.
        updateAdpterView((Tab) tabAdapter.getCurItem(), true);
    }

    void initListeners() {
        titleBar.setClickListener(new ChooseWareTitleBarListener(this));

        tabAdapter.setOnTabSelectedChangedListener(new ChooseWareChangeListener(this));

        sellList.getRefreshableView().setOnItemClickListener(this);
        boughtList.getRefreshableView().setOnItemClickListener(this);
        collectList.getRefreshableView().setOnItemClickListener(this);

        // A listener is set only for tabs that exist, so sellList gets none when the user is not a
        // seller.
        for (Tab tab : tabs) {
            switch ((TabType) tab.type) {
                case MYSELL:
                    sellList.setAutoLoadListener(new ChooseWareTabLoadListener(this, tab));
                    break;
                case MYBOUGHT:
                    boughtList.setAutoLoadListener(new ChooseWareTabLoadListener(this, tab));
                    break;
                case MYCOLLECT:
                    collectList.setAutoLoadListener(new ChooseWareTabLoadListener(this, tab));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and the picker stays open.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_GLOBAL_BUY:
                // The global-buy result data is forwarded as this activity's own result, then the
                // picker closes.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    public void onGotoGlobalBuyClicked(View v) {
        startActivityForResult(SearchBuyFragmentActivity.getStartActIntent(currentActivity, true), REQ_GLOBAL_BUY);
        // When this activity runs inside a parent group, the transition is applied to the parent
        // activity.
        if (getParent() != null)
            getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
        else
            this.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
    }

    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, ChooseWareActivity.class);
        return intent;
    }

    private void loadFirstPage(Tab tab) {
        // Page 0 with refresh true makes the task clear the list before adding. The task has
        // already stored page 0, so setting page to 1 afterwards only affects the next request.
        new LoadWaresTask(tab, (TabType) tab.type, 0, true).execute();
        tab.page = 1;
    }

    /**
     * The current page is requested and the counter is then advanced. After the first page (page
     * 1), this fetches page 1 and leaves page at 2. The counter advances whether or not the
     * request succeeds.
     */
    final void loadNextPage(Tab tab) {
        new LoadWaresTask(tab, (TabType) tab.type, tab.page, false).execute();
        tab.page++;
    }

    void refreshCurrentView() {
        updateAdpterView((Tab) tabAdapter.getCurItem(), false);
    }

    /**
     * The list is shown on the first load, when the tab's count is above 0, or while it is
     * loading; otherwise the empty view is shown. A load starts only when page is 0, which means
     * the tab has never been fetched. Example: on a later call, a bought tab with boughtCount 0
     * that is not loading shows boughtEmptyView and fetches nothing.
     */
    public void updateAdpterView(Tab tab, boolean firstLoad) {
        container.removeAllViews();
        switch ((TabType) tab.type) {
            case MYSELL:
                if (firstLoad || sellCount > 0 || tab.isLoading) {
                    container.addView(sellList);
                    if (tab.page == 0) loadFirstPage(tab);
                } else {
                    container.addView(sellEmptyView);
                }
                break;

            case MYBOUGHT:
                if (firstLoad || boughtCount > 0 || tab.isLoading) {
                    container.addView(boughtList);
                    if (tab.page == 0) loadFirstPage(tab);
                } else {
                    container.addView(boughtEmptyView);
                }
                break;

            case MYCOLLECT:
                if (firstLoad || collectCount > 0 || tab.isLoading) {
                    container.addView(collectList);
                    if (tab.page == 0) loadFirstPage(tab);
                } else {
                    container.addView(collectEmptyView);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose item is null are ignored and the picker stays open.
        WareItem ware = (WareItem) parent.getItemAtPosition(position);
        if (ware != null) {
            Intent intent = new Intent();
            // The picked ware becomes the result for the caller under the "ware" key.
            intent.putExtra("ware", ware);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class LoadWaresTask extends AsyncTask<Void, Void, ServerResult> {

        private Tab tab;
        private TabType tabType;
        private int page;
        private boolean refresh;

        public LoadWaresTask(Tab tab, TabType type, int page, boolean refresh) {
            this.tab = tab;
            tabType = type;
            this.page = page;
            this.refresh = refresh;
            // The flag is set in the constructor, on the calling thread, so updateAdpterView keeps
            // the list visible until onPostExecute clears it. It is cleared only when the result
            // is non-null.
            tab.isLoading = true;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // Runs off the main thread; the page and tab type were fixed when the task was
            // created.
            return ServerApi.geChooseWaresListMerge(user.slug, page, tabType);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            super.onPostExecute(result);
            if (result != null) {
                tab.isLoading = false;
                // Counts are read only from page-0 responses and only until one response has
                // supplied every needed count.
                if (page == 0 && !countsLoaded) {
                    countsLoaded = true;
                    // obj2, obj3 and obj4 hold the sell, bought and collect counts; toCount turns
                    // a missing or non-Integer value into 0.
                    sellCount = toCount(result.obj2);
                    boughtCount = toCount(result.obj3);
                    collectCount = toCount(result.obj4);
                    if (sellTab != null) {
                        // With a sell tab, all three counts must be present to relabel the tabs;
                        // for example, a sell count of 12 yields the label name followed by
                        // "(12)". If any count is missing, countsLoaded is reset so a later page-0
                        // response can try again, but the count fields keep their 0 values.
                        if (result.obj2 != null && result.obj3 != null && result.obj4 != null) {
                            sellTab.name = getText(R.string.tab_mysell) + "(" + sellCount + ")";
                            boughtTab.name = getText(R.string.tab_bought) + "(" + boughtCount + ")";
                            collectTab.name = getText(R.string.tab_collect) + "(" + collectCount + ")";
                        } else {
                            countsLoaded = false;
                        }
                    } else {
                        if (result.obj3 != null && result.obj4 != null) {
                            boughtTab.name = getText(R.string.tab_bought) + "(" + boughtCount + ")";
                            collectTab.name = getText(R.string.tab_collect) + "(" + collectCount + ")";
                        } else {
                            countsLoaded = false;
                        }
                    }
                    tabAdapter.notifyDataSetChanged();
                }
                // A result without a list changes no items and does not call onAutoLoadComplete.
                if (result.obj != null) {
                    switch (tabType) {
                        case MYSELL:
                            if (refresh) sellWares.clear();
                            sellWares.addAll((Collection<? extends WareItem>) result.obj);
                            sellAdapter.notifyDataSetChanged();
                            // hasMore tells the list whether reaching the bottom should trigger
                            // another auto-load.
                            sellList.onAutoLoadComplete(result.hasMore);
                            break;

                        case MYBOUGHT:
                            if (refresh) boughtWares.clear();
                            boughtWares.addAll((Collection<? extends WareItem>) result.obj);
                            boughtAdapter.notifyDataSetChanged();
                            boughtList.onAutoLoadComplete(result.hasMore);
                            break;

                        case MYCOLLECT:
                            if (refresh) collectWares.clear();
                            collectWares.addAll((Collection<? extends WareItem>) result.obj);
                            collectAdapter.notifyDataSetChanged();
                            collectList.onAutoLoadComplete(result.hasMore);
                            break;
                    }
                    // Redraws the tab that is selected now, which may differ from tabType. Counts
                    // loaded just now can turn an empty tab's list into its empty view.
                    refreshCurrentView();
                }
            } else {
                // A null result only shows a toast; the tab's isLoading flag stays true.
                ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
            }
        }
    }

    /**
     * Only Integer values count; a Long or String value yields 0.
     */
    private int toCount(Object obj) {
        if (obj != null && obj instanceof Integer) {
            return (Integer) obj;
        }
        return 0;
    }
}
