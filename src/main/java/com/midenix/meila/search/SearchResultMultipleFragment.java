/*
 * Shows the combined search result for a keyword as one list built from up to three sub-adapters
 * (topics, products, users) below an optional banner header. A call to search stores the keyword
 * and posts message 272 to the handler, whose callback asks SearchTaskController to start a
 * SearchResultTask unless one is already marked running. The task fetches through ServerApi on a
 * background thread, then on the main thread rebuilds the sub-adapters, switches between list,
 * no-result and blank views, and clears the running flag. Pull-to-refresh re-runs the stored
 * keyword, and onDestroy cancels the task and undoes the registrations made in onCreateView.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.SearchResultProductAdapter;
import com.midenix.meila.adapter.SearchUserAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.SearchResultUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索二级页 --> 综合类型的 搜索结果页面
 * 
 */
public class SearchResultMultipleFragment extends Fragment implements PullToRefreshBase.OnRefreshListener {

    private final String tag = "SearchResultMultipleFragment";
    /**
     * Cast in both onCreate and onCreateView, so the host must be a SearchUnitFragmentActivity or
     * a ClassCastException is thrown.
     */
    SearchUnitFragmentActivity activity;// context
    private AutoLoadListView listView;
    /**
     * Kept so each new result can scroll the list back to the top with setSelection(0).
     */
    private ListView innerListView;// 为了跳转到顶部的访问

    // 搜索 辅助任务控制类
    private SearchTaskController searchTaskController;
    /**
     * Created in onCreateView; search() checks it for null, so a search before the view exists
     * only stores keyword and category and still returns true without fetching.
     */
    public Handler handler;

    private LinearLayout headerContainer;
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private BlankRelativeLayout blankLayout;
    
    /**
     * Set true on the first successful response and never reset, so a later failure shows only a
     * toast instead of the blank page.
     */
    private boolean hasResult = false;

    // 搜索结果页面的 banner部分
    private LinearLayout bannerContainer;// 内含 banner,没有banner就隐藏
    private BannerPager bannerPager;
    private List<Banner> banners = new ArrayList<Banner>();
    /**
     * Shared with userAdapter through its constructor, so clearing and refilling this list changes
     * that adapter's data in place; the same adapter is reused for every search.
     */
    private List<User> users = new ArrayList<User>();

    // 接口返回的 搜索结果集合
    SearchResultUnit searchResultUnit;
    // 多条数据的 adapter
    MultiplicityAdapter multiDataAdapter;
    private SearchUserAdapter userAdapter;
    private FollowManager followManager;
    private BitmapManager imageDisplayHelper;// 用于图片加载

    String keyword;
    /**
     * Only overwritten with a non-empty value, so search(keyword) keeps the category from an
     * earlier search(keyword, category).
     */
    private String category;// 选填

    public SearchResultMultipleFragment() {

    }

    public static SearchResultMultipleFragment getInstance() {
        return new SearchResultMultipleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (SearchUnitFragmentActivity) getActivity();
        imageDisplayHelper = new BitmapManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 父Activity
        activity = (SearchUnitFragmentActivity) getActivity();
        // 根据布局
        View v_layout = inflater.inflate(R.layout.fragment_search_result_unit, null);

        // The controller and handler must exist before search() can fetch anything.
        searchTaskController = new SearchTaskController();
        handler = new Handler(new SearchMessageCallback());
        followManager = new FollowManager(activity);
        // Listens for the same action that broadcastSnsStatus sends; unregistered in onDestroy.
        activity.registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));
        activity.registerMyOnTouchListener(activityCallback);

        multiDataAdapter = new MultiplicityAdapter();
        userAdapter = new SearchUserAdapter(activity, users);
        userAdapter.setItemCallback(userItemCallback);

        initViews(v_layout);
        return v_layout;
    }

    private void initViews(View v_layout) {
        blankLayout = (BlankRelativeLayout) v_layout.findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);

        // Inflated on its own and put inside the list header; stays hidden until a response
        // carries banners.
        bannerContainer = (LinearLayout) LinearLayout.inflate(activity, R.layout.item_huati_header_banner_page, null);
        bannerPager = (BannerPager) bannerContainer.findViewById(R.id.banner_page_out);
        bannerPager.setViewNoScolor(true);
        bannerPager.findViews(activity);
        bannerContainer.setVisibility(View.GONE);

        headerContainer = new LinearLayout(activity);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // A width of -1 is MATCH_PARENT.
        headerContainer.addView(bannerContainer, -1, LinearLayout.LayoutParams.WRAP_CONTENT);// 上方banner总容器

        listView = (AutoLoadListView) v_layout.findViewById(R.id.listview);
        innerListView = listView.getRefreshableView();
        // Header is added before setAdapter and is not selectable; older ListView versions require
        // headers to be added before an adapter is set.
        innerListView.addHeaderView(headerContainer, null, false);
        innerListView.setAdapter(multiDataAdapter);
        // Hidden until the first successful response calls switchView(false).
        listView.setVisibility(View.GONE);
        listView.setOnRefreshListener(this);

        noResultLayout = (LinearLayout) v_layout.findViewById(R.id.ll_no_result);
        noResultImage = (ImageView) v_layout.findViewById(R.id.iv_no_result);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) noResultImage.getLayoutParams();
        // Pushes the no-result image down a quarter of the screen, e.g. 480 px on a 1920 px tall
        // screen.
        imageParams.topMargin = (int) (MeilaApplication.screenHeight * 0.25f);
        noResultImage.setLayoutParams(imageParams);
    }

    // 填充banner区域
    private void updateBanners() {
        if (searchResultUnit == null) {
            return;
        }
        // A null or empty banner list hides the whole banner container instead of showing an empty
        // pager.
        if (searchResultUnit.banners != null && searchResultUnit.banners.size() > 0) {// banner
            List<Banner> newbanners = searchResultUnit.banners;
            if (newbanners != null) {
                bannerContainer.setVisibility(View.VISIBLE);
                this.banners.clear();
                this.banners.addAll(newbanners);
                showBanners(this.banners);
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void showBanners(List<Banner> banners) {
        bannerPager.setData(banners, 5000);
    }

    public boolean search(String keyword) {
        return search(keyword, null);
    }

    public boolean search(String keyword, String category) {
        // The keyboard is hidden even when the keyword is empty and the call returns false.
        ToastUtil.hideSoftInput(activity);
        if (!TextUtils.isEmpty(category)) {
            this.category = category;
        }
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            if (handler != null) {
                // The fetch goes through the handler, so it starts on the handler's looper after
                // the current call returns.
                handler.sendEmptyMessage(272);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    public void doAtten(User suser) {
        // The user's current sns_status is passed so FollowManager can choose the action;
        // AttentionCallback receives both this fragment and the user.
        int status = suser.sns_status;
        followManager.doFollow(status, suser.slug, "user", new AttentionCallback(this, suser));
    }

    void broadcastSnsStatus(User mUser) {
        Intent intent = new Intent("action_user_sns_status_change");
        intent.putExtra("user", mUser);
        activity.sendBroadcast(intent);
    }

    public void switchView(boolean noResult) {// true 无结果 false 有结果
        if (noResult) {
            listView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Listener fields are initialized at construction, so they already exist when onCreateView
     * registers them and when initViews and showResult hand them to views and adapters.
     */
    SearchUnitFragmentActivity.TouchListener activityCallback = new SearchUnitTouchListener(this);
    SearchUserAdapter.FavorCallback userItemCallback = new AddFavorListener(this);
    ProductSearchResultAdapter.ProductClickListener productItemCallback = new SearchProductClickListener(this);
    HuatiListAdapter.ItemClickListener huatiItemCallback = new SearchTopicClickListener(this);
    BroadcastReceiver snsStatusReceiver = new UserStatusReceiver(this);
    View.OnClickListener blankClickListener = new SearchRetryClickListener(this);

    private class SearchMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 272 is handled; returning false lets the Handler's own handleMessage run
            // as well.
            switch (msg.what) {
                case 272:
                    getSearchResult();
                    break;
            }
            return false;
        }

        public void getSearchResult() {// 发起请求
            if (searchTaskController != null) {
                searchTaskController.getSearchResult();
            }
        }
    }

    // 辅助请求 搜索结果页面 的内容 的 请求控制类
    private class SearchTaskController {
        private SearchResultTask task;
        /**
         * While true, further getSearchResult calls are dropped rather than queued; it is cleared
         * only by onSearchFinished or cancelGetSearchResultTask.
         */
        private boolean running = false;

        public SearchTaskController() {

        }

        public void setSearchResultRunning(boolean running) {
            this.running = running;
        }

        public void getSearchResult() {
            if (!running) {
                running = true;
                task = new SearchResultTask();
                task.execute();
            }
        }

        public void cancelGetSearchResultTask() {
            if (running || task != null) {
                running = false;
                // A cancelled AsyncTask does not call onPostExecute, so the progress dialog and
                // refresh indicators are left as they are.
                if (task != null && task.getStatus() != android.os.AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    // 搜索结果 任务
    class SearchResultTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchSearchResult(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onSearchFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProgressDlg();
        }

        protected ServerResult fetchSearchResult(Void... params) {
            ServerResult searchResult;
            try {// 搜索结果
                // Keyword and category are read from the fragment fields when the background step
                // runs. Any exception is replaced by a new ServerResult, so onPostExecute still
                // runs and showResult still closes the dialog and indicators.
                searchResult = ServerApi.getSearchResultUnit(keyword, category, activity.searchSource);
            } catch (Exception e) {
                searchResult = new ServerResult();
            }
            return searchResult;
        }

        protected void onSearchFinished(ServerResult result) {
            showResult(result);
            // Cleared only after the result is shown, so a search issued during the fetch was
            // ignored rather than queued.
            searchTaskController.setSearchResultRunning(false);
            return;
        }

        private void showResult(ServerResult result) {
            // Success needs ret 0 and a non-null obj; anything else, including a null result,
            // takes the failure branch.
            if (result != null && result.ret == 0 && result.obj != null) {
                hasResult = true;
                blankLayout.showBlank(false);
                searchResultUnit = (SearchResultUnit) result.obj;
                if (searchResultUnit != null) {
                    switchView(false);// 此处开启
                    followManager.turnOffDoFollow(false);
                    updateBanners();// 更新banner区域

                    if (multiDataAdapter != null) {
                        // Sub-adapters from the previous search are removed first. The order of
                        // the addDataAdapter calls below sets the section order: topics, then
                        // products, then users.
                        multiDataAdapter.clear();
                    }

                    // 如果有话题，则加入。
                    if (searchResultUnit.vtalks != null && searchResultUnit.vtalks.size() > 0) {
                        // A new topic adapter is built per search; its footer and bottom title
                        // appear only when vtalks_has_more is true.
                        HuatiListAdapter topicListAdapter = new HuatiListAdapter(activity, searchResultUnit.vtalks,
                                imageDisplayHelper, null);
                        topicListAdapter.setSearchKeyword(keyword);

                        topicListAdapter.setIsNeedHeader(true, false);
                        topicListAdapter.setHeaderTitle(activity.getResources().getString(
                                R.string.userinfo_huati));

                        topicListAdapter.setIsNeedFooter(searchResultUnit.vtalks_has_more);
                        topicListAdapter.setIsNeedHideLastSep(true);
                        topicListAdapter.setIsNeedBottomPadding(false);

                        if (searchResultUnit.vtalks_has_more) {
                            topicListAdapter.setBottomTitle(activity.getResources()
                                    .getString(R.string.read_all_huati));
                        }

                        topicListAdapter.setItemCallBack(huatiItemCallback);
                        multiDataAdapter.addDataAdapter(topicListAdapter);
                    }

                    // 如果有商品，则加入
                    if (searchResultUnit.products != null && searchResultUnit.products.size() > 0) {// 商品
                        SearchResultProductAdapter spAdapter = new SearchResultProductAdapter(activity,
                                searchResultUnit.products, productItemCallback);
                        spAdapter.setSearchKeyword(keyword);
                        spAdapter.setIsNeedHeader(true);
                        spAdapter.setHeaderTitle(activity.getResources().getString(
                                R.string.product_card_comment_title));
                        spAdapter.setIsNeedFooter(true);
                        spAdapter.setIsBottomDivideShow(true);
                        multiDataAdapter.addDataAdapter(spAdapter);
                    }

                    // 如果有用户，则加入
                    if (searchResultUnit.users != null && searchResultUnit.users.size() > 0) {// 用户
                        if (users != null) {
                            users.clear();
                        }
                        // The shared users list is refilled before userAdapter is added back, so
                        // the user section shows only this response's users.
                        users.addAll(searchResultUnit.users);

                        userAdapter.setSearchKeyword(keyword);
                        userAdapter.setIsNeedHeader(true, false);
                        userAdapter.setHeaderTitle(activity.getResources().getString(R.string.user));

                        userAdapter.setIsNeedFooter(searchResultUnit.users_has_more);
                        if (searchResultUnit.users_has_more) {
                            userAdapter.setBottomTitle(activity.getResources().getString(R.string.read_all_user));
                        }
                        multiDataAdapter.addDataAdapter(userAdapter);
                    }

                    multiDataAdapter.notifyDataSetChanged();
                    if (innerListView != null) {
                        // Jumps to the first row so a new result is not shown at the old scroll
                        // position.
                        innerListView.setSelection(0);
                    }
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }

                    // 无结果
                    if (searchResultUnit.users != null && searchResultUnit.users.size() == 0
                            && searchResultUnit.vtalks != null && searchResultUnit.vtalks.size() == 0
                            && searchResultUnit.products != null && searchResultUnit.products.size() == 0) {
                        switchView(true);
                    }
                }
            } else {
                // Failure before any success shows the blank page; after a success, the server's
                // msg is toasted if present, else the generic string.
                if (!hasResult) {
                    blankLayout.showBlank(true);
                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.displayToastCenter(activity, result.msg);
                } else {
                    ToastUtil.displayToastCenter(activity, activity.getString(R.string.get_const_failed));
                }
            }
            // These steps run on both branches, so the progress dialog and the refresh and
            // auto-load indicators are always closed.
            activity.dismissProgressDlg();
            listView.onRefreshComplete();
            listView.onAutoLoadComplete(false);
            listView.setFooterVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running task is cancelled before the receiver and touch listener are unregistered;
        // both unregistrations pair with the registrations in onCreateView.
        if (searchTaskController != null) {
            searchTaskController.cancelGetSearchResultTask();
        }
        if (bannerPager != null) {
            bannerPager.onDestory();
        }
        activity.unregisterReceiver(snsStatusReceiver);
        activity.unregisterMyOnTouchListener();
    }
}
