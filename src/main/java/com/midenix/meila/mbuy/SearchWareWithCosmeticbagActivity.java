/*
 * Lets the user pick on-sale wares, optionally for a topic named by huatiSlug. On create it loads
 * a default page of suggested keywords and wares; a typed search replaces that page with search
 * results. Both paths share the wares list, waresOffset and one list view, and WareTaskManager
 * cancels the previous task of each kind before starting another. Each task's result updates the
 * keyword and ware adapters, which a MultiplicityAdapter combines into the single list.
 */
package com.midenix.meila.mbuy;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.WareSearchResultAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MBuySearchResult;
import com.midenix.meila.bean.SearchResultWare;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.MeilaHotSearchLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchWareWithCosmeticbagActivity extends BaseFragmentActivityGroup {

    private String huatiSlug;
    private boolean hasKeywords = false;
    boolean hasWares = false;
    private boolean searchFlag = false;

    boolean addWareMode;
    /**
     * Set from the launch intent; when true, a topic slug must also be given or the screen closes
     * at once.
     */
    boolean needSubmitToServer;
    MeilaSearchLayout searchLayout;
    AutoLoadListView productList;
    ListView listView;
    BlankRelativeLayout blankLayout;
    MultiplicityAdapter adapter;
    WareSearchResultAdapter keywordAdapter;
    WareSearchResultAdapter wareAdapter;
    String keyword;

    WareTaskManager taskManager;

    /**
     * When true, a first-page default load runs without the progress dialog.
     */
    boolean silentLoad;

    /**
     * Rows shown by the ware adapter for both the default load and the search; the adapter is
     * handed this same list after each page.
     */
    List<WareItem> wares = new ArrayList<WareItem>();

    final int STATE_READY = 1;
    final int STATE_LOADING = 2;
    final int STATE_DONE = 3;
    int loadState = STATE_READY;
    boolean loading;
    /**
     * Number of wares held, used by both tasks as the next request offset; 0 means a fresh load
     * that clears the old rows.
     */
    int waresOffset;

    /**
     * Builds the launch intent; the search source is copied only when the caller is a SearchHost
     * with a non-null source.
     */
    public static Intent getStartActIntent(Context c, boolean addWareMode) {
        Intent it = new Intent(c, SearchWareWithCosmeticbagActivity.class);
        it.putExtra("add ware", addWareMode);
        if (c instanceof SearchHost) {
            SearchHost searchHost = (SearchHost) c;
            if (searchHost.getSearchSource() != null) {
                it.putExtra("search source", searchHost.getSearchSource());
            }
        }
        return it;
    }
    /**
     * Topic variant: it also carries the topic slug and the submit flag that onCreate checks.
     */
    public static Intent getStartActIntent(Context c, boolean addWareMode, String huatiSlug, boolean needSubmitToServer) {
        Intent it = new Intent(c, SearchWareWithCosmeticbagActivity.class);
        it.putExtra("add ware", addWareMode);
        it.putExtra("huati slug", huatiSlug);
        it.putExtra("KEY_NEED_SUBMIT_TO_SERVER", needSubmitToServer);
        if (c instanceof SearchHost) {
            SearchHost searchHost = (SearchHost) c;
            if (searchHost.getSearchSource() != null) {
                it.putExtra("search source", searchHost.getSearchSource());
            }
        }
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_search_ware);

        taskManager = new WareTaskManager();
        silentLoad = false;

        addWareMode = getIntent().getBooleanExtra("add ware", false);
        needSubmitToServer = getIntent().getBooleanExtra("KEY_NEED_SUBMIT_TO_SERVER", false);
        huatiSlug = getIntent().getStringExtra("huati slug");
        // Submitting to the server needs a topic slug, so without one back() is called and no
        // views, adapters or loads are set up.
        if (needSubmitToServer && StringUtils.isEmpty(huatiSlug)) {
            back();
        } else {
            adapter = new MultiplicityAdapter();

            keywordAdapter = new WareSearchResultAdapter(activity, WareSearchResultAdapter.DisplayType.KEYWORD);
            keywordAdapter.setOnItemClickListener(keywordClickListener);

            wareAdapter = new WareSearchResultAdapter(activity, WareSearchResultAdapter.DisplayType.WARE);
            wareAdapter.setIsNeedHeader(true);
            wareAdapter.setOnItemClickListener(wareClickListener);

            adapter.addDataAdapter(keywordAdapter);
            adapter.addDataAdapter(wareAdapter);

            initViews();

            // Both tasks send pageLimit to the server, so it is set before the first load starts.
            this.pageLimit = 20;

            taskManager.getAlWareTask();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled AsyncTasks skip onPostExecute, so no result is applied to views after
        // destruction.
        if (taskManager != null)
            taskManager.cancelAllTask();
        active = false;
        super.onDestroy();
    }

    private boolean active = true;

    private void initViews() {

        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setBlankBackgroudColor(getResources().getColor(R.color.f5f5f5));
        blankLayout.setOnBlankClickListener(blankClickListener);

        searchLayout = (MeilaSearchLayout) findViewById(R.id.search_layout);
        searchLayout.setIsNeedBackBtn(false);
        searchLayout.setIsNeedCancelBtn(true);
        searchLayout.setCallback(searchListener);
        searchLayout.setSearchEditHint(R.string.search_hint_ware_onsale);
        searchLayout.clearEditFocus();

        productList = (AutoLoadListView) findViewById(R.id.product_list);
        productList.setOnRefreshListener(refreshListener);
        productList.setAutoLoadListener(loadMoreListener);
        // The footer starts hidden.
        productList.setFooterVisible(false);

        listView = productList.getRefreshableView();
        listView.setAdapter(adapter);

    }

    /**
     * These listeners are created with the activity object, so they already exist when initViews
     * attaches them.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new SearchWareRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new SearchWareLoadListener(this);


    MeilaSearchLayout.SearchCallback searchListener = new SearchWareSearchListener(this);

    View.OnClickListener blankClickListener = new SearchWareRefreshClickListener(this);

    AdapterView.OnItemClickListener wareClickListener = new SearchWareItemClickListener(this);

    MeilaHotSearchLayout.OnKeywordClickListener keywordClickListener = new SearchWareHotKeywordListener(this);

    /**
     * An empty key only ends the refresh indicator; any other key starts a search, which cancels a
     * running one.
     */
    void searchWares(String key) {
        if (TextUtils.isEmpty(key)) {
            productList.onRefreshComplete();
        } else {
            if (taskManager != null)
                taskManager.getWareTask(key);
        }
    }

    /**
     * Sends the chosen value to the topic on the server and, on success, returns the server's list
     * to the calling screen through setResult before going back.
     */
    private class AddWaresTask extends AsyncTask {

        String keyword;

        @Override
        protected Object doInBackground(Object[] objects) {
            return addProducts((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleAddResult((ServerResult) o);
        }

        public AddWaresTask addParams(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public AddWaresTask addParams(String keyword, WareItem item) {
            this.keyword = keyword;
            return this;
        }

        protected ServerResult addProducts(Void... params) {
            // The keyword field carries whatever addParams stored; addWareTask fills it with the
            // item id.
            return ServerApi.addProductsToHuati(huatiSlug, null, keyword);
        }

        protected void handleAddResult(ServerResult result) {
            super.onPostExecute(result);
            // Success needs ret 0 and a non-null object; anything else only shows a toast and the
            // screen stays open.
            if (result != null && result.ret == 0 && result.obj != null) {
                Intent it = new Intent();
                List list = null;
                try {
                    list = (List) result.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    it.putExtra("EXTRA_ADD_WARE_LIST_TO_HUATI", (Serializable) list);
                } else {
                    it.putExtra("EXTRA_ADD_WARE_LIST_TO_HUATI", (Serializable) result.obj);
                }
                setResult(RESULT_OK, it);
                back();
            } else {
                // The server's message is preferred; the generic failure string is used when there
                // is none.
                if (result != null && StringUtils.isNotEmpty(result.msg)) {
                    ToastUtil.displayToast(SearchWareWithCosmeticbagActivity.this, result.msg);
                } else {
                    ToastUtil.displayToast(SearchWareWithCosmeticbagActivity.this, R.string.get_const_failed);
                }
            }
        }

    }

    /**
     * Pairs each task with a running flag that the task's result handler clears through the
     * setters; each get method cancels the previous task of its kind first.
     */
    class WareTaskManager {

        private AllWaresTask allWaresTask;
        private boolean allWaresRunning = false;

        private SearchWaresTask wareTask;
        private boolean wareTaskRunning = false;

        private AddWaresTask addWareTask;

        public WareTaskManager() {
            super();
        }

        public void cancelAllTask() {
            cancelWareTask();
            cancelAllProductTask();
        }

        public void setAllWaresTaskRunning(boolean isRunning) {
            this.allWaresRunning = isRunning;
        }

        public void getAlWareTask() {
            cancelAllProductTask();
            // This check always passes after the cancel call above, since that call leaves the
            // flag false.
            if (!allWaresRunning) {
                allWaresRunning = true;
                allWaresTask = new AllWaresTask();
                allWaresTask.execute(new Void[0]);
            }
        }

        public void cancelAllProductTask() {
            // The task reference is dropped only for an unfinished task; a finished one stays
            // until it is replaced.
            if (allWaresRunning || allWaresTask != null) {
                allWaresRunning = false;

                if (allWaresTask != null && allWaresTask.getStatus() != AsyncTask.Status.FINISHED) {
                    allWaresTask.cancel(true);
                    allWaresTask = null;
                }
            }
        }

        public void setProductTaskRunning(boolean isRunning) {
            this.wareTaskRunning = isRunning;
        }

        public void getWareTask(String key) {
            cancelWareTask();
            if (!wareTaskRunning) {
                wareTaskRunning = true;
                wareTask = new SearchWaresTask();
                wareTask.execute(new String[]{key});
            }
        }

        public void cancelWareTask() {
            if (wareTaskRunning || wareTask != null) {
                wareTaskRunning = false;

                if (wareTask != null && wareTask.getStatus() != AsyncTask.Status.FINISHED) {
                    wareTask.cancel(true);
                    wareTask = null;
                }
            }
        }

        /**
         * Each call starts a new add task; earlier add tasks are not tracked or cancelled.
         */
        public void addWareTask(String itemId) {
            addWareTask = new AddWaresTask();
            addWareTask.addParams(itemId + "").execute(new Void[0]);
        }
    }

    /**
     * Loads the default page for the topic: suggested keywords plus a titled ware list, paged by
     * waresOffset.
     */
    class AllWaresTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchWares((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleWares((ServerResult) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears only for a first page that is not a silent load.
            if (waresOffset == 0 && !silentLoad)
                showProgressDlg();
        }

        protected ServerResult fetchWares(Void... params) {
            return ServerApi.getWareSelectResult(huatiSlug, waresOffset, pageLimit, activity.getSearchSource());
        }

        protected void handleWares(ServerResult result) {
            dismissProgressDlg();

            if (taskManager != null)
                taskManager.setAllWaresTaskRunning(false);

            // These locals shadow the activity fields of the same names; only the else branch
            // below sets the field hasKeywords.
            boolean hasKeywords = false;
            boolean hasItems = false;
            boolean hasMore = false;

            // The load counts as finished before the result is checked, so a failure also ends the
            // loading state.
            loading = false;
            loadState = STATE_DONE;

            if (result != null && result.ret == 0) {
                SearchResultWare resultWare = (SearchResultWare) result.obj;
                if (resultWare != null) {
                    if (resultWare.suggest != null && resultWare.suggest.keys != null) {
                        hasKeywords = resultWare.suggest.keys.size() > 0 ? true : false;
                        keywordAdapter.setKeywordData(resultWare.suggest);
                    }
                    if (resultWare.show != null && resultWare.show.wares != null) {
                        hasItems = resultWare.show.wares.size() > 0 ? true : false;
                        if (hasItems) {
                            blankLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            blankLayout.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
                        }
                        // Offset 0 starts over, so old rows go; the offset then becomes the row
                        // count, e.g. 20 after one page with pageLimit 20, so the next request
                        // starts at 20.
                        if (waresOffset == 0) {
                            wares.clear();
                        }
                        wares.addAll(resultWare.show.wares);
                        waresOffset = wares.size();
                        wareAdapter.setWareData(wares);
                        wareAdapter.setIsNeedHeader(true);
                        wareAdapter.setHeadTitle(resultWare.show.title);
                        if (hasKeywords) {
                            // The divider above the ware list shows only when keyword rows sit
                            // above it.
                            wareAdapter.setTopDevVisibility(View.VISIBLE);
                        } else {
                            wareAdapter.setTopDevVisibility(View.GONE);
                        }
                        // hasMore comes from the server only when a ware list was returned;
                        // otherwise it stays false.
                        hasMore = result.hasMore;
                    }
                }
                // With neither keywords nor wares, the background turns grey and focus moves to
                // the search box so the user can type.
                if (hasItems == false && hasKeywords == false) {
                    blankLayout.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
                    blankLayout.showBlank(false);
                    searchLayout.requestEditFocus();
                } else {
                    SearchWareWithCosmeticbagActivity.this.hasKeywords = true;
                    blankLayout.showBlank(false);
                }
                adapter.notifyDataSetChanged();

            } else {
                // On a failed request both adapters are cleared and focus goes to the search box.
                searchLayout.requestEditFocus();
                blankLayout.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
                blankLayout.showBlank(false);
                keywordAdapter.clearKeywordData(false);
                wareAdapter.clearWaresData(false);
                adapter.notifyDataSetChanged();
            }

            // Both refresh and auto-load indicators end here whatever the outcome; the footer is
            // hidden when no wares came back.
            productList.onRefreshComplete();
            productList.onAutoLoadComplete(hasMore);
            if (hasItems == false) {
                productList.setFooterVisible(false);
            }
        }

    }

    /**
     * Runs a keyword search; the key arrives as the single execute argument.
     */
    class SearchWaresTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchSearch((String[]) objects);
        }

        protected ServerResult fetchSearch(String... params) {
            // Any other argument count yields null, which handleSearch treats as a failed request.
            if (params != null && params.length == 1) {
                // Unlike the default load, this call takes pageLimit before waresOffset.
                return ServerApi.getSearchBuyResult(params[0], pageLimit, waresOffset, "all",
                        activity.searchSource, "", searchFlag);
            }
            return null;
        }

        protected void handleSearch(ServerResult result) {
            if (taskManager != null)
                taskManager.setProductTaskRunning(false);

            loading = false;
            dismissProgressDlg();
            loadState = STATE_DONE;
            state = 0;

            boolean hasMore = false;

            if (result != null && result.ret == 0) {
                MBuySearchResult buyResult = (MBuySearchResult) result.obj;
                // Only a non-empty ware list counts as a hit; keyword rows are cleared and the
                // ware header hidden, so only search results show.
                if (buyResult != null && buyResult.wares != null && buyResult.wares.size() > 0) {
                    blankLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    hasWares = true;
                    blankLayout.showBlank(false);
                    if (waresOffset == 0) {
                        wares.clear();
                    }
                    wares.addAll(buyResult.wares);
                    waresOffset = wares.size();
                    wareAdapter.setWareData(wares);
                    keywordAdapter.setKeywordData(null);
                    wareAdapter.setIsNeedHeader(false);
                    adapter.notifyDataSetChanged();
                    hasMore = buyResult.wares_has_more;
                } else {
                    // An empty first page shows the no-result image and text; an empty later page
                    // leaves the screen as it was.
                    if (waresOffset == 0) {
                        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
                        blankLayout.setBlankText(R.string.ware_search_blank_text);
                        blankLayout.show(true);
                    }
                }
            } else {
                // A failure before any ware has been shown goes to the blank view; once hasWares
                // is true, a toast keeps the shown wares on screen.
                if (!hasWares) {
                    blankLayout.showBlank(true);
                } else {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        ToastUtil.displayToastCenter(activity, result.msg);
                    } else {
                        ToastUtil.displayToastCenter(activity, activity.getString(R.string.get_const_failed));
                    }
                }
            }

            // hasMore stays false unless a non-empty page reported more, so failed or empty
            // searches end auto-loading.
            productList.onRefreshComplete();
            productList.onAutoLoadComplete(hasMore);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleSearch((ServerResult) o);
        }
    }


}
