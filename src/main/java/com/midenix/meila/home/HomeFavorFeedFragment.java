/*
 * Shows the signed-in user's followed-users feed and, when the server returns recommended users, a
 * list of users to follow, all stitched into one list through a MultiplicityAdapter. A load starts
 * with message 22 on messageHandler, goes to FavorListTaskManager, which runs at most one
 * FavorListTask, and ends in showFavorResult, which rebuilds or extends the adapter sections.
 * pageOffset is shared state across these steps: each success sets it to the size of the list just
 * grown, and a value of zero means the next result is treated as a refresh. Broadcast receivers
 * registered in onCreateView and unregistered in onDestroy react to login, logout, praise, follow
 * status and image-mode changes.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.FeedUserAdapter;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.adapter.HorizontalListSectionAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.RecommendUsersUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.core.base.BaseHomeFragment;
import com.midenix.meila.discover.expertUser.UserListAdapter;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeFavorFeedFragment extends BaseHomeFragment {
    private final String tag = "HomeFavorFeedFragment";
    HomeFragmentActivity activity;
    AutoLoadListView autoLoadListView;
    ListView contentListView;
    ImageView toTopImage;
    int lastVisibleItem;
    private BlankRelativeLayout blankLayout;
    MultiplicityAdapter concatAdapter;

    // no favor section
    private TextView tipsText;
    private LinearLayout noFavorLayout;

    // Favor feed
    BaseArrayList<FeedDataInHomepage> feedList = new BaseArrayList<FeedDataInHomepage>();;
    private HomePageFeedListAdapter favorAdapter;

    // Expert user section
    RecommendUsersUnit userRecommendsUnit = new RecommendUsersUnit();;
    /**
     * Accumulates the recommended users across pages; a refresh replaces it and a later page
     * appends to its recommend_list.
     */
    RecommendUsersUnit recommendUsersUnit = new RecommendUsersUnit();

    // expert user
    private UserListAdapter expertUserAdapter;

    private HuatiListAdapter.ListFilter filterType = HuatiListAdapter.ListFilter.all;

    /**
     * Set in onCreateView and on every refresh that brings feeds; onResume compares the current
     * time against it to decide on an automatic refresh.
     */
    private long lastGetDataTime = 0; // second

    private FavorListTaskManager favorTaskManager;
    private DisplayMetrics displayMetrics = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public Handler messageHandler;

    private PraiseManager praiseManager; // 点赞
    private FollowManager followManager; // 关注

    public BitmapManager feedDataCache;

    public BitmapCoder.ImageCallback feedChangeListener = new FavorImageLoadCallback(this);

    private FavorRefreshedCallback refreshedCallback;

    /**
     * Separate from hasLoaded and firstLoad.
     */
    boolean loaded = false;
    private long createTime = System.currentTimeMillis();

    /** 分页锚点单位，按照列表元素依次从0订立标签 */
    public int pageOffset = 0;
    /** feed,recommend */
    private String feedType = "feed";
    /**
     * Consumed and cleared in onResume, which then reloads from the first page.
     */
    boolean needRefresh = false;
    /**
     * Consumed and cleared in onResume, which then redraws the list.
     */
    boolean needNotify = false;
    /**
     * Becomes true on the first successful result; until then a failure shows the blank layout
     * instead of a toast.
     */
    private boolean hasLoaded = false;

    /**
     * Keeps the public no-argument constructor the framework uses when it recreates the fragment.
     */
    public HomeFavorFeedFragment() {

    }

    /**
     * Runs only on a successful refresh that is not the first load.
     */
    public void setCallback(FavorRefreshedCallback callback) {
        this.refreshedCallback = callback;
    }

    public interface FavorRefreshedCallback {
        public void onRefreshed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeFragmentActivity) getActivity();

        LogUtil.d("HomeFavorFeedFragment", "------------onCreate--------------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("HomeFavorFeedFragment", "------------onCreateView--------------");
        feedDataCache = new BitmapManager();
        activity = (HomeFragmentActivity) getActivity();
        // Starts the auto-refresh clock at view creation, so onResume does not refresh again right
        // after the first load.
        setLastGetDataTime();
        blankLayout = (BlankRelativeLayout) inflater.inflate(R.layout.fragment_home_favor, null);
        blankLayout.setOnBlankClickListener(blankClickListener);

        MeilaApplication app = (MeilaApplication) activity.getApplication();
        prefs = MeilaApplication.getAppPreferences();
        prefsEditor = prefs.edit();
        favorTaskManager = new FavorListTaskManager();
        messageHandler = new Handler(new FavorMessageCallback());
        praiseManager = new PraiseManager(activity);
        followManager = new FollowManager(activity);
        concatAdapter = new MultiplicityAdapter();

        // experts
        expertUserAdapter = new UserListAdapter(activity, feedDataCache, feedChangeListener, expertUserItemListener);

        // Each registration here needs its matching unregister in onDestroy; adding a receiver
        // without one leaks it, and unregistering one never registered throws
        // IllegalArgumentException.
        activity.registerReceiver(userLoginReceiver, new IntentFilter("user login"));
        activity.registerReceiver(userLogoutReceiver, new IntentFilter("user logout"));
        activity.registerReceiver(praiseReceiver, new IntentFilter("HuatiDetailActivity_ACTION_DO_PRAISE"));
        activity.registerReceiver(snsStatusReceiver, new IntentFilter("action_user_sns_status_change"));

        activity.registerReceiver(smallImgModeReceiver, new IntentFilter("UserInfoSettingActivity.ACTION_SMALL_IMG_MODE_SWITCH"));

        // Views must exist before onGetData, because showFavorResult writes into the header and
        // list views.
        initViews(blankLayout);

        onGetData();

        Activity parent = activity.getParent();
        // The tab-click observer is added only when the activity is hosted in MainActivity and its
        // static instance is set.
        if (parent != null && parent instanceof MainActivity && MainActivity.instance != null) {
            MainActivity.instance.addTabClickObserver(new FavorTabClickListener(this));
        }
        activity.setTabSwitchListener(new FavorTabSwitchListener(this));
        return blankLayout;
    }

    /**
     * Delegates to initListView.
     */
    void initViews(View v) {
        initListView(v);
    }

    void initListView(View v) {
        // The header holds the no-favor tips area, hidden until a result carries recommended
        // users.
        View header = View.inflate(activity, R.layout.homepage_favor_fragment_header_layout, null);
        noFavorLayout = (LinearLayout) header.findViewById(R.id.ll_homepage_favor_fragment_header_layout);
        tipsText = (TextView) header.findViewById(R.id.tv_tips);

        noFavorLayout.setVisibility(View.GONE);

        autoLoadListView = (AutoLoadListView) v.findViewById(R.id.listview);
        contentListView = autoLoadListView.getRefreshableView();

        // Created here but added to concatAdapter only on a refresh that returns feeds, so the
        // feed section appears only after data arrives.
        favorAdapter = new HomePageFeedListAdapter(activity, feedList, favorFeedItemListener, "fo_home" /* pagename */);
        favorAdapter.setIsNeedHideSep(true);

        // Added as a non-selectable header before setAdapter, which older ListView versions
        // require for headers.
        contentListView.addHeaderView(header, null, false);
        contentListView.setAdapter(concatAdapter);

        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        // Starts with the footer hidden.
        autoLoadListView.setFooterVisible(false);
        autoLoadListView.setOnScrollListener(new FavorScrollListener(this));

        toTopImage = (ImageView) v.findViewById(R.id.to_top_iv);
        toTopImage.setOnClickListener(toTopClickListener);
        toTopImage.setVisibility(View.GONE);
    }

    void postRefresh() {
        // Posts the runnable 300 ms later on delayHandler; showFavorResult calls this after each
        // refresh result.
        delayHandler.postDelayed(new FavorScrollTopRunnable(this), 300);
    }

    Handler delayHandler = new Handler();

    /**
     * Reloads from page zero for a signed-in user; unlike onGetData it runs whether or not a first
     * load already happened. Sending message 22 while a later page is loading makes the task
     * manager cancel that load.
     */
    public void refreshFavorViews() {
        if (User.isUserValid()) {
            pageOffset = 0;
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(22);
            }
            if (contentListView != null) {
                contentListView.setSelection(0);
            }
        }
    }

    /**
     * After a login: the favor list of the user now signed in is loaded from its first page.
     */
    public void showLogin() {
        refreshFavorViews();
    }

    /**
     * After a logout: what the former user followed is cleared, and the next login loads anew.
     */
    public void showLogoutMsg() {
        feedList.clear();
        pageOffset = 0;
        firstLoad = true;
        // The adapter may still be null if no view was created yet, which is why it is checked.
        if (concatAdapter != null) {
            concatAdapter.clear();
            concatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads only while firstLoad is true, so repeated calls after the first successful result do
     * nothing until a logout resets the flag.
     */
    public void onGetData() {
        if (User.isUserValid()) {
            if (firstLoad) {
                pageOffset = 0;
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(22);
                }
                if (contentListView != null) {
                    contentListView.setSelection(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the five registrations in onCreateView.
        activity.unregisterReceiver(userLoginReceiver);
        activity.unregisterReceiver(userLogoutReceiver);
        activity.unregisterReceiver(praiseReceiver);
        activity.unregisterReceiver(snsStatusReceiver);

        activity.unregisterReceiver(smallImgModeReceiver);

        if (contentListView != null) {
            // Detaches the adapter so the list no longer refers to it after the fragment is gone.
            contentListView.setAdapter(null);
        }
        if (favorTaskManager != null) {
            // Cancels a running list task; a cancelled AsyncTask skips onPostExecute, so no result
            // reaches destroyed views.
            favorTaskManager.cancelAllTask();
        }

        super.onDestroy();
    }

    /**
     * Handles only message 22, the list-load request; returning false leaves other handling to the
     * Handler.
     */
    class FavorMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 22:
                getFavorList();
                break;
            default:
                break;
            }
            return false;
        }

        public void getFavorList() {
            if (favorTaskManager != null) {
                favorTaskManager.getFavorListTask();
            }
        }
    }

    /**
     * One page request. requestOffset is copied from pageOffset when the task is built, so later
     * changes to pageOffset do not move this request; a value of zero or less makes the result a
     * refresh.
     */
    class FavorListTask extends AsyncTask<Void, Void, ServerResult> {
        private int requestOffset = pageOffset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show load first time
            if (feedType.equalsIgnoreCase("recommend") && recommendUsersUnit.recommend_list != null && recommendUsersUnit.recommend_list.size() == 0) {
                requestFavorData();
            }

            if (feedType.equalsIgnoreCase("feed") && feedList.size() == 0) { // 启动页面时获取第一页的数据
                requestFavorData();
            }
        }

        private void requestFavorData() {
            // The progress dialog shows only for a first-page request while the host's current tab
            // is 3.
            if (pageOffset == 0 && activity != null && activity.currentTab == 3) {
                activity.showProgressDlg();
            }
            ServerResult res = ServerApi.getHomePageFavorData(pageOffset, activity.favorQueryParam, feedType, true);
            if (res != null && res.ret == 0) {
                showFavorResult(res);
                // After a successful call, both offsets become zero, so the background result that
                // follows is handled as a refresh of the first page.
                pageOffset = requestOffset = 0;
            }
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult ret = null;
            try {
                ret = ServerApi.getHomePageFavorData(requestOffset, activity.favorQueryParam, feedType);
            } catch (Exception e) {
                ret = new ServerResult();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ServerResult ret) {
            finishFavorTask(ret);
        }

        /**
         * Clears the manager's running flag only after the result is shown, so no other task
         * starts while the views are being updated.
         */
        protected void finishFavorTask(ServerResult ret) {
            showFavorResult(ret);
            favorTaskManager.setGetFavorListRunning(false);
        }

        /**
         * Applies one server result. obj3 and obj4 carry recommended users and tips, obj2 the hot
         * users, and obj the followed feeds. On a refresh, sections are added to concatAdapter in
         * that order: hot users, then recommended users, then feeds. On a later page only the
         * existing adapters' data grows.
         */
        private void showFavorResult(ServerResult ret) {
            if (activity != null && activity.currentTab == 3) {
                activity.dismissProgressDlg();
            }
            followManager.turnOffDoFollow(false);
            // Taken from the offset this task requested, not the current pageOffset.
            boolean is_refresh = requestOffset <= 0;
            if (ret != null && ret.ret == 0) {
                blankLayout.showBlank(false);
                hasLoaded = true;
                if (is_refresh) {
                    if (concatAdapter != null) {
                        // A refresh empties the section list, so each section below is added again
                        // only if this result carries it.
                        concatAdapter.clear();
                    }
                    if (!firstLoad && refreshedCallback != null) {
                        refreshedCallback.onRefreshed();
                    }
                }

                if (autoLoadListView.getVisibility() != View.VISIBLE) {
                    autoLoadListView.setVisibility(View.VISIBLE);
                }

                // Both the recommend unit and the tips must be present to change the mode;
                // otherwise feedType and the header stay as they were.
                if (ret.obj3 != null && ret.obj4 != null) {
                    RecommendUsersUnit recommendUnit = (RecommendUsersUnit) ret.obj3;
                    if (recommendUnit != null && recommendUnit.recommend_list != null && recommendUnit.recommend_list.size() > 0) {
                        refreshType("recommend");
                        noFavorLayout.setVisibility(View.VISIBLE);
                        LogUtil.d("HomeFavorFeedFragment", "m_llNoFavor--------VISIBLE");
                        String tips = (String) ret.obj4;
                        if (!TextUtils.isEmpty(tips)) {
                            TextHelper.setText(tipsText, tips, activity);
                        } else {
                            tipsText.setText("");
                        }
                    } else {
                        refreshType("feed");
                        noFavorLayout.setVisibility(View.GONE);
                        LogUtil.d("HomeFavorFeedFragment", "m_llNoFavor--------GONE");
                    }
                }
                // 热门达人
                if (ret.obj2 != null) {
                    RecommendUsersUnit hotUnit = (RecommendUsersUnit) ret.obj2;
                    if (hotUnit != null) {
                        userRecommendsUnit = hotUnit;
                        if (userRecommendsUnit.recommends != null) {
                            // Built anew on each result, but placed into concatAdapter only on a
                            // refresh; on a later page the new adapter is not shown.
                            HorizontalListSectionAdapter hotUserAdapter = new HorizontalListSectionAdapter(activity, 3);
                            hotUserAdapter.setIsNeedFooter(false);
                            if (!TextUtils.isEmpty(userRecommendsUnit.title)) {
                                hotUserAdapter.setIsNeedHeader(true);
                                hotUserAdapter.setTitle(userRecommendsUnit.title);
                            }
                            hotUserAdapter.setData(userRecommendsUnit.recommends);
                            hotUserAdapter.setHlistAdapter(new FeedUserAdapter(activity, userRecommendsUnit.recommends));
                            hotUserAdapter.setOnItemClickListener(recommendItemClickListener);
                            hotUserAdapter.notifyDataSetChanged();
                            if (is_refresh) {
                                concatAdapter.addDataAdapter(hotUserAdapter);
                            }
                        }
                    }
                }

                // 推荐达人
                if (ret.obj3 != null) {
                    RecommendUsersUnit recommendPage = (RecommendUsersUnit) ret.obj3;
                    if (recommendPage != null) {
                        // has_more is copied before the list is checked, so an empty page still
                        // updates whether more can load.
                        recommendUsersUnit.has_more = recommendPage.has_more;
                        if (recommendPage.recommend_list != null && recommendPage.recommend_list.size() > 0) {
                            if (is_refresh) {
                                recommendUsersUnit = recommendPage;
                            } else {
                                if (recommendUsersUnit.recommend_list == null) {
                                    recommendUsersUnit.recommend_list = new ArrayList<User>();
                                }
                                recommendUsersUnit.recommend_list.addAll(recommendPage.recommend_list);
                                recommendUsersUnit.title = recommendPage.title;
                            }
                            expertUserAdapter.setDataList(recommendUsersUnit.recommend_list);
                            expertUserAdapter.setTitle(recommendUsersUnit.title);
                            expertUserAdapter.notifyDataSetChanged();
                            // Example: a first page of 10 users gives offset 10; a next page of 8
                            // appended gives 18.
                            pageOffset = recommendUsersUnit.recommend_list.size();
                            if (is_refresh) {
                                concatAdapter.addDataAdapter(expertUserAdapter);
                            }
                        }
                    } else {
                        recommendUsersUnit.has_more = false;
                    }
                }
                // 关注feed
                if (ret.obj != null) {
                    List<FeedDataInHomepage> feeds = (List<FeedDataInHomepage>) ret.obj;
                    // An empty feed page leaves feedType, the list and pageOffset unchanged and
                    // only sets the host state to zero.
                    if (feeds != null && feeds.size() > 0) {
                        refreshType("feed");
                        noFavorLayout.setVisibility(View.GONE);
                        LogUtil.d("HomeFavorFeedFragment", "m_llNoFavor--------GONE");
                        if (is_refresh) {
                            setLastGetDataTime();
                            feedList.clear();
                        }

                        // Example: a refresh with 20 feeds leaves 20 items and pageOffset 20; the
                        // next page, requested at 20, appends 15, giving 35.
                        feedList.addAll(feeds);

                        if (is_refresh) {
                            concatAdapter.addDataAdapter(favorAdapter);
                        }
                        activity.state = feeds.size();
                        pageOffset = feedList.size();
                    } else {
                        activity.state = 0;
                    }
                }
                // From here on, a successful refresh also fires refreshedCallback.
                firstLoad = false;
                concatAdapter.notifyDataSetChanged();
                // A result can succeed and still carry netBroken, which adds a timeout toast.
                if (ret.netBroken)
                    ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
            } else {
                // Before any success the blank layout takes the screen and its click retries.
                // After one, the list stays and a toast shows the server message, or the timeout
                // text when there is none.
                if (!hasLoaded) {
                    blankLayout.showBlank(true);
                } else {
                    if (ret != null && !TextUtils.isEmpty(ret.msg)) {
                        ToastUtil.displayToastCenter(activity, ret.msg);
                    } else {
                        ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
                    }
                }
                activity.state = 0;
            }

            // Always ends the pull-to-refresh state, whether the result succeeded or failed.
            autoLoadListView.onRefreshComplete();
            if (ret != null && ret.ret == 0) {
                // Which has-more flag is used depends on the current mode: the feed flag from the
                // result, or the recommend unit's has_more; a failure stops auto-loading.
                if (feedType.equalsIgnoreCase("feed")) {
                    autoLoadListView.onAutoLoadComplete(ret.hasMore);
                } else if (feedType.equalsIgnoreCase("recommend")) {
                    autoLoadListView.onAutoLoadComplete(recommendUsersUnit.has_more);
                }
            } else {
                autoLoadListView.onAutoLoadComplete(false);
            }
            if (is_refresh) {
                postRefresh();
            }
        }
    }

    /**
     * Switching between "feed" and "recommend" restarts paging from zero; setting the same type
     * again keeps the offset.
     */
    public void refreshType(String type) {
        if (!feedType.equalsIgnoreCase(type)) {
            pageOffset = 0;
            feedType = type;
        }
    }

    /**
     * Keeps at most one FavorListTask. running guards against overlap and is cleared by
     * finishFavorTask or by a cancel.
     */
    private class FavorListTaskManager {
        private FavorListTask task;
        private boolean running = false;

        public FavorListTaskManager() {
        }

        public void cancelAllTask() {
            cancelGetFavorListTask();
        }

        public void setGetFavorListRunning(boolean r) {
            running = r;
        }

        /**
         * Only one list task runs at a time; a request made while one is running is dropped, not
         * queued, but a refresh replaces a running load of a later page.
         */
        public void getFavorListTask() {
            // A refresh request, with pageOffset at zero, cancels a running load of a later page
            // so the refresh can start at once.
            if (running && pageOffset == 0 && task != null && task.requestOffset != 0)
                cancelGetFavorListTask();
            if (!running) {
                running = true;
                task = new FavorListTask();
                task.execute();
            }
        }

        public void cancelGetFavorListTask() {
            // Resets running even when no task exists; the reference is dropped only if the task
            // had not finished.
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    /**
     * Starts true; set false after each successful result and back to true on logout, which
     * re-enables onGetData.
     */
    private boolean firstLoad = true;

    public void setLastGetDataTime() {
        // Stored in seconds from MeilaConst.
        lastGetDataTime = MeilaConst.currentTimeSec();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("HomeFavorFeedFragment", "------------onResume--------------");
        // Deferred flags from broadcasts are applied here, while the fragment is visible again.
        if (needNotify && concatAdapter != null) {
            concatAdapter.notifyDataSetChanged();
            needNotify = false;
        }
        if (smallImgModeChanged) {
            smallImgModeChanged = false;
            onSmallImgModeChanged();
        }

        if (needRefresh) {
            needRefresh = false;
            refreshFavorViews();
        }
        // Refreshes once the time since lastGetDataTime reaches the configured auto-refresh
        // interval, even if needRefresh already caused one just above.
        if (MeilaConst.currentTimeSec() - lastGetDataTime >= MeilaConst.getConst().getAutoRefreshIntervalInMs()) {
            refreshFavorViews();
        }
    }

    BroadcastReceiver userLoginReceiver = new FavorLoginReceiver(this);

    BroadcastReceiver userLogoutReceiver = new FavorLogoutReceiver(this);

    boolean smallImgModeChanged = false;
    BroadcastReceiver smallImgModeReceiver = new FavorFeedUpdateReceiver(this);
    /**
     * Returns to the top and redraws rows. Nothing happens before the views exist.
     */
    public void onSmallImgModeChanged() {
        if (favorAdapter != null && contentListView != null) {
            contentListView.setSelection(0);
            concatAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener recommendItemClickListener = new FavorExpertItemClickListener(this);

    BroadcastReceiver praiseReceiver = new FavorPraiseReceiver(this);

    public void doPraise(FeedDataInHomepage feedData) {
        // Sends the opposite of the current like state, so the same call likes or unlikes.
        praiseManager.doPraise(feedData.feed.jump_data, feedData.feed.jump_label, !feedData.is_like, new FavorPraiseCallback(this));
    }

    BroadcastReceiver snsStatusReceiver = new FavorUserStatusReceiver(this);

    HomePageFeedListAdapter.HomeFeedListener favorFeedItemListener = new FavorFeedActionListener(this);

    UserListAdapter.FavorListener expertUserItemListener = new FavorUserAttenListener(this);

    public void doAtten(User user) {
        int followType = user.sns_status;
        // Passes the user's current sns_status as the follow type, so the manager decides between
        // follow and unfollow.
        followManager.doFollow(followType, user.slug, MeilaJump.JumpLabel.user.name(), new FavorFollowCallback(this));
    }

    View.OnClickListener toTopClickListener = new FavorToTopClickListener(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new FavorRefreshListener(this);

    /**
     * Used by the blank layout shown when the first load fails.
     */
    View.OnClickListener blankClickListener = new FavorRetryClickListener(this);

    /**
     * Called by AutoLoadListView when the list nears its end, to request the next page from
     * pageOffset.
     */
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new FavorLoadMoreListener(this);
}
