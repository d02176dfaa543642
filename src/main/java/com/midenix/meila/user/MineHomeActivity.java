/*
 * Shows the signed-in user's home screen: a pull-to-refresh list with a header (check-in button
 * and task tip) above rows built from the user's bar data, plus a top area with avatar, name,
 * level, score and coin counts. onCreate wires the views, registers four broadcast receivers and
 * posts message 22, which asks MineDataLoader for home info; results come back through
 * dataCallback. The static sRefreshOnResume flag makes onResume post message 22 once more, and is
 * set before leaving for check-in or the coin mall. While the list scrolls, reSuspendHeaderView
 * maps the header's offset onto the avatar's position, scale and fade.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MineGridAdapter;
import com.midenix.meila.adapter.MineMenuAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.userhome.MineDataLoader;
import com.midenix.meila.bean.TaskTip;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.BadgeUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.RoundSimpleImageView;
import com.midenix.meila.widget.userview.UserHeadIconView;

public class MineHomeActivity extends com.midenix.meila.menu.BaseActivityGroup implements View.OnClickListener {
    String TAG = "MineHomeActivity";

    /**
     * Shared by every instance because it is static; onResume reads and clears it, so each time it
     * is set true gives exactly one reload.
     */
    public static boolean sRefreshOnResume = true;//为true时，onResume中刷新1次页面

    /**
     * Message 22 starts the home-info task and message 33 opens check-in; returning false passes
     * the message on to the Handler's own handleMessage, which does nothing for a plain Handler.
     */
    class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22://加载用户首页信息
                    loadHomeInfo();
                    break;
                case 33://签到
                    // Set before leaving so that coming back from check-in reloads the home data
                    // through onResume.
                    sRefreshOnResume = true;//需刷新页面
                    startActivity(CheckActivity.getStartActIntent(currentActivity, null), currentActivity);
                    break;
            }

            return false;
        }

        private void loadHomeInfo() {
            if (mineDataLoader != null) {
                mineDataLoader.startUserHomeInfoTask();
            }
        }
    }

    //================================start 界面初始化===============================
    private MeilaApplication app;
    private UserHeadIconView topHeadIconView;
    private View nameParentLayout;
    private ImageView genderIcon;
    private TextView levelTextView;
    private TextView nameTextView;
    RoundSimpleImageView avatarView;
    private TextView meifenCountView;
    private TextView meifenTipsView;
    private ImageView meifenDotView;
    private TextView meibiCountView;
    private TextView meibiTipsView;
    private ImageView meibiDotView;
    private View suspendInfoLeft1,suspendInfoLeft2;
    User user;
    RelativeLayout blurBackground;
    /** 置顶的展示个人信息view */
    private View upperLayout;
    /**计算滚动比例*/
    private float scrollRatio;
    private View gradientView;
    /**
     * Scroll distance at which the header counts as fully collapsed; like the other static sizes
     * it is read from MeilaApplication.instance when the class loads, so the application object
     * must exist before this class is first used.
     */
    public static final int suspendHeightPx = MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_316);//滑动置顶时距离顶部距离
    /**
     * Avatar scale at full collapse. For example, dimensions of 40 px and 80 px give 0.5, so the
     * avatar ends at half its size.
     */
    public static final float suspendScaleRatio = (float)MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_64_w750)/MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_136_w750);

    /**
     * Average of two dimensions. For example, 80 px and 40 px give 60 px. initScrollRatio uses it
     * as the total upward shift of the avatar at full collapse.
     */
    public static final int toolbarHeightPx = (MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_88) +MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_64_w750))/2;
    /**
     * Height of upperLayout at zero scroll; reSuspendHeaderView lowers it by up to
     * suspendHeightPx.
     */
    public static final int headerHeightPx = MeilaApplication.instance.getResources().getDimensionPixelOffset(R.dimen.px_404);//初始headerview距离顶部距离
    private ImageView userTypeIcon;
    private View taskContainer;//任务提示layout
    private TextView guideTipsTextView;//任务提示
    private ImageView messageIcon;
    private ImageView settingIcon;
    private CheckedTextView checkinTextView;//签到
    private TextView messageCountView;
    BadgeUtils messageBadgeManager;
    private View checkinButton;
    AutoLoadListView pullListView;
    ListView listView;
    private static boolean sDebugMode = true;

    private SharedPreferences appPreferences;
    private SharedPreferences.Editor preferencesEditor;
    private BitmapManager helper;
    private MainActivity.TabClickObserver tabClickObserver;
    private View listHeaderView;
    private GuideHolder menuHelper;
    private MultiplicityAdapter listAdapter;
    MineDataLoader  mineDataLoader;
    Handler uiHandler = new Handler(new MineHomeRefreshHandler(this));

    public final int pageSize = 15;
    public final int maxItemCount = 50;

    //===================================  end 界面初始化===============================
    public static Intent getStartActIntent(Context c, String user_slug, String user_name) {
        // The extra keys contain spaces, so any reader must use exactly "user slug" and "user
        // name".
        Intent it = new Intent(c, MineHomeActivity.class);
        it.putExtra("user slug", user_slug);
        it.putExtra("user name", user_name);
        return it;
    }

    /**
     * A width or height of 0 falls back to the drawable's minimum size. Bounds must be set here
     * because setCompoundDrawables draws with the bounds it is given.
     */
    private Drawable getRankIcon(int width , int height){
        Drawable d = getResources().getDrawable(R.drawable.rank_icon_l);
        d.setBounds( 0, 0 , width == 0 ? d.getMinimumWidth() : width, height ==0 ? d.getMinimumHeight() : height);
        return d;
    }

    /**
     * Created in onCreate; onResume depends on it, which works because onResume always runs after
     * onCreate.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home);
        helper = new BitmapManager(this);
        messageBadgeManager = new BadgeUtils(currentActivity);
        // Inside an activity group, later launches and the list-header inflation go through the
        // parent group instead of this child activity.
        if (getParent() != null && getParent() instanceof BaseActivityGroup) {
            this.currentActivity = (BaseActivityGroup) getParent();
        }
        app = (MeilaApplication) getApplication();
        user = User.getLocalUser();
        handler = new Handler(new MessageCallback());

        mineDataLoader = new MineDataLoader();
        // The callback is registered before message 22 is posted, so the first result cannot
        // arrive without a listener.
        mineDataLoader.setOnGetMineDataCallback(dataCallback);

        // initViews ends by calling refreshUserViews with the locally stored user, so cached data
        // is drawn before the network load returns. It must run after the loader exists because
        // refreshBars uses the adapters it creates.
        initViews();
        // Must run before the first scroll event, because reSuspendHeaderView multiplies by
        // scrollRatio.
        initScrollRatio();

        Activity parent = getParent();
        // The tab observer is added only when hosted by MainActivity; onDestroy removes it under
        // the same condition.
        if (parent != null && parent instanceof MainActivity && MainActivity.instance != null) {
            tabClickObserver = new MineHomeTabClickListener(this);
            MainActivity.instance.addTabClickObserver(tabClickObserver);
        }

        // Each receiver registered here must be unregistered in onDestroy, or the framework
        // reports it as leaked.
        IntentFilter filter = new IntentFilter("refresh_do_gift_number");
        registerReceiver(giftNumberReceiver, filter);

        filter = new IntentFilter("user info changed");
        registerReceiver(userInfoReceiver, filter);

        filter = new IntentFilter("action_coin_need_refresh");
        registerReceiver(coinRefreshReceiver, filter);

        filter = new IntentFilter("action_check_status_need_refresh");
        registerReceiver(checkStatusReceiver, filter);

        // Starts the first home-info load through MessageCallback.
        handler.sendEmptyMessage(22);
        app = (MeilaApplication)this.getApplication();
        appPreferences = MeilaApplication.getAppPreferences();
        preferencesEditor = appPreferences.edit();
        Activity main = getParent();
        if (main == null) {
            main = currentActivity;
        }
        menuHelper = new GuideHolder(currentActivity);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id. Most statistics calls are wrapped so that a logging failure still
        // lets the navigation happen.
        switch (view.getId()) {
            case R.id.iv_message://消息
                // The message screen opens only when checkUserLogin returns true.
                if (checkUserLogin(null)) {
                    try {
                        StatFunctions.log_click_userhome_messageicon();
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                    startActivity(MessageTypeActivity.getStartActIntent(currentActivity, false));
                }
                break;
            case R.id.iv_setting://设置
                try {
                    StatFunctions.log_click_userhome_settingsbutton();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                openSettings();
                break;
            // The large avatar and the name share one path, which does nothing until the user has
            // a non-empty slug.
            case R.id.iv_user_icon:
            case R.id.user_icon_iv:
            case R.id.user_name_tv:
                if (user != null && !TextUtils.isEmpty(user.slug)) {
                    try {
                        StatFunctions.log_click_userhome_avatar();
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                    currentActivity.startActivity(UserInfoCenterActivity.getStartActIntent(currentActivity, user.slug), currentActivity);
                }
                break;
            case R.id.user_checkin_btn:
                checkIn();
                break;
            case R.id.user_suspend_info_l1:
                startActivity(WebViewActivity.getStartActIntent(currentActivity, "/score/task/","我的成长值记录"),currentActivity);
                StatFunctions.log_click_userhome_scoreicon();
                break;
            case R.id.user_suspend_info_line_l2:
                // Coins may change in the mall, so the flag forces a reload when this screen
                // resumes.
                sRefreshOnResume = true;
                startActivity(WebViewActivity.getStartActIntent(currentActivity, "/coin_mall/goods/", null),currentActivity);
                StatFunctions.log_click_userhome_coinicon();
                break;
            case R.id.iv_user_type:
                // Uses the one-argument platform startActivity rather than the two-argument
                // variant used above.
                startActivity(WebViewActivity.getStartActIntent(currentActivity,AppConfig.authBaseUrl,null));
                break;
        }
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new MineHomeRefreshListener(this);

    /**
     * 每次onResume，按需刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        messageBadgeManager.onResume();
        // Check-and-clear: the flag is reset before posting, so repeated resumes do not reload
        // again until something sets it.
        if (sRefreshOnResume) {
            sRefreshOnResume = false;
            handler.sendEmptyMessage(22);
        }
    }

    /**
     * Maps how far the list header has moved into collapse progress. With suspendHeightPx = 300
     * and a scroll of 150: desScroll is 150, upperLayout shrinks by 150, alpha is 0.5, and with
     * suspendScaleRatio 0.5 the scale is 1 - 0.5 * 0.5 = 0.75. Any exception is logged instead of
     * thrown, so a bad frame cannot crash scrolling.
     */
    public void reSuspendHeaderView(){
        try{
            int[] headerLocation = new int[2];
            int[] listViewLocation = new int[2];
            listView.getLocationOnScreen(listViewLocation);
            listHeaderView.getLocationOnScreen(headerLocation);
            // Screen-space distance between the header's top and the list's top; the absolute
            // value makes the sign of the offset irrelevant.
            int scrollY = Math.abs(headerLocation[1] - listViewLocation[1]);
            LogUtil.i(TAG,"scrollY:" +scrollY);
            // With suspendHeightPx = 300, the icons switch from white to black once the scroll
            // passes 180 px.
            if(scrollY <= suspendHeightPx*0.6){
                messageIcon.setImageResource(R.drawable.selector_icon_bar_message_white);
                settingIcon.setImageResource(R.drawable.selector_icon_bar_setting_white);
            }else{
                messageIcon.setImageResource(R.drawable.selector_icon_bar_message_black);
                settingIcon.setImageResource(R.drawable.selector_icon_bar_setting_black);
            }
            // At or past full collapse, the small top avatar replaces the large one.
            topHeadIconView.setVisibility(scrollY >= suspendHeightPx ? View.VISIBLE : View.INVISIBLE);
            avatarView.setVisibility(scrollY >= suspendHeightPx ? View.GONE : View.VISIBLE);
            // Clamped so that height, translation, scale and alpha stop changing after full
            // collapse.
            int desScroll = Math.min(suspendHeightPx,scrollY);
            ViewGroup.LayoutParams pzParams =  upperLayout.getLayoutParams();
            pzParams.height = headerHeightPx - desScroll;
            upperLayout.setLayoutParams(pzParams);
            // Because scrollRatio is toolbarHeightPx / suspendHeightPx, the avatar moves up by
            // exactly toolbarHeightPx at full collapse.
            float translation =  - desScroll * scrollRatio;

            ViewCompat.setTranslationY(avatarView,translation);
            LogUtil.i(TAG,"translationY:" + translation);
            float scaleRatio = 1 - (float)desScroll/suspendHeightPx*(1-suspendScaleRatio);
            ViewCompat.setPivotX(avatarView,0);
            // Half the measured width is used as the vertical pivot, which is the avatar's centre
            // only when the avatar is square.
            ViewCompat.setPivotY(avatarView,avatarView.getMeasuredWidth()/2);
            ViewCompat.setScaleX(avatarView,scaleRatio);
            ViewCompat.setScaleY(avatarView,scaleRatio);
            LogUtil.i(TAG,"scale:" +scaleRatio);
            // Runs from 0 to 1: the gradient fades in while the name row and type icon fade out by
            // the same amount.
            float alpha = (float)desScroll/suspendHeightPx;
            ViewCompat.setAlpha(gradientView,alpha);
            ViewCompat.setAlpha(nameParentLayout,1-alpha);
            ViewCompat.setAlpha(userTypeIcon,1-alpha);

        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        messageBadgeManager.onDestroy();
        // The four unregister calls and the task cancel share one try, so an exception from an
        // earlier call skips the ones after it.
        try {
            unregisterReceiver(giftNumberReceiver);
            unregisterReceiver(userInfoReceiver);
            unregisterReceiver(coinRefreshReceiver);
            unregisterReceiver(checkStatusReceiver);
            if (mineDataLoader != null)
                mineDataLoader.cancelAllTask();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        Activity parent = getParent();
        // Same condition as the registration in onCreate, plus a null check in case the observer
        // was never created.
        if (parent != null && parent instanceof MainActivity && MainActivity.instance != null && tabClickObserver != null) {
            MainActivity.instance.removeTabClickObserver(tabClickObserver);
        }
        super.onDestroy();
    }

    //用户信息改变时广播出去
    final void sendUserInfoBroadcast() {
        // Receivers must match this exact action string. Passing user as an extra requires User to
        // be Serializable or Parcelable.
        Intent intent = new Intent("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO");
        intent.putExtra("user", user);
        sendBroadcast(intent);
    }

    /**
     * 用户信息刷新
     */
    final void refreshUserViews() {
        // Each step checks for a null user itself, so this is harmless before any data has loaded.
        refreshTaskTip();
        refreshUserInfo();
        refreshBars();
    }

    /**
     * 刷新guide tips
     */
    private void refreshTaskTip(){
        //任务提示
        if(user!=null && user.my_data!=null){
            // The visibility is set again in both branches below; the container stays shown only
            // when the tip has a non-empty desc.
            taskContainer.setVisibility(View.VISIBLE);
            final TaskTip tip = user.my_data.task_tip;
            if(tip!=null && !StringUtils.isEmpty(tip.desc)){
                guideTipsTextView.setText(tip.desc);
                taskContainer.setVisibility(View.VISIBLE);
                taskContainer.setOnClickListener(new MineHomeTaskTipClickListener(this, tip));
            }else{
                taskContainer.setVisibility(View.GONE);
                // Clearing the listener keeps a hidden container from reacting to a stale tip.
                taskContainer.setOnClickListener(null);
            }
        }else{
            taskContainer.setVisibility(View.GONE);
            taskContainer.setOnClickListener(null);
        }
    }

    /**
     * 通过用户信息，刷新view
     */
    private void refreshUserInfo() {
        // With no user, the views keep whatever they last showed.
        if (user == null) {
            return;
        }

        // 头像和等级
        topHeadIconView.setUser(user, 1);

        topHeadIconView.setTypeOnClickListener(new MineHomeWebClickListener(this));
        topHeadIconView.setOnClickListener(new MineHomeAvatarClickListener(this));

        loadAvatar(user.avatar);

        // 昵称
        setNickname(user.nickname);

        //美天人
        loadNewTypeImage(user.new_type_img);

        //签到
        if(user.check_in!=null){
            // Without check_in data, the check-in text and its checked state are left unchanged.
            setCheckInState(user.check_in.is_checked);
        }
        fillSuspendUserinfoToViews();
    }
    /**
     * Fills the score and coin section. Every user who is not a girl gets the male icon.
     */
    public void fillSuspendUserinfoToViews(){
        if (user == null) {
            return;
        }
        if(user.isGirl()){
            genderIcon.setImageResource(R.drawable.me_gender_icon_female);
        }else{
            genderIcon.setImageResource(R.drawable.me_gender_icon_male);
        }
        levelTextView.setVisibility(View.VISIBLE);
        levelTextView.setText(getResources().getString(R.string.user_level_holder, user.level));
        // The rank icon is sized to the level text size in both directions.
        int size = getResources().getDimensionPixelSize(R.dimen.px_text_25_w750);
        levelTextView.setCompoundDrawables(getRankIcon(size,size),null,null,null);

        meifenCountView.setText(String.valueOf(user.score));
        meibiCountView.setText(String.valueOf(user.coin));

        // Without my_data, the two tip texts keep their previous values.
        if(user.my_data!=null){
            meifenTipsView.setText(getString(R.string.mine_meifen_tips, user.my_data.to_next_score));
            meibiTipsView.setText(user.my_data.coin_text);
        }

        // 是否有红点
        if (User.COIN_STATUS_exchange.equalsIgnoreCase(user.coin_status)) {
            meibiDotView.setVisibility(View.VISIBLE);
        } else if (User.COIN_STATUS_receipt.equalsIgnoreCase(user.coin_status)) {
            meibiDotView.setVisibility(View.VISIBLE);
        } else {
            meibiDotView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the composite adapter in display order: the menu bar, the tool grid, then the
     * campaign grid when it is non-empty. Without my_data the old rows stay as they are.
     */
    private void refreshBars(){
        if (user != null && user.my_data != null) {
            listAdapter.clear();

            MineMenuAdapter menuAdapter = new MineMenuAdapter(currentActivity,user.my_data.across_bar);
            listAdapter.addDataAdapter(menuAdapter);

            // 工具廊
            MineGridAdapter gridAdapter = new MineGridAdapter(currentActivity, user.my_data.grid_bar);
            gridAdapter.setOnMsgViewLoadListener(new MineHomeMessageViewLoader(this));
            listAdapter.addDataAdapter(gridAdapter);

            // 季美汇
            if (user.my_data.campaign_bar != null && user.my_data.campaign_bar.size() != 0) {
                MineGridAdapter campaignGridAdapter = new MineGridAdapter(currentActivity, user.my_data.campaign_bar, true);
                listAdapter.addDataAdapter(campaignGridAdapter);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    private void setNickname(String nickname){
        TextHelper.setText(nameTextView, nickname,currentActivity,false,-1,0);
    }

    private void loadAvatar(String iconUrl){
        // No target view is passed; the loaded bitmap is handled only by the blur loader callback.
        activityHelper.loadBitmap(iconUrl,new MineHomeBackgroundBlurLoader(this),
                null);
    }

    private void loadNewTypeImage(String imageUrl){
        // An empty URL hides the icon instead of leaving an old image in place.
        if(StringUtils.isNotEmpty(imageUrl)){
            userTypeIcon.setVisibility(View.VISIBLE);
            activityHelper.loadBitmap(userTypeIcon, imageUrl,null,null);
        }else{
            userTypeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When not checked in, the label comes from user.check_in.tip; the only caller makes sure
     * check_in is non-null. The checked state lets the view style itself from its state list.
     */
    private void setCheckInState(boolean isChecked){
        if(isChecked){
            checkinTextView.setText("今日已签");
        }else if (user!=null) {
            checkinTextView.setText(user.check_in.tip);
        }
        checkinTextView.setChecked(isChecked);
    }

    //================================start 点击事件===============================
    void openSettings() {
        // Falls back to currentActivity when there is no parent activity to launch from.
        Activity main = getParent();
        if (main == null) {
            main = currentActivity;
        }
        startActivity(UserInfoSettingActivity.getStartActIntent(main, user, 2), main);
    }

    /**
     * 签到
     */
    void checkIn() {
        // The launch goes through message 33 so that it also sets the refresh flag; nothing
        // happens without a user.
        if (user != null) {
            handler.sendEmptyMessage(33);
            StatFunctions.log_click_userhomev4_checkinbutton(1);
        }
    }

    //===========================================================================
    /**
     * 图钉获取的显示
     */
    BroadcastReceiver giftNumberReceiver = new MineHomeMessageReceiver(this);
    /**
     * Field initializers run at construction, so all receivers exist before onCreate registers
     * them.
     */
    BroadcastReceiver userInfoReceiver = new MineHomeUpdateReceiver(this);
    BroadcastReceiver checkStatusReceiver = new MineHomeLoginReceiver(this);

    //金币需要刷新的广播
    BroadcastReceiver coinRefreshReceiver = new MineHomeRefreshReceiver(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new MineHomeLoadMoreListener(this);

    private void initScrollRatio(){
        // For example, a toolbarHeightPx of 60 and a suspendHeightPx of 300 give 0.2, meaning a 1
        // px scroll moves the avatar up 0.2 px.
        scrollRatio = (float)toolbarHeightPx/suspendHeightPx;
    }
    /**
     * Order matters: listView must be fetched before initListHeader adds the header, the header
     * goes in before setAdapter, and initTopViews must finish before refreshUserViews writes to
     * those views.
     */
    private void initViews(){

        upperLayout = findViewById(R.id.layout_upper);
        userTypeIcon  = (ImageView)findViewById(R.id.iv_user_type);
        userTypeIcon.setOnClickListener(this);

        pullListView = (AutoLoadListView) findViewById(R.id.pull_listview);
        listView = pullListView.getRefreshableView();
        //滚动时更新悬停头部
        pullListView.setOnScrollListener(new MineHomeScrollListener(this));
        pullListView.autoLoadEnabled = true;
        pullListView.onAutoLoadComplete(false);
        // Auto-load is switched on, but the footer starts hidden and is marked as not complete.
        pullListView.setFooterVisible(false);
        listAdapter = new MultiplicityAdapter();

        pullListView.setOnRefreshListener(refreshListener);
        listAdapter.notifyDataSetChanged();

        initListHeader();
        listView.setAdapter(listAdapter);
        initTopViews();
        refreshUserViews();
    }

    private void initTopViews(){
        messageIcon = (ImageView)findViewById(R.id.iv_message);
        messageIcon.setOnClickListener(this);
        messageCountView =(TextView)findViewById(R.id.tv_message_count);
        // The badge manager writes the unread count into this view.
        messageBadgeManager.bindMessageTextView(messageCountView);
        settingIcon = (ImageView)findViewById(R.id.iv_setting);
        settingIcon.setOnClickListener(this);
        gradientView = findViewById(R.id.view_gradient);

        topHeadIconView = (UserHeadIconView)findViewById(R.id.iv_user_head_top);
        avatarView = (RoundSimpleImageView) findViewById(R.id.iv_user_icon);
        avatarView.setOnClickListener(this);
        nameTextView = (TextView)findViewById(R.id.user_name_tv);
        nameTextView.setOnClickListener(this);
        nameTextView.setText("");
        nameParentLayout = findViewById(R.id.user_name_parent_ll);
        genderIcon = (ImageView)findViewById(R.id.user_gender_iv);
        levelTextView = (TextView)findViewById(R.id.tv_level);
        suspendInfoLeft1 = findViewById(R.id.user_suspend_info_l1);
        suspendInfoLeft1.setOnClickListener(this);

        meifenCountView = (TextView)findViewById(R.id.tv_meifen_count);
        meifenTipsView = (TextView)findViewById(R.id.tv_meifen_tips);
        meifenDotView =  (ImageView)findViewById(R.id.iv_meifen_dot);
        // Both dots start hidden; for the coin dot, fillSuspendUserinfoToViews decides its
        // visibility later.
        meifenDotView.setVisibility(View.GONE);

        suspendInfoLeft2 =  findViewById(R.id.user_suspend_info_line_l2);
        suspendInfoLeft2.setOnClickListener(this);
        meibiCountView = (TextView)findViewById(R.id.tv_meibi_count);
        meibiTipsView = (TextView)findViewById(R.id.tv_meibi_tips);
        meibiDotView =  (ImageView)findViewById(R.id.iv_meibi_dot);
        meibiDotView.setVisibility(View.GONE);

        blurBackground = (RelativeLayout)findViewById(R.id.icon_background_width_blur);
    }

    private void initListHeader(){
        // With a null root, the attach flag has no effect and the header is returned unattached,
        // ready for addHeaderView.
        listHeaderView = LayoutInflater.from(currentActivity).inflate(R.layout.listview_header_mine_home_info,null, true);
        checkinTextView =(CheckedTextView) listHeaderView.findViewById(R.id.tv_checkin);
        checkinButton = listHeaderView.findViewById(R.id.user_checkin_btn);
        checkinButton.setOnClickListener(this);
        taskContainer = listHeaderView.findViewById(R.id.ll_task_container);
        guideTipsTextView = (TextView)listHeaderView.findViewById(R.id.tv_guide_tips);
        // Added as a non-selectable header with no data object.
        listView.addHeaderView(listHeaderView, null, false);
    }
    //===========================================================================

    private MineDataLoader.OnGetMineDataCallback dataCallback = new MineHomeUserInfoCallback(this);
}
