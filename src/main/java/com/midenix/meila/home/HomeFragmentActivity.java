/*
 * Runs a home screen with three feed tabs (best, learn, favor) in a swipeable pager, whose header
 * tabs and underline views follow the selected page. onCreate builds the three fragments in a
 * fixed order, registers four broadcast receivers, sets up the header and pager, then selects the
 * best tab; onDestroy unregisters the same four receivers. switchTab keeps currentTab, the tab
 * selection, the underlines and the pager position in step, and pauses or starts each page's
 * banner loop as focus moves, as onPause and onResume also do. Login, logout, news and push
 * broadcasts update the favor fragment and the favor update tip, whose visibility also decides
 * whether opening the favor tab refreshes its views.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HomeFragmentPagerAdapter;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.User;
import com.midenix.meila.core.base.BaseHomeFragment;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.search.SearchUnitFragmentActivity;
import com.midenix.meila.widget.HomePageViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentActivity extends BaseFragmentActivityGroup {
    private final String TAG = "HomeFragmentActivity";

    private HomeFragmentPagerAdapter pagerAdapter;
    private HomeBestFeedFragment bestFragment;
    private HomeLearnFeedFragment learnFragment;
    private HomeFavorFeedFragment favorFragment;
    private List<Fragment> fragments;
    private HomePageViewPager viewPager;
    private RelativeLayout bestTab;
    private RelativeLayout learnTab;
    private RelativeLayout favorTab;
    private View bestLine;
    private View learnLine;
    private View favorLine;
    /**
     * Starts at 0, which matches no TOPIC constant, so the first switchTab call has no previous
     * page to pause. TOPIC_BEST, TOPIC_LEARN and TOPIC_FAVOR (1 to 3) map to pager positions 0 to
     * 2.
     */
    public int currentTab = 0;
    public static final int TOPIC_BEST = 1;
    public static final int TOPIC_LEARN = 2;
    public static final int TOPIC_FAVOR = 3;
    /**
     * Time of the last accepted header click, used to drop clicks that come within 500 ms of it.
     */
    private long lastSwitchTime = 0;
    private GuideHolder guideHolder;
    TextView favorUpdateTips;
    MeilaApplication app;
    /** Whether the ad dialog was already shown; GuideHolder.isAdNeedShow takes it. */
    boolean adShowState;
    /** Kept by the best feed's network listener. */
    boolean isNetConnected = true;
    /** The favor feed's query; none is set. */
    String favorQueryParam;

    /**
     * True only when the activity starts fresh, and false when it is recreated from saved state.
     */
    private boolean firstLaunch = false;

    /**
     * Set before UserInfoNumsTask starts, so later calls from onResume or the login receiver start
     * no new task while it stays true.
     */
    boolean loadStarted;

    private SharedPreferences appPreferences;
    private SharedPreferences.Editor prefsEditor;

    private TabSwitchListener tabSwitchListener;

    /**
     * Called only when a switch to the favor tab succeeds, before the favor fragment loads its
     * data.
     */
    public interface TabSwitchListener{
        public void onTabSwitch();
    }

    public static Intent getStartActIntent(Activity activity){
        Intent intent = new Intent(activity, HomeFragmentActivity.class);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fragment);

        MeilaApplication meilaApp = (MeilaApplication) this.getApplication();
        appPreferences = MeilaApplication.getAppPreferences();
        prefsEditor = appPreferences.edit();

        bestFragment = new HomeBestFeedFragment();
        learnFragment = new HomeLearnFeedFragment();
        favorFragment = new HomeFavorFeedFragment();
        // Hides the favor update tip whenever the favor feed reports that it has refreshed.
        favorFragment.setCallback(favorFeedCallback);
        // List order is pager order: 0 best, 1 learn, 2 favor. switchTab's setCurrentItem indices
        // depend on it.
        fragments = new ArrayList<Fragment>();
        fragments.add(bestFragment);
        fragments.add(learnFragment);
        fragments.add(favorFragment);

        app = (MeilaApplication) this.getApplication();

        // Each of these four receivers is unregistered in onDestroy. The action strings must match
        // the ones the senders broadcast.
        registerReceiver(userLoginReceiver, new IntentFilter("user login"));
        registerReceiver(userLogoutReceiver, new IntentFilter("user logout"));
        registerReceiver(refreshNewsReceiver, new IntentFilter("refresh_mine_news"));
        registerReceiver(pushMsgReceiver, new IntentFilter("MessageService.getPushMsg"));

        if(savedInstanceState == null){
            firstLaunch = true;
        }else{
            firstLaunch = false;
        }

        // Must run before switchTab, which uses the tab views, the underlines, viewPager and
        // pagerAdapter set up here.
        initViews();
        switchTab(TOPIC_BEST);
        guideHolder = new GuideHolder(activity);
    }

    /**
     * Does nothing when tabId is already current or is not one of the three TOPIC values. For the
     * favor tab, checkUserLogin(null) must return true, or nothing changes after the pause step.
     * For example, tapping favor from best while logged out pauses the best banner, yet currentTab
     * stays 1 and the pager stays at 0.
     */
    void switchTab(int tabId){
        if(tabId != currentTab){
            // Pauses the banner of the page being left before another page is shown. The
            // instanceof test guards the cast.
            if(currentTab != 0 && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof BaseHomeFragment){
                ((BaseHomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).pauseBannerLoper();
            }

            switch(tabId){
                case TOPIC_BEST:
                    currentTab = TOPIC_BEST;
                    bestLine.setVisibility(View.VISIBLE);
                    favorLine.setVisibility(View.GONE);
                    learnLine.setVisibility(View.GONE);
                    favorTab.setSelected(false);
                    learnTab.setSelected(false);
                    bestTab.setSelected(true);
                    viewPager.setCurrentItem(0);

                    bestFragment.startBannerLopper();

                    break;

                case TOPIC_LEARN:
                    currentTab = TOPIC_LEARN;
                    learnLine.setVisibility(View.VISIBLE);
                    favorLine.setVisibility(View.GONE);
                    bestLine.setVisibility(View.GONE);
                    bestTab.setSelected(false);
                    favorTab.setSelected(false);
                    learnTab.setSelected(true);
                    viewPager.setCurrentItem(1);

                    learnFragment.startBannerLopper();
                    break;

                case TOPIC_FAVOR:
                    if(checkUserLogin(null)){
                        currentTab = TOPIC_FAVOR;
                        favorLine.setVisibility(View.VISIBLE);
                        bestLine.setVisibility(View.GONE);
                        learnLine.setVisibility(View.GONE);
                        bestTab.setSelected(false);
                        learnTab.setSelected(false);
                        favorTab.setSelected(true);

                        if(tabSwitchListener != null){
                            tabSwitchListener.onTabSwitch();
                        }

                        if(favorFragment != null){
                            favorFragment.onGetData();
                            // The tip is shown by refreshMsgNewNum when the follow feed count is
                            // nonzero, so a visible tip means the favor views have news to show.
                            if(favorUpdateTips.getVisibility() == View.VISIBLE){
                                favorFragment.refreshFavorViews();
                            }
                        }
                        viewPager.setCurrentItem(2);

                        // Cleared once the favor tab has been shown.
                        favorPending = false;
                    }
                    break;
            }
        }
    }

    private void initViews(){
        View titleHeader = findViewById(R.id.header_main);
        LinearLayout buttonGroup = (LinearLayout)titleHeader.findViewById(R.id.button_group);
        buttonGroup.setVisibility(View.VISIBLE);
        ImageView leftImg = (ImageView)titleHeader.findViewById(R.id.left_iv);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(tabClickListener);

        TextView titleTxt = (TextView)titleHeader.findViewById(R.id.title_tv);
        titleTxt.setVisibility(View.GONE);
        ImageView rightImg = (ImageView)titleHeader.findViewById(R.id.right_iv);
        rightImg.setImageResource(R.drawable.selector_bg_title_icon_write);
        rightImg.setOnClickListener(tabClickListener);

        viewPager = (HomePageViewPager)findViewById(R.id.mv_base_pager);
        viewPager.setChildId(R.id.lv_horizontal);
        // With three pages, a limit of 3 keeps every fragment alive, so banner calls can reach
        // pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        favorUpdateTips = (TextView)findViewById(R.id.tv_favor_update_tips);
        bestTab = (RelativeLayout) titleHeader.findViewById(R.id.tab_host_best);
        bestTab.setOnClickListener(tabClickListener);
        learnTab  = (RelativeLayout) titleHeader.findViewById(R.id.tab_host_learn);
        learnTab.setOnClickListener(tabClickListener);
        favorTab = (RelativeLayout) titleHeader.findViewById(R.id.tab_host_favor);
        favorTab.setOnClickListener(tabClickListener);

        bestLine = titleHeader.findViewById(R.id.bottom_line_best);
        learnLine = titleHeader.findViewById(R.id.bottom_line_learn);
        favorLine = titleHeader.findViewById(R.id.bottom_line_favor);
    }

    @Override
    public void onResume(){
        // Runs before super.onResume. Once loadStarted is true it does nothing.
        loadTabData();
        super.onResume();

        // 返回其他页面时开启轮播
        if(pagerAdapter != null && viewPager != null){
            // Checks the index against the page count before casting the current page to start its
            // banner.
            if(viewPager.getCurrentItem() < pagerAdapter.getCount()){
                ((BaseHomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).startBannerLopper();
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(userLoginReceiver);
        unregisterReceiver(userLogoutReceiver);
        unregisterReceiver(pushMsgReceiver);
        unregisterReceiver(refreshNewsReceiver);
        super.onDestroy();
    }

    View.OnClickListener tabClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // A click within 500 ms of the last accepted one is ignored. For example, a second tap
            // 300 ms later is dropped, and the timestamp is not updated, so the 500 ms still
            // counts from the first tap.
            if(System.currentTimeMillis() - lastSwitchTime < 500){
                return;
            }
            lastSwitchTime = System.currentTimeMillis();
            Intent intent;
            switch(v.getId()){
                case R.id.tab_host_best:
                    switchTab(TOPIC_BEST);
                    break;

                case R.id.tab_host_learn:
                    switchTab(TOPIC_LEARN);
                    break;

                case R.id.tab_host_favor:
                    switchTab(TOPIC_FAVOR);
                    break;

                // The left icon opens search. The right icon only runs the login check.
                case R.id.left_iv:
                    intent = SearchUnitFragmentActivity.getStartActIntent(activity);
                    startActivity(intent);
                    break;
                case R.id.right_iv:
                    checkUserLogin(null);
                    break;
            }
        }
    };

    boolean favorPending = false;

    void loadTabData(){
        if(!loadStarted){
            loadStarted = true;
            new UserInfoNumsTask(this).execute();
        }
    }

    /**
     * Does nothing unless the local user is valid. It updates the tip state and then tells other
     * screens to refresh their news counts.
     */
    public void refreshNums(boolean forceRefresh){
        if(User.isUserValid(User.getLocalUser())){
            refreshMsgNewNum(forceRefresh);
            toldOtherActivityRefreshNews();
        }
    }

    public void refreshMsgNewNum(boolean forceRefresh){
        if(User.isUserValid(User.getLocalUser())){
            if(app != null && app.userInfoNums != null){
                // Shows the tip only on a non-forced call with a nonzero follow feed count, and
                // never hides it. The receivers call refreshNums(true), so a push message leaves
                // the tip as it was.
                if(!forceRefresh && app.userInfoNums.follow_feed_count != 0)
                    favorUpdateTips.setVisibility(View.VISIBLE);
            }
        }
    }

    BroadcastReceiver userLoginReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Starts the user info load unless loadStarted is already true, then lets the favor
            // fragment show its logged-in state.
            loadTabData();

            if(favorFragment != null){
                favorFragment.showLogin();
            }
        }
    };

    BroadcastReceiver userLogoutReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            // After logout no follow feed count applies, so the tip is hidden.
            favorUpdateTips.setVisibility(View.GONE);

            if(favorFragment != null){
                favorFragment.showLogoutMsg();
            }
        }
    };

    BroadcastReceiver refreshNewsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNums(true);
        }
    };

    BroadcastReceiver pushMsgReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent){
            refreshNums(true);
        }
    };

    HomeFavorFeedFragment.FavorRefreshedCallback favorFeedCallback = new HomeFavorFeedFragment.FavorRefreshedCallback() {
        @Override
        public void onRefreshed() {
            favorUpdateTips.setVisibility(View.GONE);
        }
    };

    @Override
    public SearchSource getSearchSource(){
        // Creates the source and its list on first use, then appends one code for the current tab
        // on every call, so the list grows with each call. For example, two calls on the best tab
        // give show_home twice. Any tab other than best or favor, including 0, adds learn_home.
        if (searchSource == null){
            searchSource = new SearchSource();
        }
        if (searchSource.sourceCodeList == null){
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        if(currentTab == TOPIC_BEST) {
            searchSource.sourceCodeList.add("show_home");
        }else if(currentTab == TOPIC_FAVOR){
            searchSource.sourceCodeList.add("fo_home");
        }else{
            searchSource.sourceCodeList.add("learn_home");
        }
        return searchSource;
    }

    /**
     * Returns the same header view that initViews searches for the tabs and icons.
     */
    public View getTitleHeaderView(){
        return findViewById(R.id.header_main);
    }

    public void setTabSwitchListener(TabSwitchListener listener){
        this.tabSwitchListener = listener;
    }

    @Override
    public void onPause(){
        // Counterpart to onResume: pauses the banner of the page on screen when the activity
        // leaves the foreground.
        super.onPause();
        ((BaseHomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).pauseBannerLoper();
    }
}
