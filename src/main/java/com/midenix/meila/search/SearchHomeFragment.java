/*
 * Builds the search home page inside SearchUnitFragmentActivity: a row of hot search words fetched
 * from the server, and the locally stored search history. onCreateView measures how many hot words
 * fit in the row, then posts message 272 so that HomeMessageCallback asks HomeDataController to
 * run one HotWordsTask for that many words across all search types. When the task ends it shows
 * the words, hides the loading header, refreshes the history section and brings up the soft
 * keyboard. hotItemCallback and historyItemCallback are separate listener classes given this
 * fragment, and setItemCallback stores the HomeKeywordClickListener kept alongside them.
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
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchType;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaHotSearchLayout;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

import java.util.List;

/**
 * description：搜索主页面：搜索记录页（目前包括“热门”搜索和“搜索历史”）
 */
public class SearchHomeFragment extends Fragment {
    private final String className = "SearchHomeFragment";

    public Handler handler;
    // widget:
    private LinearLayout historyLayout;
    private MeilaHotSearchLayout hotSearchLayout;
    private View loadingHeader;
    private MeilaSearchHistoryLayout searchHistoryLayout;

    // data:
    private HomeDataController homeDataController;

    // other:
    private SearchUnitFragmentActivity activity;
    /**
     * Number of hot words that fit in the row. It is measured in initViews and sent as the request
     * size.
     */
    private int hotSearchNum;

    public static SearchHomeFragment getInstance() {
        SearchHomeFragment searchHomeFragment = new SearchHomeFragment();
        return searchHomeFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (SearchUnitFragmentActivity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned here as well as in onCreate, so it is set before initViews and the hot-word
        // task use it.
        activity = (SearchUnitFragmentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_search_home, null);
        initViews(view);

        homeDataController = new HomeDataController();
        handler = new Handler(new HomeMessageCallback());
        // The fetch is posted rather than started directly, so it begins after this view has been
        // returned.
        handler.sendEmptyMessage(272);// 热词
        return view;
    }

    private void initViews(View view) {
        loadingHeader = view.findViewById(R.id.loading_header);
        hotSearchLayout = (MeilaHotSearchLayout) view.findViewById(R.id.ll_hot_search);
        hotSearchLayout.setItemCallback(hotItemCallback);
        // 获取行中能放多少个view
        hotSearchNum = hotSearchLayout.measureNum();

        historyLayout = (LinearLayout) view.findViewById(R.id.ll_history);
        searchHistoryLayout = (MeilaSearchHistoryLayout) view.findViewById(R.id.search_history_layout);
        searchHistoryLayout.setItemCallback(historyItemCallback);
    }

    public void refreshSearchHistory() {

        // Null or empty history hides the section. The history is read again for each check and
        // once more for the list.
        if (SearchHistoryUtil.getLocalSearchHistory() == null || SearchHistoryUtil.getLocalSearchHistory().size() <= 0) {
            // 无历史搜索
            if (historyLayout != null)
                historyLayout.setVisibility(View.GONE);
            return;
        }
        // Before onCreateView these views are null, so the method does nothing then.
        if (historyLayout == null || searchHistoryLayout == null)
            return;

        historyLayout.setVisibility(View.VISIBLE);
        // 设置完数据后，会刷新布局
        searchHistoryLayout.setKeywordList(SearchHistoryUtil.getLocalSearchHistory());

    }

    /* 获取热词的任务及回调之后的操作
     
     */
    class HotWordsTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestHotWords();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onHotWordsResult(result);
        }

        protected ServerResult requestHotWords() {
            try {
                return ServerApi.getSearchHotWords(SearchType.AllSearch, hotSearchNum);
            } catch (Exception e) {
                return new ServerResult();
            }
        }

        /**
         * The running flag is cleared only after the result is shown, so a new fetch can start
         * afterwards.
         */
        protected void onHotWordsResult(ServerResult result) {
            showHotWords(result);
            homeDataController.setSearchHomeDataRunning(false);
        }

        private void showHotWords(ServerResult result) {
            if (result != null && result.ret == 0 && result.obj != null) {
                List data = (List) result.obj;
                if (data != null && data.size() > 0) {
                    // Words are put in the layout only when the activity's search layout mode
                    // equals 2; otherwise they are fetched but not shown.
                    if (activity.searchLayout.mode == 2) {
                        hotSearchLayout.setVisibility(View.VISIBLE);
                        hotSearchLayout.setKeywordList(data);
                    }
                }
            } else {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(activity, result.msg);
                else
                    ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
            }

            // Runs after success and failure alike: the loading header is removed, the history is
            // refreshed and the keyboard is shown.
            loadingHeader.setVisibility(View.GONE);
            refreshSearchHistory(); // 刷新搜索记录
            ToastUtil.showSoftInput(activity);
        }
    }

    // 获取热词的DataController：以异步任务形式获取
    private class HomeDataController {
        private boolean running = false;
        private HotWordsTask hotWordsTask;

        public void setSearchHomeDataRunning(boolean running) {
            this.running = running;
        }

        /**
         * A call made while a fetch is running is ignored, not queued.
         */
        public void getSearchHomeData() {
            // 如果没有任务在运行
            if (!running) {
                running = true;
                // 进行request热词
                hotWordsTask = new HotWordsTask();
                hotWordsTask.execute();
            }
        }

        public void cancelGetSearchHomeDataTask() {
            // Runs when a fetch is flagged or a task is held, and clears the flag. A finished task
            // keeps its reference.
            if (running || hotWordsTask != null) {
                running = false;
                if (hotWordsTask != null) {
                    if (hotWordsTask.getStatus() != AsyncTask.Status.FINISHED) {
                        hotWordsTask.cancel(true);
                        hotWordsTask = null;
                    }
                }
            }
        }
    }

    // 处理获取热词的消息
    private class HomeMessageCallback implements Handler.Callback {

        public void getSearchHomeData() {
            if (homeDataController != null)
                homeDataController.getSearchHomeData();
        }

        /**
         * Every message returns false; only 272 does anything, starting the hot-word fetch.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    getSearchHomeData();
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Listener of keyword item click.
     * */
    public interface HomeKeywordClickListener {

        /** @param isFromHistory 是否从搜索的历史记录中点击来搜索的 */
        public void onKeywordClick(String keyword, boolean isFromHistory);
    }

    /**
     * Replaces any earlier listener, and null clears it.
     */
    public void setItemCallback(HomeKeywordClickListener listener) {
        this.keywordClickCallback = listener;
    }

    HomeKeywordClickListener keywordClickCallback;

    MeilaHotSearchLayout.OnKeywordClickListener hotItemCallback = new SearchHomeHotKeywordListener(this);

    MeilaSearchHistoryLayout.HistoryCallback historyItemCallback = new SearchHomeHistoryListener(this);

    /**
     * Cancels an unfinished hot-word fetch so its result is not applied after the fragment is
     * destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (homeDataController != null)
            homeDataController.cancelGetSearchHomeDataTask();
    }
}
