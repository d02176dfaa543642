/*
 * Shows paged shopping search results for the hosting SearchBuyFragmentActivity, with three sort
 * tabs, pull-to-refresh, auto-loading of further pages and a back-to-top button. A search posts a
 * message to handler; SearchKeywordCallback passes it to SearchTaskController, which keeps at most
 * one SearchResultTask running. The task fetches one page for keyword, sortType and pageOffset,
 * then replaces or extends wares and advances pageOffset by pageSize. The tab, refresh, auto-load,
 * scroll and click listeners are separate classes given this fragment and drive it through these
 * shared fields and methods. Any task still in flight is cancelled in onDestroy.
 */
package com.midenix.meila.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MbuyPopularAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MBuySearchResult;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class SearchBuyResultFragment extends Fragment {
    final String className = getClass().getName();
    SearchBuyFragmentActivity activity;

    //widget:
    ListView refreshableList;
    AutoLoadListView listView;
    ImageView toTopButton;
    MeilaTabGroup tabGroup;
    private BlankRelativeLayout blankLayout;
    private RelativeLayout listLayout;
    /**
     * Tab order matches the tab indices, and initViews gives only the third tab, price, the
     * default icon.
     */
    String[] categoryTitles = new String[] { "综合排序", "销量优先", "价格" };
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    //adapter
    private MbuyPopularAdapter wareAdapter;
    //data
    private MBuySearchResult searchResult;
    List<WareItem> wares = new ArrayList<WareItem>();

    /**
     * Created in onCreateView; until then search starts no request.
     */
    Handler handler;
    private final int searchMessageWhat = 1001;
    private final int hideKeyboardMessageWhat = 1002;
    public int pageSize = 10;
    int loadOffset;
    /**
     * Offset of the next page to request. search resets it to 0, and each page that contains a
     * wares list raises it by pageSize, for example 0, then 10, then 20.
     */
    public int pageOffset = 0;
    /**
     * 排序参数
     */
    String sortType;
    /**
     * Copied from the last response and passed to onAutoLoadComplete, so auto-loading stops once
     * the server reports no more wares.
     */
    private boolean hasMore;
    private String searchSource;
    boolean loadingMore = false;
    boolean silentLoad = false; // 是否在网络请求的时候控件已经显示数据了 for SilentLoading
    String keyword;
    /**
     * Decides how a failed request is shown: before any success the blank layout with its retry
     * click appears, and after one only a toast does.
     */
    private boolean hasLoadedData = false; // 在此fragment中是否已经有过网络请求的数据

    private SearchTaskController searchTaskController;
    /**
     * Sort values sent to the server. Every new search restores allSortKey.
     */
    private final String allSortKey = "all", saleSortKey = "sale_desc", priceDescSortKey = "price_desc", priceAscSortKey = "price_asc";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SearchBuyFragmentActivity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_result_buy, null);
        searchTaskController = new SearchTaskController();
        // The controller and handler must exist before the search call below, which uses both.
        handler = new Handler(new SearchKeywordCallback());
        sortType = allSortKey; // 默认排序

        initViews(v);

        tabGroup.switchTab(0);
        // An empty keyword from the activity only hides the keyboard and starts no request.
        search(activity.keyword);
        return v;
    }

    private void initViews(View view) {
        blankLayout = (BlankRelativeLayout) view.findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);
        // 顶部tab页
        tabGroup = (MeilaTabGroup) view.findViewById(R.id.tab_host_layout);
        int len = categoryTitles.length;
        for (int i = 0; i < len; ++i) {
            MeilaTabHostItem item = new MeilaTabHostItem();
            item.title = categoryTitles[i];
            if (i == 2) {
                item.resId = R.drawable.tab_icon_default;
            }
            if (tabGroup != null) {
                tabGroup.addData(item);
            }
        }

        if (tabGroup != null) {
            tabGroup.setTabGroupClickListener(tabClickListener);
        }
        // 结果列表
        listLayout = (RelativeLayout) view.findViewById(R.id.rl_list);
        //无结果显示widget初始化
        noResultLayout = (LinearLayout) view.findViewById(R.id.ll_no_result);
        noResultImage = (ImageView) view.findViewById(R.id.iv_no_result);
        LinearLayout.LayoutParams noResultParams = (LinearLayout.LayoutParams) noResultImage.getLayoutParams();
        // Pushes the no-result image a quarter of the screen down; a 1920-pixel-high screen gives
        // a 480-pixel top margin.
        noResultParams.topMargin = (int)((float)MeilaApplication.screenHeight * 0.25f);
        noResultImage.setLayoutParams(noResultParams);
        //默认不显示“无结果”
        noResultLayout.setVisibility(View.GONE);
        listView = (AutoLoadListView) view.findViewById(R.id.listview);
        listView.setFooterVisible(false);
        refreshableList = listView.getRefreshableView();
        wareAdapter = new MbuyPopularAdapter(activity, wares);
        // In choose-ware mode the adapter's inner clicks are blocked and row clicks go to
        // SearchResultItemClickListener.
        wareAdapter.setIsBlockInnerEvent(activity.fromChooseWare);
        if (activity.fromChooseWare) {
            refreshableList.setOnItemClickListener(new SearchResultItemClickListener(this));
        }
        refreshableList.setAdapter(wareAdapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(autoLoadListener);
        listView.setOnScrollListener(new SearchResultScrollListener(this));

        toTopButton = (ImageView) view.findViewById(R.id.to_top_iv);
        toTopButton.setVisibility(View.GONE);
        toTopButton.setOnClickListener(new SearchResultClickListener(this));
    }

    /**
     * Hides the back-to-top button 300 ms later through postHandler.
     */
    final void runDelayed() {
        postHandler.postDelayed(new Runnable() {

            public void run() {
            	toTopButton.setVisibility(View.GONE);
            }
        }, 300);
    }


    /**
     * An empty list hides the list and the tabs and shows the no-result view; one or more wares
     * bring the list and tabs back.
     */
    public void switchView() {
        // 无搜索结果
        if (wares != null && wares.size() <= 0) {
            listLayout.setVisibility(View.GONE);
            tabGroup.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
        // 显示搜索结果
        else {
            listLayout.setVisibility(View.VISIBLE);
            tabGroup.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    public boolean search(String keyword) {
        return search(keyword, null);
    }

    public boolean search(String keyword, String searchSource) {
        // An empty keyword only hides the keyboard and returns false, so the current results,
        // offset and sort stay as they were.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.hideSoftInput(activity);
            return false;
        }
        this.keyword = keyword;
        pageOffset = 0;
        sortType = allSortKey;// 重新搜索的时候恢复到默认排序
        // A blank searchSource keeps the earlier one, so a source carries over to later searches.
        if (!TextUtils.isEmpty(searchSource))
            this.searchSource = searchSource;
        if (tabGroup != null) {
            tabGroup.switchTab(0);
        }
        silentLoad = false; // 重新搜索时不使用静默加载
        // The older task is cancelled before the message is posted, so the new first-page request
        // does not wait on it. The new task starts on a later turn of the main looper.
        if (searchTaskController != null)
            searchTaskController.cancelSearchingTask();
        if (handler != null) {
            handler.sendEmptyMessage(searchMessageWhat);
        }
        return true;
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new SearchResultRefreshListener(this);

    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new SearchResultLoadListener(this);

    class SearchKeywordCallback implements Handler.Callback {
        public void searchKeyWords() {
            if (searchTaskController != null)
                searchTaskController.getSearchingTaskStart();
        }

        /**
         * The handler is built in onCreateView, so these messages are handled on the main thread.
         * Every message returns false.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case searchMessageWhat:
                    searchKeyWords();
                    break;

                case hideKeyboardMessageWhat:
                    ToastUtil.hideSoftInput(activity);
                    break;

                default:
                    break;
            }
            return false;
        }
    }

    class SearchTaskController {
        /**
         * True from the start of a task until applyResult or cancelSearchingTask clears it. While
         * it is true, a request for a further page is dropped.
         */
        private boolean searching = false;
        private SearchResultTask searchTask;

        public void setSearchingTask(boolean searching) {
            this.searching = searching;
        }

        public void getSearchingTaskStart() {
            // At most one request runs; a first page (a search, sort or refresh) replaces the one
            // in flight, while a further page load is dropped, not queued.
            if (pageOffset == 0)
                cancelSearchingTask();
            if (!searching) {
                searching = true;
                searchTask = new SearchResultTask();
                searchTask.execute();
            }
        }

        /**
         * Acts only while a search is flagged. A finished task keeps its reference, but the flag
         * is still cleared.
         */
        public void cancelSearchingTask() {
            if (searching && searchTask != null) {
                searching = false;
                if (searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
            }
        }
    }

    class SearchResultTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears only for a first page that is not loaded silently.
            if (pageOffset == 0 && (silentLoad == false)) {

                activity.showProgressDlg();
            }
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestSearchResult();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            applyResult(result);

        }

        /**
         * Runs on the background thread. It sends both the activity's search source and this
         * fragment's own. Any exception becomes an empty ServerResult, so onPostExecute still runs
         * and clears the searching flag.
         */
        protected ServerResult requestSearchResult() {
            ServerResult sr;
            try {
                sr = ServerApi.getSearchBuyResult(keyword, pageSize, pageOffset, sortType, activity.searchSource, searchSource, silentLoad);
            } catch (Exception e) {
                sr = new ServerResult();
            }
            return sr;
        }

        protected void applyResult(ServerResult result) {
            updateResultList(result);
            // Cleared after success and failure alike, so the next request can start.
            searchTaskController.setSearchingTask(false);
            listView.onRefreshComplete();
            // Auto-loading stays enabled only after a successful response whose last page reported
            // more wares.
            if (result != null && result.ret == 0) {
                listView.onAutoLoadComplete(hasMore);
            } else {
                listView.onAutoLoadComplete(false);
            }

            super.onPostExecute(result);
        }

        private void updateResultList(ServerResult result) {
            // 关闭加载框的显示
            if (!silentLoad) // 如果是silentLoading不应该立即dismiss 等到上面返回下来才dismiss
                activity.dismissProgressDlg();

            if (result != null && result.ret == 0 && result.obj != null) {
                hasLoadedData = true;
                blankLayout.showBlank(false);
                searchResult = (MBuySearchResult) result.obj;
                if ((searchResult != null)) {
                    if (searchResult.wares != null) {
                        // A first page replaces the list and later pages append to it.
                        if (pageOffset == 0)
                            wares.clear();
                        wares.addAll(searchResult.wares);
                        hasMore = searchResult.wares_has_more;
                        switchView();
                        if (wareAdapter != null) {
                            wareAdapter.setDataList(wares);
                            wareAdapter.notifyDataSetChanged();
                        }
                        // Only a first page scrolls back to the top, so appended pages keep the
                        // scroll position.
                        if (refreshableList != null && pageOffset == 0)
                        	refreshableList.setSelection(0);
                        
                        // The offset advances only here, so a failed page, or one without a wares
                        // list, is requested again at the same offset.
                        pageOffset += pageSize;
                    } else {
                        // A response without a wares list updates hasMore and visibility but
                        // leaves the list and pageOffset unchanged.
                        hasMore = searchResult.wares_has_more;
                        // 显示或者不显示控件
                        switchView();
                    }
                } else {
                    switchView();
                }
            } else {
                if (!hasLoadedData) {
                    blankLayout.showBlank(true);
                } else {
                    // The server's message is preferred; without one, a fixed failure string is
                    // shown.
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        ToastUtil.displayToastCenter(activity, result.msg);
                    } else {
                        ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
                    }
                }
            }
        }
    }

    MeilaTabGroup.TabClickListener tabClickListener = new SearchResultTabClickListener(this);

    View.OnClickListener blankClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Retries the last keyword through search, which also resets the offset, sort and tab.
			search(keyword,null);
		}
	}; 

    @Override
    public void onDestroy() {
        // Cancelling the task with cancel(true) means AsyncTask does not call its onPostExecute,
        // so no result is applied after destruction.
        super.onDestroy();
        if (searchTaskController != null)
            searchTaskController.cancelSearchingTask();
    }

    /**
     * Plain main-thread handler used by runDelayed.
     */
    Handler postHandler = new Handler();
    
}
