/*
 * Builds a home feed screen whose list carries a header made of a search bar, a banner pager and a
 * strip of group buttons, then fills it from the server. onCreate builds the views once and starts
 * UnitLoadTask through loadUnitList, and onUnitListLoaded applies the returned ServerResult.
 * Group, banner and feed data are replaced only when the result is for the first page; later
 * results only append feed units. currentPage holds the number of units already loaded and doubles
 * as the offset for the next load. The listeners, receivers and handler callback are built with a
 * reference to this activity and reach back into its package-private fields and static helpers.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HomepageUnitAdapter;
import com.midenix.meila.home.HomeDataCallback;
import com.midenix.meila.home.ListScope;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.HomeTag;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.HuatiGroupWidget;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivityGroup {

    /**
     * The editor below is made once from these preferences and reused; showTopicGuideOnParent
     * writes and commits through it.
     */
    SharedPreferences appPreferences;
    SharedPreferences.Editor prefsEditor;

    AutoLoadListView pullListView;
    ListView innerListView;
    LinearLayout headerContainer;

    // 分组按钮
    View huatiGroupContainer;
    View groupLeftArrow, groupRightArrow;
    View groupItemView, groupMoreView;
    HuatiGroupWidget huatiGroupWidget;
    /**
     * Created in onCreate rather than here, so it is null before onCreate runs. Results are
     * cleared and refilled in place, so the widget given this list keeps the same instance.
     */
    public List<MassItem> huatiGroupItems;

    // banner
    BannerPager bannerPager;
    /**
     * Replaced only by first-page results; banners in later pages are ignored.
     */
    List<Banner> bannerItems = new ArrayList<Banner>();

    HomepageUnitAdapter huatiAdapter;
    /**
     * The adapter built in onCreate wraps this exact list, so it must be changed in place and
     * followed by notifyDataSetChanged.
     */
    List<HomepageUnit> huatiUnits = new ArrayList<HomepageUnit>();

    ListScope listScope = ListScope.all;

    /**
     * Starts at 5000 ms. A first-page result with more than one banner can replace it with its
     * obj3 value in seconds times 1000, so 3 becomes 3000. setData runs before that update in the
     * same call, so a new interval reaches the pager at the next first-page load.
     */
    int bannerIntervalMs = 5000;
    int bannerIndex = 0;

    /**
     * True while the topic guide may still be scheduled; cleared once the parent MainActivity
     * shows it.
     */
    boolean topicGuideShown = true;
    ImageView guideButton; // 话题引导按钮
    ImageView topicSearchButton; // 话题搜索按钮
    View topicBarView; // 话题搜索框

    TextView titleView;
    User currentUser;
    HomeTag homeTag;

    MassItem selectedHuatiGroup; // 选中的分组
    int pendingPageOffset = 0;
    /**
     * Set when the activity is built, again in onCreate and on every load result; onResume
     * measures the elapsed time from it.
     */
    long lastRefreshTimeMs = System.currentTimeMillis();

    /**
     * This 200 is a placeholder; onCreate replaces it with 200 dp converted to pixels for the
     * current screen.
     */
    int minSwipeDistancePx = 200;

    /**
     * Guards the view building in onCreate so it runs at most once per instance.
     */
    boolean viewsInitialized = false; // 各个view是否初始化
    DisplayMetrics displayMetrics = null; // 屏幕参数

    /**
     * Created in onCreate around HomeMessageCallback; it receives message 22 at the end of
     * onCreate and the delayed message 16 from checkTopicGuide.
     */
    Handler uiHandler;
    /**
     * Built at field initialisation, so it posts to the looper of the thread that constructs the
     * activity.
     */
    Handler mainHandler = new Handler();
    UnitTaskHolder unitTaskHolder;
    /**
     * Holds the number of units loaded so far, not a page number; 0 marks the next result as a
     * first page. For example, 20 units and then 15 more leave it at 35.
     */
    int currentPage = 0;
    View.OnClickListener clickListener = new HomeClickListener(this);

    // 获取话题列表回调
    HomeDataCallback unitCallback = new UnitDataCallbackImpl(this);

    BitmapManager scrollStateTracker = new BitmapManager();

    // 刷新监听
    PullToRefreshBase.OnRefreshListener pullRefreshListener = new PullRefreshListener(this);

    // 自动加载监听
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new AutoLoadBridgeListener(this);

    // 监听user login
    BroadcastReceiver userLoginReceiver = new UserLoginReceiver(this);

    // 监听user logout
    BroadcastReceiver userLogoutReceiver = new UserLogoutReceiver(this);

    /**
     * 处理话题列表、分组和banner的加载结果
     */
    @SuppressWarnings("unchecked")
    static void onUnitListLoaded(HomeActivity activity, ServerResult result) {
        activity.dismissProgressDlg();
        activity.lastRefreshTimeMs = System.currentTimeMillis();
        // Captured before currentPage is updated below, so the group, unit, banner and interval
        // sections of one result all agree on whether it is the first page.
        boolean isFirstPage = activity.currentPage <= 0;

        // A ret of 0 is the only case treated as success; groups are taken only from first-page
        // results.
        if (isFirstPage && result != null && result.ret == 0 && result.obj4 != null) {
            List<MassItem> groups = (List<MassItem>) result.obj4;
            if (groups != null) {
                activity.huatiGroupItems.clear();
                activity.huatiGroupItems.addAll(groups);
                LogUtil.d(activity.tag, "get huatigroup: " + activity.huatiGroupItems.size());
                activity.huatiGroupWidget.setData(activity.huatiGroupItems);
                // The container starts GONE in onCreate and becomes visible only once groups have
                // arrived.
                activity.huatiGroupContainer.setVisibility(View.VISIBLE);
            } else {
                LogUtil.e(activity.tag, "get huatigroup return null1");
            }
        }

        if (result != null && result.ret == 0 && result.obj != null) {
            List<HomepageUnit> units = (List<HomepageUnit>) result.obj;
            if (units != null) {
                LogUtil.d(activity.tag, "GetHuatiTask get huatiUnit: " + units.size());
                // A first page replaces the feed, and later pages append to it.
                if (isFirstPage) {
                    activity.huatiUnits.clear();
                }
                activity.huatiUnits.addAll(units);
                activity.huatiAdapter.notifyDataSetChanged();
                // Records the size of this batch; a missing batch or failed request sets it to 0
                // in the branches below.
                activity.lastPageCount = units.size();
                activity.currentPage = activity.huatiUnits.size();
                LogUtil.d(activity.tag, "GetHuatiTask, now huati listsize: " + activity.huatiUnits.size());
            } else {
                LogUtil.e(activity.tag, "GetHuatiTask get huati null");
                activity.lastPageCount = 0;
            }
        } else {
            LogUtil.e(activity.tag, "GetHuatiTask huati failed");
            activity.lastPageCount = 0;
        }

        if (result != null && result.ret == 0 && result.obj2 != null) {
            List<Banner> banners = (List<Banner>) result.obj2;
            if (banners != null) {
                LogUtil.d(activity.tag, "GetHuatiTask get banner: " + banners.size());
                if (isFirstPage) {
                    activity.bannerItems.clear();
                    activity.bannerItems.addAll(banners);
                    activity.bannerPager.setData(activity.bannerItems, activity.bannerIntervalMs);
                }
                LogUtil.d(activity.tag, "GetHuatiTask, now huati listsize: " + activity.huatiUnits.size());
            } else {
                LogUtil.e(activity.tag, "GetHuatiTask get banner null");
            }
        } else {
            LogUtil.e(activity.tag, "GetHuatiTask banner failed");
        }

        // 服务器返回的banner轮播间隔，单位秒
        if (result != null && result.ret == 0 && result.obj3 != null && isFirstPage && activity.bannerItems.size() > 1) {
            activity.bannerIntervalMs = ((Integer) result.obj3).intValue() * 1000;
        }

        // The list is hidden in onCreate and shown on the first result of any kind, even a failed
        // one.
        if (activity.pullListView.getVisibility() != View.VISIBLE) {
            activity.pullListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 需要时延迟显示话题引导
     */
    static void checkTopicGuide(HomeActivity activity) {
        // A missing preference counts as true, so on a fresh install the guide is scheduled one
        // second later through message 16.
        if (activity.topicGuideShown && activity.appPreferences.getBoolean("topic_icon_slide_guide", true)) {
            activity.uiHandler.sendEmptyMessageDelayed(16, 1000L);
        }
    }

    /**
     * 在主Activity上显示话题引导，并记录已显示
     */
    static void showTopicGuideOnParent(HomeActivity activity) {
        // Outside MainActivity nothing is shown or recorded, and the preference stays true.
        if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
            ((MainActivity) activity.getParent()).showTopicGuide(true);
            // commit writes synchronously, so later launches skip the guide.
            activity.prefsEditor.putBoolean("topic_icon_slide_guide", false);
            activity.prefsEditor.commit();
            activity.topicGuideShown = false;
        }
    }

    /**
     * Pairs with onCreate, which reads the "huati_group" extra. A launch outside MainActivity
     * needs this extra, because onCreate reads the group's title for the header.
     */
    public static Intent getStartActIntent(Activity act, MassItem huatiGroup) {
        Intent intent = new Intent(act, HomeActivity.class);
        intent.putExtra("huati_group", huatiGroup);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        huatiGroupItems = new ArrayList<MassItem>();

        modeValue = 1;
        // Must exist before checkTopicGuide or the message 22 below can post to it.
        uiHandler = new Handler(new HomeMessageCallback(this));

        appPreferences = ((MeilaApplication) getApplication()).getAppPreferences();
        prefsEditor = appPreferences.edit();
        lastRefreshTimeMs = System.currentTimeMillis();

        displayMetrics = getResources().getDisplayMetrics();
        minSwipeDistancePx = ToastUtil.dip2px(currentActivity, 200.0F);

        currentUser = (User) getIntent().getSerializableExtra("user");
        selectedHuatiGroup = (MassItem) getIntent().getSerializableExtra("huati_group");
        LogUtil.d(tag, "onCreate, isInUserHomepage: " + listScope);
        // Registered on each onCreate and balanced by the unregister calls in onDestroy.
        registerReceiver(userLoginReceiver, new IntentFilter("user login"));
        registerReceiver(userLogoutReceiver, new IntentFilter("user logout"));

        if (viewsInitialized == false)
        {
            viewsInitialized = true;
            huatiAdapter = new HomepageUnitAdapter(this, huatiUnits);
            Activity act = getParent();

            View headerView = findViewById(R.id.header_view);
            View header_home = headerView.findViewById(R.id.header_img_view);
            header_home.setOnClickListener(clickListener);
            titleView = (TextView) headerView.findViewById(R.id.header_title_text);

            ImageView leftButton = (ImageView) headerView.findViewById(R.id.header_btn_left);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(clickListener);
            leftButton.setImageResource(R.drawable.btn_search);

            ImageView rightButton = (ImageView) headerView.findViewById(R.id.header_btn_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(clickListener);
            rightButton.setImageResource(R.drawable.btn_notice);

            // Inside the MainActivity tab host the header is hidden. Otherwise the title comes
            // from selectedHuatiGroup, which must then be non-null.
            if (act != null && act instanceof MainActivity)
            {
                headerView.setVisibility(View.GONE);
            }
            else
            {
                headerView.setVisibility(View.VISIBLE);

                titleView.setText(selectedHuatiGroup.title);
            }

            View menuView = View.inflate(currentActivity, R.layout.imglist_item_topic_bar, null);
            topicBarView = menuView.findViewById(R.id.gnl_search);
            topicBarView.setOnClickListener(clickListener);

            EditText searchEdit = (EditText) topicBarView.findViewById(R.id.et_search);
            searchEdit.setHint(R.string.search_topic);
            searchEdit.setOnClickListener(clickListener);

            LinearLayout bannerContainer = (LinearLayout) View.inflate(currentActivity, R.layout.list_item_banner, null);
            bannerPager = (BannerPager) bannerContainer.findViewById(R.id.bannerpager);
            bannerPager.findViews(currentActivity);
            TextView bannerTitleView = (TextView) bannerContainer.findViewById(R.id.txt_banner_title);
            bannerTitleView.setVisibility(View.GONE);

            huatiGroupContainer = View.inflate(currentActivity, R.layout.fragment_group, null);
            huatiGroupContainer.setVisibility(View.GONE);
            groupLeftArrow = huatiGroupContainer.findViewById(R.id.group_arrow_left);
            // Both arrows start invisible until something else changes their visibility.
            groupLeftArrow.setVisibility(View.INVISIBLE);
            groupRightArrow = huatiGroupContainer.findViewById(R.id.group_arrow_right);
            groupRightArrow.setVisibility(View.INVISIBLE);
            groupItemView = huatiGroupContainer.findViewById(R.id.group_item);
            groupMoreView = huatiGroupContainer.findViewById(R.id.group_more);
            groupLeftArrow.setOnClickListener(clickListener);
            groupRightArrow.setOnClickListener(clickListener);
            groupItemView.setOnClickListener(clickListener);
            groupMoreView.setOnClickListener(clickListener);
            huatiGroupWidget = (HuatiGroupWidget) huatiGroupContainer.findViewById(R.id.grouplayout);
            huatiGroupWidget.setHGroupClickListener(new HuatiGroupClickListener(this));
            huatiGroupWidget.setPageScrollListener(new PageScrollListener(this));

            pullListView = (AutoLoadListView) findViewById(R.id.lv_brand);
            innerListView = pullListView.getRefreshableView();
            pullListView.setOnScrollListener(new ListScrollListener(this));

            headerContainer = new LinearLayout(currentActivity);
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the order of these calls gives the
            // stacking of search bar, banners and groups.
            headerContainer.addView(menuView, -1, -2);
            headerContainer.addView(bannerContainer, -1, -2);
            headerContainer.addView(huatiGroupContainer, -1, -2);
            // Added before setAdapter, which older Android versions require. The false flag makes
            // the header unselectable.
            innerListView.addHeaderView(headerContainer, null, false);
            innerListView.setAdapter(huatiAdapter);

            pullListView.setOnRefreshListener(pullRefreshListener);
            pullListView.setAutoLoadListener(autoLoadListener);
            // Stays hidden until onUnitListLoaded makes it visible.
            pullListView.setVisibility(View.GONE);

            guideButton = (ImageView) findViewById(R.id.img_guide);
            guideButton.setOnClickListener(clickListener);
            guideButton.setVisibility(View.GONE);

            topicSearchButton = (ImageView) findViewById(R.id.img_topic_search);
            topicSearchButton.setOnClickListener(clickListener);
            topicSearchButton.setVisibility(View.GONE);

            // Starts the first load while currentPage is still 0, so its result is handled as the
            // first page.
            loadUnitList();
        }

        // Runs outside the initialisation guard, so the tab observer is added on every onCreate
        // while hosted in MainActivity.
        Activity act = getParent();

        if (act != null && act instanceof MainActivity)
        {
            if (MainActivity.instance != null)
            {
                MainActivity.instance.addTabClickObserver(new TabClickObserverImpl(this));
            }
        }

        // Created after the first load has already started.
        unitTaskHolder = new UnitTaskHolder(this);
        uiHandler.sendEmptyMessage(22);
    }

    @Override
    protected void onDestroy() {
        // These must match the registrations in onCreate, because unregisterReceiver throws for a
        // receiver that is not registered.
        unregisterReceiver(userLoginReceiver);
        unregisterReceiver(userLogoutReceiver);
        if(innerListView!=null){
            // Detaches the adapter so the list stops holding it and the huatiUnits it wraps.
            innerListView.setAdapter(null);
        }
        if (unitTaskHolder != null)
        {
            unitTaskHolder.cancelAllTask();
        }
        super.onDestroy();
        LogUtil.d(tag, "onDestroy");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d(tag, "onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, "onResume");

        // When the configured refresh interval has passed since the last result, currentPage is
        // reset to 0 so the new result replaces groups, banners and feed rather than appending.
        if (System.currentTimeMillis() - lastRefreshTimeMs > MeilaConst.getConst().getRefreshIntervalInMs())
        {
            LogUtil.d(tag, "跟上次打开超过6小时，自动刷新");
            currentPage = 0;
            loadUnitList();
        }
    }

    /**
     * 获取单元列表
     */
    final void loadUnitList() {
        LogUtil.d(tag, "getUnitList");

        // Each call builds a new task. To get a full reload rather than an appended page, set
        // currentPage to 0 first, as onResume does.
        final UnitLoadTask task = new UnitLoadTask(this);
        task.execute();
    }

    /**
     * 延迟刷新
     */
    final void scheduleDelayedRefresh() {
        // Posts the refresh runnable 300 ms later on mainHandler instead of running it now.
        mainHandler.postDelayed(new DelayedRefreshRunnable(this), 300);
    }

}
