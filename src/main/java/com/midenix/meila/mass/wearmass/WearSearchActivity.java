/*
 * Searches dresses by keyword and shows the results in a paged pull-to-refresh list. onCreate
 * builds a handler and SearchTaskManager, schedules message 45 after 200 ms to show the soft
 * keyboard, reads the slug extra and wires the search bar and list. SearchTaskManager starts a
 * SearchWearTask, which captures offset as requestOffset and sends keyword, requestOffset and
 * pageLimit to the server. The result clears the list for a first page or appends otherwise, then
 * sets offset to the list size. Load-more is enabled only after a full page.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.adapter.DressListAdapter;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearShow;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.pla.xlist.XListView;
import com.midenix.meila.widget.related.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 美搭搜索
 */
public class WearSearchActivity extends BaseActivityGroup {

    /**
     * Read in searchWearRequest; nothing shown here assigns it.
     */
    private WearTag wearTag;
    private String slug;
    private List<DressItem> dressList;
    
    private XListView resultListView;
    private DressListAdapter searchAdapter;
    
    private SearchBar searchBar;
    /**
     * Passed as-is to every request; a new search is expected to reset offset to 0 so the old list
     * is replaced.
     */
    String keyword;
    int offset=0;
    private SearchTaskManager taskManager;
    public static Intent getStartActIntent(Context context,String slug){
        Intent intent=new Intent(context, WearSearchActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_search);
        searchHandler = new Handler(new SearchMessageCallback());
        taskManager = new SearchTaskManager();
        // Message 45 shows the soft keyboard; the 200 ms delay lets the layout set in onCreate get
        // created first.
        searchHandler.sendEmptyMessageDelayed(45, 200);
        if (getIntent() != null) {
            slug = getIntent().getStringExtra("slug");
        }
        findView();
    }
    Handler searchHandler;
    SearchBar.SearchBarCallback searchCallback = new WearSearchListener(this);
    public void findView(){
        // The search bar finds its views through currentActivity, so findViews must run after
        // setContentView.
        searchBar = new SearchBar(currentActivity);
        searchBar.hint = getResources().getString(R.string.search_hint_in_wear_search);
        searchBar.showCancel = true;
        searchBar.setCallback(searchCallback);
        searchBar.findViews();

        resultListView = (XListView) findViewById(R.id.data_listview);
        resultListView.setPullRefreshEnable(true);
        // Load-more stays off until a page of pageLimit items arrives, as decided in
        // applySearchResult.
        resultListView.setPullLoadEnable(false);
        
        dressList = new ArrayList<DressItem>();
        // searchHandler is passed to the adapter, so it must be created before findView runs, as
        // onCreate does.
        searchAdapter = new DressListAdapter(currentActivity,searchHandler);
        resultListView.setAdapter(searchAdapter);
        resultListView.setXListViewListener(new WearSearchRefreshListener(this));
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops a late result from touching the list after destruction.
        if(taskManager!=null){
            taskManager.cancelAllTask();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    class SearchMessageCallback implements android.os.Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                loadNextPage();
            case 45:
                ToastUtil.showSoftInput(currentActivity);
                break;
            default:
                break;
            }
            return false;
        }
        private void loadNextPage(){
            if(taskManager!=null){
                taskManager.getAllWearShowListTask();
            }
        }
    }

    /**
     * Keeps at most one SearchWearTask; the running flag guards starts and is cleared by
     * onSearchDone or by cancelGetAllWearShowTask.
     */
    private class SearchTaskManager {

        private SearchWearTask searchTask;
        private boolean running = false;

        public SearchTaskManager() {
        }

        public void cancelAllTask() {
            cancelGetAllWearShowTask();
        }

        public void setGetAllWearShowListRunnig(boolean running){
            this.running = running;
        }
        /**
         * Starts a search only if none is running; a new search or refresh (offset 0) replaces the
         * running one. The flag is cleared in onSearchDone.
         */
        public void getAllWearShowListTask() {
            if (offset == 0)
                cancelGetAllWearShowTask();
            if (running == false) {
                running = true;
                searchTask = new SearchWearTask();
                searchTask.execute();
            }
        }

        public void cancelGetAllWearShowTask() {
            // A cancelled AsyncTask skips onPostExecute, so the flag is cleared here for the next
            // search to start.
            if (running || searchTask != null) {
                running = false;
                if ((searchTask != null) && (searchTask.getStatus() != AsyncTask.Status.FINISHED)) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
            }
        }
    }
    
    class SearchWearTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured at construction, so a request and its clear-or-append decision agree even if
         * offset changes meanwhile.
         */
        private final int requestOffset = offset;

        @Override
        protected ServerResult doInBackground(Void... params) {
            return searchWearRequest(params);
        }
        @Override
        protected void onPostExecute(ServerResult result) {
            onSearchDone(result);
        }
        @Override
        protected void onPreExecute() {
            // The live offset decides the dialog: only first-page searches show it.
            if(offset==0){
                showProgressDlg();
            }
            super.onPreExecute();
        }
        protected ServerResult searchWearRequest(Void... params) {
            ServerResult ret = null;
            try {
                String wtSlug = null;
                if(wearTag!=null){
                    wtSlug = wearTag.slug;
                }
                ret = ServerApi.searchWearList(keyword, requestOffset, pageLimit);
            } catch (Exception e) {
                // Exceptions become an empty ServerResult, and applySearchResult handles it like
                // any other result.
                ret = new ServerResult();
            }
            return ret;
        }

        protected void onSearchDone(ServerResult result) {
            applySearchResult(result);
            taskManager.setGetAllWearShowListRunnig(false);
            super.onPostExecute(result);
        }
        private void applySearchResult(ServerResult result) {
            // Reset first, so a failed or empty result disables load-more.
            lastPageCount=0;
            if ((result != null) && (result.ret == 0) && (result.obj != null)) {
                WearShow wearItem = (WearShow) result.obj;
                // A first-page result empties the list and pushes the empty list to the adapter at
                // once, so an empty result clears the old entries.
                if(requestOffset==0){
                    dressList.clear();
                    if (resultListView != null && searchAdapter != null) {
                        searchAdapter.setDataList(dressList);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                // An empty later page leaves the current list untouched and keeps lastPageCount at 0.
                if (wearItem != null && wearItem.dresses!=null&&wearItem.dresses.size()>0) {
                    dressList.addAll(wearItem.dresses);
                    lastPageCount=wearItem.dresses.size();
                    // Example: a first page of pageLimit items moves offset to pageLimit; a
                    // following page of 3 moves it to pageLimit plus 3.
                    offset = dressList.size();
                    if (resultListView != null && searchAdapter != null) {
                        searchAdapter.setDataList(dressList);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if ((result != null) && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(currentActivity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
                }
            }
            resultListView.stopRefresh();
            resultListView.stopLoadMore();
            // Load-more stays on only when lastPageCount reached pageLimit; a short page, an empty
            // one or an error turns it off.
            resultListView.setPullLoadEnable(lastPageCount>=pageLimit);
            dismissProgressDlg();
        }
    }

}
