/*
 * Android screen for the shopping home page. A non-selectable list header holds a banner carousel,
 * up to four entrance tiles and a search bar, and the sticky list below it shows product modules.
 * Loading is started by posting message 0 to a handler driven by HeaderHandlerCallback, and
 * results come back through handleHomeResult, handleMoreWareResult and handleUserInfoResult.
 * currentTabSlug is the shared key: each home result is cached under it in homeDataMap, and
 * load-more pages are appended into that cached object's last module. The four broadcast receivers
 * registered in onCreate are released again in onDestroy.
 */
package com.midenix.meila.mbuy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ModuleAdapter;
import com.midenix.meila.adapter.TabAdapter;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MBuyHome;
import com.midenix.meila.bean.MbuyMoreWare;
import com.midenix.meila.bean.MbuyShoppingCart;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.MbuyTopEntrance;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.menu.MbuyGuideHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.newbieguide.MbuyEntranceGuide;
import com.midenix.meila.util.newbieguide.MbuyTabGuide;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.stickylistheaders.WListView;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header views are built in code and then shared by listeners and receivers that get this instance
 * passed to them, so most fields are package-private.
 */
public class MbuyHomeActivity extends BaseFragmentActivityGroup {
    ImageView messageButton;
    HorizontalListView tabListView;
    StickyListHeadersListView stickyListView;
    WListView mainListView;
    private ImageView shoppingCartButton;
    LinearLayout headerContainer;
    private RelativeLayout titleBar;
    private View searchBarLayout;
    View searchBox;
    EditText searchEdit;

    private BannerPager bannerPager;
    /**
     * Passed with the banner list to BannerPager.setData each time a home result brings banners.
     */
    private final int bannerInterval = 5000;

    LinearLayout topEntranceLayout;
    View topEntranceBottomView;
    private LinearLayout entrance1Layout;
    private LinearLayout entrance2Layout;
    private LinearLayout entrance3Layout;
    private LinearLayout entrance4Layout;
    private ImageView entrance1Image;
    private ImageView entrance2Image;
    private ImageView entrance3Image;
    private ImageView entrance4Image;
    private TextView entrance1Title;
    private TextView entrance2Title;
    private TextView entrance3Title;
    private TextView entrance4Title;

    TextView cartCountText;
    /**
     * Cleared and refilled in place, rather than replaced, whenever a home result carries more
     * than one tab.
     */
    List<MbuyTab> tabs = new ArrayList<MbuyTab>();
    private List<Banner> banners = new ArrayList<Banner>();

    TabAdapter tabAdapter;
    private MeilaApplication app;
    ModuleAdapter moduleAdapter;
    MbuyTaskManager taskManager;
    boolean isLoading = false;
    int pageIndex;
    /**
     * Set only through setLastGetDataTime. It starts at 0, so the first onResume sees the full
     * current time as elapsed.
     */
    private long lastGetDataTime = 0;
    private BitmapManager imageLoader = new BitmapManager();
    Handler handler;
    MbuyGuideHelper mbuyGuide;

    /**
     * Holds the last home result per tab slug. handleMoreWareResult mutates the cached object
     * directly, so the entry keeps growing as pages arrive.
     */
    Map<String, MBuyHome> homeDataMap = new HashMap<String, MBuyHome>();
    /**
     * Records loadedProductCount per tab slug when a home result is cached.
     */
    Map<String, Integer> productCountMap = new HashMap<String, Integer>();
    Map<String, Integer> moduleCountMap = new HashMap<String, Integer>();
    String currentTabSlug;
    /**
     * Set from the size of the last module's product list on a home result, then increased by
     * pageLimit for each load-more page.
     */
    int loadedProductCount;
    /**
     * Slug of the last module in the latest home result; load-more products belong to that module.
     */
    String lastModuleSlug;
    String lastSlug = null;

    public MbuyHomeActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbuy_home);
        app = (MeilaApplication) getApplication();
        // Each receiver registered here must be unregistered in onDestroy, or the activity leaks
        // when destroyed.
        registerReceiver(loginReceiver, new IntentFilter("user login"));
        registerReceiver(logoutReceiver, new IntentFilter("user logout"));
        registerReceiver(refreshNewsReceiver, new IntentFilter("refresh_mine_news"));
        registerReceiver(pushMsgReceiver, new IntentFilter("MessageService.getPushMsg"));

        // Must follow setupList, because cartCountText is only looked up inside findViews.
        setupList();
        updateCartCount();
    }

    /**
     * findViews must come first, since the adapters, listeners and header below all use the views
     * it resolves.
     */
    private void setupList() {
        findViews();
        bindMainTabObserver();
        taskManager = new MbuyTaskManager(this);
        // handler has to exist before the sendEmptyMessage call at the end of this method.
        handler = new Handler(new HeaderHandlerCallback(this));

        moduleAdapter = new ModuleAdapter(activity, imageLoader, new MbuyCountTimeController());
        tabAdapter = new TabAdapter(activity);
        tabListView.setAdapter(tabAdapter);
        tabListView.setOnItemClickListener(tabItemClickListener);

        headerContainer.setVisibility(View.GONE);
        // The header goes in before the adapter is set, because older ListView versions reject
        // addHeaderView after setAdapter. Passing false makes the header non-selectable, so list
        // taps skip it.
        mainListView.addHeaderView(headerContainer, null, false);
        stickyListView.setAdapter(moduleAdapter);

        // Section headers scroll with the list rather than pinning to the top.
        stickyListView.setAreHeadersSticky(false);
        // Message 0 is the same message onResume posts when the auto-refresh interval has passed.
        handler.sendEmptyMessage(0);

        mbuyGuide = new MbuyGuideHelper(activity);
    }

    private void findViews() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_common);
        tabListView = (HorizontalListView) findViewById(R.id.htlistv);
        tabListView.setVisibility(View.GONE);

        // Inflated without a parent because it is attached to headerContainer further down.
        searchBarLayout = LayoutInflater.from(activity).inflate(R.layout.mbuy_search_bar, null);
        searchBox = searchBarLayout.findViewById(R.id.mbuy_searchbar_box_rl);
        searchBox.setOnClickListener(clickListener);
        searchEdit = (EditText) searchBox.findViewById(R.id.mbuy_searchbar_edit);
        searchEdit.setHint("商品搜索");
        searchEdit.setOnClickListener(clickListener);

        LinearLayout bannerLayout = (LinearLayout) View.inflate(activity, R.layout.banner_pager_view, null);
        bannerPager = (BannerPager) bannerLayout.findViewById(R.id.bvp_banner);
        bannerPager.findViews(activity);
        TextView eventTitle = (TextView) bannerLayout.findViewById(R.id.tv_event_title);
        eventTitle.setVisibility(View.GONE);

        LinearLayout entranceView = (LinearLayout) View.inflate(activity, R.layout.mbuy_home_top_entrance, null);
        bindEntranceViews(entranceView);

        // Children are stacked top to bottom in insertion order: banners, then entrance tiles,
        // then the search bar.
        headerContainer = new LinearLayout(activity);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.addView(bannerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.addView(entranceView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.addView(searchBarLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        messageButton = (ImageView) findViewById(R.id.v_msg_switch);
        messageButton.setVisibility(View.GONE);

        ImageView backButton = (ImageView) titleBar.findViewById(R.id.iv_left_item);
        TextView titleTV = (TextView) titleBar.findViewById(R.id.tv_title);
        shoppingCartButton = (ImageView) titleBar.findViewById(R.id.iv_right_item);
        titleTV.setText(R.string.title_mbuy);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.icon_atn_title_back_normal);
        shoppingCartButton.setImageResource(R.drawable.icon_btn_title_cart);
        shoppingCartButton.setVisibility(View.VISIBLE);
        cartCountText = (TextView) titleBar.findViewById(R.id.tv_right_item_unread_count);

        backButton.setOnClickListener(clickListener);

        stickyListView = (StickyListHeadersListView) findViewById(R.id.sticky_list);
        // Item and header clicks are cleared on the sticky list; taps are handled by listeners on
        // the individual views instead.
        stickyListView.setOnItemClickListener(null);
        stickyListView.setOnHeaderClickListener(null);
        mainListView = stickyListView.getListView();
        mainListView.setPullRefreshEnable(true);
        mainListView.setAutoLoadMore(true);
        // Load-more stays off until a home result contains at least one module.
        mainListView.setPullLoadEnable(false); // for load more
        mainListView.setWListViewListener(new PullRefreshListener(this));
        stickyListView.setOnScrollListener(new HomeScrollListener(this));

        bindMessageButton();
    }

    private void bindEntranceViews(View entranceView) {
        topEntranceLayout = ((LinearLayout) entranceView.findViewById(R.id.ll_mbuy_home_top_entrance));
        topEntranceBottomView = entranceView.findViewById(R.id.top_entrance_bottom);
        entrance1Layout = (LinearLayout) entranceView.findViewById(R.id.ll_mbuy_home_entrance1);
        entrance1Image = (ImageView) entranceView.findViewById(R.id.iv_mbuy_home_entrance1);
        entrance1Title = (TextView) entranceView.findViewById(R.id.tv_mbuy_home_entrance1);

        entrance2Layout = (LinearLayout) entranceView.findViewById(R.id.ll_mbuy_home_entrance2);
        entrance2Image = (ImageView) entranceView.findViewById(R.id.iv_mbuy_home_entrance2);
        entrance2Title = (TextView) entranceView.findViewById(R.id.tv_mbuy_home_entrance2);

        entrance3Layout = (LinearLayout) entranceView.findViewById(R.id.ll_mbuy_home_entrance3);
        entrance3Image = (ImageView) entranceView.findViewById(R.id.iv_mbuy_home_entrance3);
        entrance3Title = (TextView) entranceView.findViewById(R.id.tv_mbuy_home_entrance3);

        entrance4Layout = (LinearLayout) entranceView.findViewById(R.id.ll_mbuy_home_entrance4);
        entrance4Image = (ImageView) entranceView.findViewById(R.id.iv_mbuy_home_entrance4);
        entrance4Title = (TextView) entranceView.findViewById(R.id.tv_mbuy_home_entrance4);
    }

    /**
     * The observer is registered only when this activity runs inside MainActivity and that class's
     * static instance is set; otherwise tab clicks from the main screen are not observed.
     */
    private void bindMainTabObserver() {
        Activity parent = activity.getParent();
        if (parent != null && parent instanceof MainActivity) {
            if (MainActivity.instance != null)
                MainActivity.instance.addTabClickObserver(new MainTabClickObserver(this));
        }
    }

    @Override
    public void onDestroy() {
        if (bannerPager != null)
            bannerPager.onDestory();
        if (taskManager != null)
            taskManager.cancelAllTask();
        if (mainListView != null)
            mainListView.setAdapter(null);
        if (tabs != null) {
            tabListView.setAdapter(null);
        }
        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(pushMsgReceiver);
        unregisterReceiver(refreshNewsReceiver);
        super.onDestroy();
    }

    private void bindMessageButton() {
        messageButton.setOnClickListener(clickListener);
    }

    /*
     * start banners
     */
    private void setBanners(List<Banner> banners) {
        bannerPager.setData(banners, bannerInterval);
    }

    /*
     * end banners
     */

    /**
     * Refreshes the cart count and tells other activities to refresh news, if a user is logged in.
     */
    public void refreshNum() {
        // Does nothing when no valid local user exists, so a logged-out screen keeps its last
        // badge.
        if (User.isUserValid(User.getLocalUser())) {
            updateCartCount();
            toldOtherActivityRefreshNews();
        }
    }

    private void updateCartCount() {
        // The badge is hidden at 0, shows the exact number up to 99, and caps at "99+" (for
        // example, 42 shows "42" and 150 shows "99+"). Nothing changes if the user or the counts
        // are missing.
        if (User.isUserValid(User.getLocalUser()) && app != null && app.userInfoNums != null) {
            int num = app.userInfoNums.cart_number;
            if (num == 0) {
                cartCountText.setVisibility(View.GONE);
            } else {
                cartCountText.setVisibility(View.VISIBLE);
                if (num > 99)
                    cartCountText.setText("99+");
                else
                    cartCountText.setText(String.valueOf(num));
            }
        }
    }

    /**
     * Slot n is shown only when the list has at least n entries. With two entries, slots 1 and 2
     * are filled and the else branches of the third and fourth checks hide slots 3 and 4. A null
     * or empty list hides the whole entrance row.
     */
    private void bindTopEntrances(List<MbuyTopEntrance> entranceList) {
        if (entranceList == null || entranceList.size() <= 0)
            topEntranceLayout.setVisibility(View.GONE);
        else {
            topEntranceLayout.setVisibility(View.VISIBLE);
            if (entranceList != null && entranceList.size() >= 1) {
                final MbuyTopEntrance entrance = entranceList.get(0);
                entrance1Layout.setVisibility(View.VISIBLE);
                // The image URL is passed both as the source and as the final argument to
                // loadBitmap.
                imageLoader.loadBitmap(entrance1Image, entrance.img, callback, entrance.img);
                entrance1Title.setText(entrance.title);
                // Each listener captures its own entrance, so every tile opens its own item even
                // after the list is rebound.
                entrance1Layout.setOnClickListener(new EntranceClickListener(this, entrance));
            } else {
                entrance1Layout.setVisibility(View.GONE);
                entrance2Layout.setVisibility(View.GONE);
                entrance3Layout.setVisibility(View.GONE);
                entrance4Layout.setVisibility(View.GONE);
            }
            if (entranceList != null && entranceList.size() >= 2) {
                final MbuyTopEntrance entrance = entranceList.get(1);
                entrance2Layout.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(entrance2Image, entrance.img, callback, entrance.img);
                entrance2Title.setText(entrance.title);
                entrance2Layout.setOnClickListener(new EntranceClickListener(this, entrance));
            } else {
                entrance2Layout.setVisibility(View.GONE);
                entrance3Layout.setVisibility(View.GONE);
                entrance4Layout.setVisibility(View.GONE);
            }
            if (entranceList != null && entranceList.size() >= 3) {
                final MbuyTopEntrance entrance = entranceList.get(2);
                entrance3Layout.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(entrance3Image, entrance.img, callback, entrance.img);
                entrance3Title.setText(entrance.title);
                entrance3Layout.setOnClickListener(new EntranceClickListener(this, entrance));
            } else {
                entrance3Layout.setVisibility(View.GONE);
                entrance4Layout.setVisibility(View.GONE);
            }
            if (entranceList != null && entranceList.size() >= 4) {
                final MbuyTopEntrance entrance = entranceList.get(3);
                entrance4Layout.setVisibility(View.VISIBLE);
                imageLoader.loadBitmap(entrance4Image, entrance.img, callback, entrance.img);
                entrance4Title.setText(entrance.title);
                entrance4Layout.setOnClickListener(new EntranceClickListener(this, entrance));
            } else {
                entrance4Layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The four lists are cleared in place, not replaced. Any other holder of the same MBuyHome,
     * such as a homeDataMap entry, sees them empty too.
     */
    public void refreshData(MBuyHome data) {
        if (data != null) {
            if (data.modules != null)
                data.modules.clear();
            if (data.banners != null)
                data.banners.clear();
            if (data.headings != null)
                data.headings.clear();
            if (data.tabs != null)
                data.tabs.clear();
        }
    }

    void handleHomeResult(ServerResult msg) {
        // state is reset first, so it is cleared on both the success and the failure paths.
        activity.state = 0;
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MBuyHome data = (MBuyHome) msg.obj;
            LogUtil.d(logTag, "mDataMap.size ==>" + homeDataMap.size());
            if (data != null) {
                boolean hasModules = (data.modules != null && data.modules.size() > 0);
                if (hasModules) {
                    int count = data.modules.size();
                    if (count > 0) {
                        // With three modules whose last has 10 products, lastModuleSlug becomes
                        // that module's slug and loadedProductCount becomes 10. If the last module
                        // has no products, the count keeps its previous value.
                        lastModuleSlug = data.modules.get(count - 1).slug;
                        if (data.modules.get(count - 1) != null && data.modules.get(count - 1).products != null
                                && data.modules.get(count - 1).products.size() > 0)
                            loadedProductCount = data.modules.get(count - 1).products.size();
                    }
                    mainListView.setPullLoadEnable(true);
                } else {
                    mainListView.setPullLoadEnable(false);
                }
                // Passed even when modules is null, so an empty result clears the list.
                moduleAdapter.setData(data.modules);
                moduleAdapter.notifyDataSetChanged();

                // At least two tabs are needed; a single tab or none hides the tab strip.
                boolean hasTabs = (data.tabs != null && data.tabs.size() > 1);
                if (hasTabs) {
                    List<MbuyTab> tabList = data.tabs;
                    LogUtil.d(logTag, "mbuyTab " + tabList.size());
                    if (this.tabs != null) {
                        this.tabs.clear();
                        this.tabs.addAll(tabList);
                    }
                    // The first tab becomes current only when no slug is set yet, so a refresh
                    // keeps the tab the user chose.
                    if (TextUtils.isEmpty(currentTabSlug) && this.tabs != null && this.tabs.size() > 0) {
                        currentTabSlug = this.tabs.get(0).slug;
                    }
                    tabAdapter.setDataList(tabList);
                    tabAdapter.notifyDataSetChanged();
                    if (mbuyGuide.isNeedMbuyGuide()) {
                        new MbuyTabGuide(activity, findViewById(R.id.htlistv)).show();
                    }
                } else {
                    tabListView.setVisibility(View.GONE);
                }
                // Banners are replaced only when the response has some; an empty banner list
                // leaves the previous carousel in place.
                if (data.banners != null && data.banners.size() > 0) {
                    List<Banner> bannerList = data.banners;
                    if (bannerList != null) {
                        this.banners.clear();
                        this.banners.addAll(data.banners);
                        setBanners(banners);
                    }
                }
                if (data.headings != null && data.headings.size() > 0)
                    bindTopEntrances(data.headings);
                else
                    topEntranceLayout.setVisibility(View.GONE);

                // The cart listener is rebound only when the response carries cart data; otherwise
                // the previous listener stays.
                if (data.shopping_cart != null) {
                    final MbuyShoppingCart cart = data.shopping_cart;
                    shoppingCartButton.setOnClickListener(new ShoppingCartClickListener(this, cart));
                }
                // Without a current slug the result is not cached, and a later load-more then
                // finds no data to append to.
                if (!TextUtils.isEmpty(currentTabSlug)) {
                    homeDataMap.put(currentTabSlug, data);
                    productCountMap.put(currentTabSlug, loadedProductCount);
                }
            }
        } else {
            // Prefers the server's message and falls back to a generic string resource when the
            // message is empty or the result is null.
            if (msg != null && !TextUtils.isEmpty(msg.msg)) {
                ToastUtil.displayToastCenter(activity, msg.msg);
            } else {
                ToastUtil.displayToastCenter(activity, R.string.fail_to_get_data);
            }
        }
    }

    /* start view listener */

    AdapterView.OnItemClickListener tabItemClickListener = new TabItemClickListener(this);
    /**
     * Field initializers run during construction, so these listeners and the receivers below
     * already exist when onCreate uses them.
     */
    View.OnClickListener clickListener = new ViewClickListener(this);

    // end view listener

    void handleMoreWareResult(ServerResult msg) {
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            MbuyMoreWare moreWare = (MbuyMoreWare) msg.obj;
            if (moreWare != null) {
                LogUtil.d(logTag, "moreWare.has_more " + moreWare.has_more);
                // has_more alone decides whether further pages can be pulled.
                mainListView.setPullLoadEnable(moreWare.has_more);
                if (moreWare.products != null) {
                    LogUtil.d(logTag, "mModuleSlug" + lastModuleSlug);
                    List<WareItem> moreWares = moreWare.products;
                    // Adds pageLimit, not the number received. With 10 loaded and a limit of 20,
                    // the count becomes 30 even if only 5 products arrived.
                    loadedProductCount += pageLimit;
                    MBuyHome data = homeDataMap.get(currentTabSlug);
                    if (moreWares != null && moreWares.size() > 0 && data != null) {
                        if (data.modules != null && data.modules.size() > 0)
                        {
                            // more products belong to the last module
                            int len = data.modules.size();
                            // Appends into the cached home data, assuming the last module's
                            // products list is non-null. The adapter is then handed the
                            // accumulated modules.
                            data.modules.get(len - 1).products.addAll(moreWares);
                            moduleAdapter.setData(data.modules);
                            moduleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A missing or failed page turns load-more off until a new home result enables it
                // again.
                mainListView.setPullLoadEnable(false);
            }
        } else {
            mainListView.setPullLoadEnable(false);
        }
    }

    BroadcastReceiver loginReceiver = new LoginReceiver(this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    BroadcastReceiver pushMsgReceiver = new PushMsgReceiver(this);
    BroadcastReceiver refreshNewsReceiver = new RefreshNewsReceiver(this);

    // for user info refresh
    final void handleUserInfoResult(ServerResult msg) {
        // The counts are copied into the application's shared object, saved, and then used to
        // refresh the cart badge through refreshNum.
        if (msg != null && msg.ret == 0 && msg.obj != null) {
            UserInfoNums num = (UserInfoNums) msg.obj;
            app.userInfoNums.copy(num);
            if (app.userInfoNums != null) {
                UserInfoNums.saveNum(app.userInfoNums);
            }

            refreshNum();
        }
    }

    public static Intent getStartActIntent(Context mContext) {
        return new Intent(mContext, MbuyHomeActivity.class);
    }

    // step 1 cancels the touch on the given view, step 0 shows the entrance guide
    final void handleGuideStep(View msgView, int guideStep, View topEntranceIcon) {
        // Any step other than 0 or 1 does nothing.
        if (guideStep == 1) {
            msgView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        } else if (guideStep == 0) {
            new MbuyEntranceGuide(activity, topEntranceIcon).show();
        }
    }

    public void setLastGetDataTime() {
        // Stores the current time from MeilaConst.currentTimeSec, which onResume compares against
        // to decide whether to reload.
        lastGetDataTime = MeilaConst.currentTimeSec();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 0 is posted again only once the difference from lastGetDataTime reaches the
        // configured auto-refresh interval.
        if (MeilaConst.currentTimeSec() - lastGetDataTime >= MeilaConst.getConst().getAutoRefreshIntervalInMs()) {
            handler.sendEmptyMessage(0);
        }
        // Message 88 is posted on every resume, whether or not a reload was triggered.
        handler.sendEmptyMessage(88);
    }
}
