/*
 * Shows a user's home page as the header of a pull-to-refresh list. onCreate reads the target user
 * from the launch intent, binds and hides every count badge, and fills the header from the cached
 * local user when the page is the viewer's own. It then starts a fetch task and a countdown timed
 * to just after the next day starts, and registers four broadcast receivers that onDestroy
 * unregisters. Later, fetch results, follow/unfollow results, received score and broadcasts feed
 * back through refreshUserInfo, refreshUserViews and refreshNums. The badges are only filled in
 * when a valid local user views their own page.
 */
package com.midenix.meila.user;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.PullToRefreshListViewAdapter;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserHomepageInfo;
import com.midenix.meila.bean.UserTag;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.TimeUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity group that owns the home page's views, the displayed user and the listeners and
 * receivers created for this instance.
 */
public class UserInfoShow2Activity extends BaseActivityGroup {

    TextView titleText;

    /**
     * User whose data fills the header; it may stay null until a fetch completes, so every reader
     * checks it or relies on isSelf having loaded the local user.
     */
    User showUser = null;
    UserHomepageInfo homepageInfo = null;
    BitmapManager imageLoader = new BitmapManager();

    /**
     * True when the slug from the intent belongs to the local user; it gates the fetch argument,
     * the title text, the message and huati shortcuts and every badge.
     */
    boolean isSelf = false;
    private String userName;

    TaskHelper taskHelper;

    String userId;
    MeilaApplication app;

    PullToRefreshListView listView;
    View headerView;
    View headerCardView;
    ImageView avatarView;
    TextView nicknameText;
    ImageView typeImageView;
    TextView genderText;
    TextView ageRangeText;
    TextView skinTypeText;
    HorizontalScrollView tagScroll;
    LinearLayout tagContainer;
    /**
     * Source list for initUserTag; it is created in the constructor so it is never null when the
     * tag row is rebuilt.
     */
    List<UserTag> userTags;
    LinearLayout clubLayout;
    ViewGroup dataRowOne;
    ViewGroup dataRowTwo;
    ViewGroup dataCellOne;
    ViewGroup dataCellTwo;
    ViewGroup dataCellThree;
    ViewGroup dataCellFour;
    ViewGroup dataCellFive;
    ViewGroup dataCellSix;
    ViewGroup dataCellSeven;
    ViewGroup clubCell;
    ViewGroup dataCellEight;
    ViewGroup dataCellNine;
    ViewGroup dataCellTen;
    ViewGroup cosmeticsSection;
    ViewGroup skinSection;
    ViewGroup favoriteSection;

    View divider;
    RelativeLayout huatiLayout;
    TextView commentCountText;
    TextView dynamicCountText;
    TextView messageBadge;
    TextView noteCountText;
    TextView collectCountText;
    TextView followCountText;
    TextView tagCountText;
    TextView fanBadge;
    TextView fanCountText;
    TextView likeCountText;
    TextView cosmeticBagBadge;
    TextView showBadge;
    TextView chatBadge;
    TextView questionCountText;
    TextView nailMasterBadgeText;
    TextView hairMasterBadgeText;
    TextView huatiCountText;
    private LinearLayout nailMasterLayout;
    private LinearLayout hairMasterLayout;


    public UserInfoShow2Activity() {

        // Field initializers further down, such as the listeners and receivers, run before this
        // body, so only the tag list needs setting up here.
        userTags = new ArrayList<UserTag>();
    }

    // Applies the result of a follow/unfollow request and tells other screens about the new status
    static void onSnsStatusResult(UserInfoShow2Activity activity, ServerResult result) {
        // A ret of 0 is success; on success with a null obj nothing is updated, broadcast or
        // shown, not even a toast.
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                User resultUser = (User) result.obj;
                // The broadcast below is still sent when showUser is null, so other screens learn
                // of the change even if this header cannot show it.
                if (activity.showUser != null) {
                    activity.showUser.sns_status = resultUser.sns_status;
                    activity.refreshUserViews();
                }
                int snsStatus = resultUser.sns_status;
                LogUtil.d(activity.tag, "toldSnsStatusChanged, " + snsStatus);
                Intent intent = new Intent("UserInfoShowActivity.ACTION_SNS_CHANGED");
                intent.putExtra("UserInfoShowActivity.EXTRA_SNS_STATUS", snsStatus);
                activity.sendBroadcast(intent);
                ToastUtil.displayToast(activity, "操作成功");
            }
        } else {
            ToastUtil.displayToast(activity, "操作失败");
        }
    }

    /**
     * Builds the launch intent. Empty or null arguments are left out rather than stored as empty
     * extras, and the keys must match the ones onCreate reads back.
     */
    public static Intent getStartActIntent(Context context, String slug, String name) {
        Intent intent = new Intent(context, UserInfoShow2Activity.class);
        if (!TextUtils.isEmpty(slug)) {
            intent.putExtra("user slug", slug);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("user name", name);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_homepage);


        LogUtil.d(tag, "onCreate");
        app = (MeilaApplication) this.getApplication();
        taskHelper = new TaskHelper(this);

        userId = getIntent().getStringExtra("user slug");
        userName = getIntent().getStringExtra("user name");
        // Decides for the rest of the activity's life whether this is the viewer's own page; it is
        // not recomputed later.
        isSelf = User.isLocalUser(userId);
        LogUtil.d(tag, "showuser, id: " + userId + ", showSelf: " + isSelf);

        View titleLayout = findViewById(R.id.user_layout_title);
        // When hosted as a tab inside MainActivity the host supplies the title bar, so this one is
        // hidden and titleText stays unassigned.
        if (getParent() != null && getParent() instanceof MainActivity) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            ImageView backImg = (ImageView) findViewById(R.id.img_back);
            backImg.setOnClickListener(new BackClickListener(this));
            titleText = (TextView) findViewById(R.id.tv_title);
            titleText.setText(R.string.title_user_indo_old);
        }

        headerView = View.inflate(currentActivity, R.layout.user_info_show_header, null);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        ListView refreshableListView = listView.getRefreshableView();
        // The header is not selectable, and it is added before setAdapter because a ListView on
        // older platform releases rejects header views added after the adapter is set.
        refreshableListView.addHeaderView(headerView, null, false);
        PullToRefreshListViewAdapter listAdapter = new PullToRefreshListViewAdapter();
        refreshableListView.setAdapter(listAdapter);
        listView.setOnRefreshListener(refreshListener);

        headerCardView = headerView.findViewById(R.id.user_info_show_card);
        headerCardView.setOnClickListener(clickListener);
        avatarView = (ImageView) headerView.findViewById(R.id.user_avatar);
        nicknameText = (TextView) headerView.findViewById(R.id.user_nickname);
        nicknameText.setText("");
        typeImageView = (ImageView) headerView.findViewById(R.id.user_info_laba_image);
        typeImageView.setImageResource(0);
        typeImageView.setOnClickListener(clickListener);
        genderText = (TextView) headerView.findViewById(R.id.user_gender);
        ageRangeText = (TextView) headerView.findViewById(R.id.user_age_range);
        skinTypeText = (TextView) headerView.findViewById(R.id.user_skin_types);
        tagScroll = (HorizontalScrollView) headerView.findViewById(R.id.user_tag_scroll);
        tagContainer = (LinearLayout) headerView.findViewById(R.id.user_tag_container);
        avatarView.setOnClickListener(clickListener);
        // Looked up in the activity layout, not in headerView, unlike the cells that follow.
        clubLayout = (LinearLayout) findViewById(R.id.ll_user_info_location_club);
        dataRowOne = (ViewGroup) headerView.findViewById(R.id.user_info_row_one);
        dataRowTwo = (ViewGroup) headerView.findViewById(R.id.user_info_row_two);
        dataCellOne = (ViewGroup) headerView.findViewById(R.id.user_info_comment_layout);
        dataCellTwo = (ViewGroup) headerView.findViewById(R.id.user_info_local_dynamic_layout);
        dataCellThree = (ViewGroup) headerView.findViewById(R.id.user_info_note_layout);
        dataCellFour = (ViewGroup) headerView.findViewById(R.id.user_info_collect_layout);
        dataCellFive = (ViewGroup) headerView.findViewById(R.id.user_info_follow_layout);
        dataCellSix = (ViewGroup) headerView.findViewById(R.id.user_info_tag_layout);
        dataCellSeven = (ViewGroup) headerView.findViewById(R.id.user_info_fan_layout);
        clubCell = (ViewGroup) headerView.findViewById(R.id.user_info_club_layout);
        dataCellEight = (ViewGroup) headerView.findViewById(R.id.user_info_local_show_layout);
        dataCellNine = (ViewGroup) headerView.findViewById(R.id.user_info_local_like_layout);
        dataCellTen = (ViewGroup) headerView.findViewById(R.id.user_info_ask_layout);
        cosmeticsSection = (ViewGroup) headerView.findViewById(R.id.user_info_local_cosmetic_layout);
        skinSection = (ViewGroup) headerView.findViewById(R.id.user_info_local_skin_layout);
        favoriteSection = (ViewGroup) headerView.findViewById(R.id.user_info_local_favorite_layout);
        nailMasterLayout = (LinearLayout) headerView.findViewById(R.id.user_info_nail_master_layout);
        hairMasterLayout = (LinearLayout) headerView.findViewById(R.id.user_info_hair_master_layout);
        nailMasterLayout.setOnClickListener(clickListener);
        hairMasterLayout.setOnClickListener(clickListener);


        // All cells share one click listener, which tells them apart by the clicked view.
        dataCellOne.setOnClickListener(clickListener);
        dataCellTwo.setOnClickListener(clickListener);
        dataCellThree.setOnClickListener(clickListener);
        dataCellFour.setOnClickListener(clickListener);
        dataCellFive.setOnClickListener(clickListener);
        dataCellSix.setOnClickListener(clickListener);
        dataCellSeven.setOnClickListener(clickListener);
        clubCell.setOnClickListener(clickListener);
        dataCellEight.setOnClickListener(clickListener);
        dataCellNine.setOnClickListener(clickListener);
        dataCellTen.setOnClickListener(clickListener);
        cosmeticsSection.setOnClickListener(clickListener);
        skinSection.setOnClickListener(clickListener);
        favoriteSection.setOnClickListener(clickListener);

        commentCountText = (TextView) headerView.findViewById(R.id.user_comment_count);
        dynamicCountText = (TextView) headerView.findViewById(R.id.user_dynamic_count);
        messageBadge = (TextView) headerView.findViewById(R.id.user_message_count);
        noteCountText = (TextView) headerView.findViewById(R.id.user_note_count);
        collectCountText = (TextView) headerView.findViewById(R.id.user_collect_count);
        followCountText = (TextView) headerView.findViewById(R.id.user_follow_count);
        tagCountText = (TextView) headerView.findViewById(R.id.user_tag_count);
        // Found inside clubCell rather than the whole header; refreshUserViews looks it up there
        // again when the club cell becomes visible.
        fanBadge = (TextView) clubCell.findViewById(R.id.user_fan_count);
        likeCountText = (TextView) headerView.findViewById(R.id.user_like_count);
        questionCountText = (TextView) headerView.findViewById(R.id.user_ask_count);
        cosmeticBagBadge = (TextView) headerView.findViewById(R.id.user_cosmetic_count);
        showBadge = (TextView) headerView.findViewById(R.id.user_info_show_count);
        chatBadge = (TextView) headerView.findViewById(R.id.user_message_msg_count);
        fanCountText = (TextView) headerView.findViewById(R.id.user_info_fan_count_text);

        nailMasterBadgeText = (TextView) headerView.findViewById(R.id.user_info_nail_master_text);
        hairMasterBadgeText = (TextView) headerView.findViewById(R.id.user_info_hair_master_text);
        nailMasterBadgeText.setVisibility(View.GONE);
        hairMasterBadgeText.setVisibility(View.GONE);

        huatiLayout = (RelativeLayout) headerView.findViewById(R.id.ll_user_info_row_one_user_huati);
        huatiCountText = (TextView) headerView.findViewById(R.id.tv_user_info_row_one_user_huati_count);
        huatiCountText.setVisibility(View.GONE);
        huatiLayout.setOnClickListener(clickListener);
        // Every badge starts hidden; refreshNums shows only those whose count is above zero.
        commentCountText.setVisibility(View.GONE);
        dynamicCountText.setVisibility(View.GONE);
        messageBadge.setVisibility(View.GONE);
        noteCountText.setVisibility(View.GONE);
        collectCountText.setVisibility(View.GONE);
        followCountText.setVisibility(View.GONE);
        tagCountText.setVisibility(View.GONE);
        fanBadge.setVisibility(View.GONE);
        likeCountText.setVisibility(View.GONE);
        questionCountText.setVisibility(View.GONE);
        cosmeticBagBadge.setVisibility(View.GONE);
        showBadge.setVisibility(View.GONE);
        chatBadge.setVisibility(View.GONE);
        fanCountText.setVisibility(View.GONE);

        divider = headerView.findViewById(R.id.user_info_divider);

        // For the viewer's own page the cached local user fills the header at once, and the fetch
        // below updates it later.
        if (isSelf) {
            showUser = User.getLocalUser();
            refreshUserViews();
        } else {
            LogUtil.e(tag, "no user failed");
        }
        // Runs for both own and other pages, so the header is refreshed from the server even after
        // the cached fill above.
        refreshUserInfo();

        // seconds left until shortly after the start of the next day
        long countDownTime = 24 * 60 * 60 - (MeilaConst.currentTimeSec()
                - TimeUtils.getTodayFirstSecond(MeilaConst.currentTimeSec())) + 30;
        LogUtil.d(tag, "re-qiandao delay: " + countDownTime);
        SignInCountdown countdown = new SignInCountdown(this, countDownTime
                * 1000L);
        countdown.start();

        // Each receiver registered here is unregistered in onDestroy; the actions are plain
        // strings, so the senders must use the same text.
        registerReceiver(userInfoReceiver, new IntentFilter("user info changed"));
        registerReceiver(newsReceiver, new IntentFilter("refresh_mine_news"));
        registerReceiver(pushMsgReceiver, new IntentFilter("MessageService.getPushMsg"));
        registerReceiver(logoutReceiver, new IntentFilter("user logout"));



    }

    /**
     * On the own page the task runs without arguments; otherwise the slug from the intent is
     * passed so the task can load that user.
     */
    final void refreshUserInfo() {
        if (isSelf)
            (new ShowUserInfoTask(this)).execute();
        else
            (new ShowUserInfoTask(this)).execute(userId);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(tag, "onResume");

        long nowOpenTime = System.currentTimeMillis();
        // lastOpenTime is set when the activity instance is created and is not changed here, so
        // the gap is measured from creation; after a longer gap than the configured interval,
        // resuming fetches again.
        if (nowOpenTime - lastOpenTime > MeilaConst.getConst().getRefreshIntervalInMs()) {
            LogUtil.d(tag, "跟上次打开超过6小时，自动刷新");
            refreshUserInfo();
        }

        // Badges are refreshed on every resume, whether or not a fetch was started.
        refreshNums();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(tag, "onDestroy");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps the task cancelling and super.onDestroy below running.
        try {
            unregisterReceiver(userInfoReceiver);
            unregisterReceiver(newsReceiver);
            unregisterReceiver(pushMsgReceiver);
            unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
            LogUtil.e(tag, e);
        }

        // Cancels tasks still in flight so their results do not reach a destroyed activity.
        if (taskHelper != null) {
            taskHelper.cancelAllTask();
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.d(tag, "finish");
    }

    final void openComments() {
        Intent intent = new Intent(this, UserCommentsActivity.class);
        startActivity(intent);
    }

    final void openDynamicInfo() {
        Intent intent = new Intent(this, UserDynamicInfoActivity.class);
        intent.putExtra("user", showUser);
        startActivity(intent);
    }

    final void openFriends() {
        Intent intent = new Intent(this, UserFriendActivity.class);
        intent.putExtra("user", showUser);
        // Passes the friends count from the application-wide counts, or 0 when those counts have
        // not been loaded.
        intent.putExtra("has follows", (app.userInfoNums == null ? 0 : app.userInfoNums.friends));
        startActivity(intent);
    }

    final void openPrimarySettings() {
        this.getParent();
        // Opens the settings screen for the shown user with mode value 2; openSecondarySettings
        // passes 1 instead.
        UserInfoSettingActivity.startActivity(this, showUser, 2);
    }

    final void openSecondarySettings() {
        this.getParent();
        UserInfoSettingActivity.startActivity(this, showUser, 1);
    }

    @Override
    public void onReceiveScore(GainScore score) {
        // Gaining score changes server-side user data, so the whole page is fetched again.
        refreshUserInfo();
    }

    /**
     * Copies showUser's fields into the header views; does nothing while showUser is null.
     */
    final void refreshUserViews() {
        if (showUser != null) {
            // A club counts as present only when it has a non-empty slug; otherwise the
            // location/club row is hidden.
            if (showUser.club != null && !TextUtils.isEmpty(showUser.club.slug)) {
                clubLayout.setVisibility(View.VISIBLE);
                clubCell.setVisibility(View.VISIBLE);
                fanBadge = (TextView) clubCell.findViewById(R.id.user_fan_count);
            } else {
                clubLayout.setVisibility(View.GONE);
            }
            // Others' pages show the nickname as the title, with null shown as an empty string;
            // the own page keeps the fixed title set in onCreate.
            if (!isSelf) {
                titleText.setText(showUser.nickname == null ? "" : showUser.nickname);
            }
            nicknameText.setText(showUser.nickname);
            if (!TextUtils.isEmpty(showUser.getSkintypeString())) {
                skinTypeText.setText(showUser.getSkintypeString());
                skinTypeText.setVisibility(View.VISIBLE);
            } else {
                skinTypeText.setVisibility(View.GONE);
            }
            // The type image URL also serves as the load key, and eventListener receives the load
            // result.
            imageLoader.loadBitmap(typeImageView, showUser.type_img,
                    eventListener, showUser.type_img);
            genderText.setText(showUser.getGenderString());
            if (!TextUtils.isEmpty(showUser.age_range)) {
                ageRangeText.setText(showUser.age_range);
                ageRangeText.setVisibility(View.VISIBLE);
            } else {
                ageRangeText.setVisibility(View.GONE);
            }

            // Each master row is shown only when the matching master object has a non-empty slug,
            // and hidden otherwise so a refresh with fresh data can remove it.
            if ((showUser.nail_master != null && !TextUtils.isEmpty(showUser.nail_master.slug))) {
                LogUtil.d("<---------->", showUser.nail_master + "111");
                nailMasterLayout.setVisibility(View.VISIBLE);
            }else{
                nailMasterLayout.setVisibility(View.GONE);
            }

            if ((showUser.hair_master != null && !TextUtils.isEmpty(showUser.hair_master.slug))) {
                LogUtil.d("<---------->", showUser.nail_master + "222");
                hairMasterLayout.setVisibility(View.VISIBLE);
            }else{
                hairMasterLayout.setVisibility(View.GONE);
            }

            LogUtil.d("<---------->", showUser.nail_master + "1111");

            // The avatar is loaded last, with a callback that holds this activity.
            imageLoader.loadBitmap(avatarView, showUser.avatar, new AvatarLoadCallback(this),
                    showUser.avatar);
        }
    }

    /**
     * Opens the club page only when the user and their club are known; otherwise the tap is only
     * logged.
     */
    final void jumpToClub() {
        if (showUser != null && showUser.club != null) {
            jumpToClubInfoShow(showUser);
        } else
            LogUtil.e(tag, "no club info in showUserInfo");
    }

    /**
     * Only the viewer's own messages can be opened; on another user's page the tap does nothing.
     * Opening slides in from the right.
     */
    final void openMessages() {
        if (isSelf) {
            Intent intent = new Intent(this.currentActivity, MessageTypeActivity.class);
            intent.putExtra("user slug", showUser.slug);
            this.currentActivity.startActivity(intent);
            this.currentActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    final void openHuatiList() {
        if (isSelf) {
            jumpToUserHuatiList(showUser, false);
        }
    }

    final void openCollects() {
        startActivity(UserCollectsActivity.getStartActIntent(currentActivity, showUser));
    }

    /**
     * Shows the friends count on the fan badge when it is above zero and hides it otherwise; it
     * has the same own-page rule as refreshNums, which calls it.
     */
    final void refreshFanNewNum() {
        LogUtil.d(tag, "refreshFanNewNum");
        if (User.isUserValid(User.getLocalUser()) && isSelf) {
            if (app.userInfoNums != null && app.userInfoNums.friends > 0) {
                fanBadge.setVisibility(View.VISIBLE);
                fanBadge.setText(String.valueOf(app.userInfoNums.friends));
            } else {
                fanBadge.setVisibility(View.GONE);
            }
        } else {
            LogUtil.e(tag, "refreshFanNewNum, not for current user");
        }
    }

    /**
     * Every badge here follows the same rule: a valid local user on their own page, a fetched
     * userInfoNums and a count above zero. When the outer check fails nothing is updated and other
     * screens are not told.
     */
    public void refreshNums() {
        if (User.isUserValid(User.getLocalUser()) && isSelf) {
            refreshFanNewNum();

            LogUtil.d(tag, "refreshMsgNewNum");
            if (User.isUserValid(User.getLocalUser()) && isSelf) {
                if (app.userInfoNums != null && app.userInfoNums.pnmessage > 0) {
                    messageBadge.setVisibility(View.VISIBLE);
                    messageBadge.setText(String.valueOf(app.userInfoNums.pnmessage));
                } else {
                    messageBadge.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(tag, "refreshMsgNewNum, not for current user");
            }

            LogUtil.d(tag, "refreshCosmeticbagNewNum");
            if (User.isUserValid(User.getLocalUser()) && isSelf) {
                if (app.userInfoNums != null && app.userInfoNums.cosmeticbag > 0) {
                    cosmeticBagBadge.setVisibility(View.VISIBLE);
                    cosmeticBagBadge.setText(String.valueOf(app.userInfoNums.cosmeticbag));
                } else {
                    cosmeticBagBadge.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(tag, "refreshCosmeticbagNewNum, not for current user");
            }

            LogUtil.d(tag, "refreshShowNewNum");
            if (User.isUserValid(User.getLocalUser()) && isSelf) {
                if (app.userInfoNums != null && app.userInfoNums.show > 0) {
                    showBadge.setVisibility(View.VISIBLE);
                    showBadge.setText(String.valueOf(app.userInfoNums.show));
                } else {
                    showBadge.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(tag, "refreshShowNewNum, not for current user");
            }

            LogUtil.d(tag, "refreshChatNewNum");
            if (User.isUserValid(User.getLocalUser()) && isSelf) {
                if (app.userInfoNums != null && app.userInfoNums.chat > 0) {
                    chatBadge.setVisibility(View.VISIBLE);
                    chatBadge.setText(String.valueOf(app.userInfoNums.chat));
                } else {
                    chatBadge.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(tag, "refreshChatNewNum, not for current user");
            }

            LogUtil.d(tag, "refreshDynamicNewNum");
            if (User.isUserValid(User.getLocalUser()) && isSelf) {
                // The dynamic count is updated through a runnable posted to the UI thread instead
                // of being set inline.
                this.runOnUiThread(new DynamicNumRefresher(this));
            } else {
                LogUtil.e(tag, "refreshDynamicNewNum, not for current user");
            }

            toldOtherActivityRefreshNews();
        }
    }

    final void clearFanNewNum() {
        LogUtil.d(tag, "clearFanMsgCount");
        fanBadge.setVisibility(View.GONE);
    }

    /**
     * Runs a separate task for the home-page details; this method does not wait for its result.
     */
    final void loadHomePageInfo() {
        (new LoadHomePageInfoTask(this)).execute();
    }

    /**
     * Tells other screens about the shown user and whether this is the own page; the action string
     * must match their filters.
     */
    final void broadcastHomePageInfo() {
        Intent intent = new Intent("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO");
        intent.putExtra("is_in_user_homepage", isSelf);
        intent.putExtra("user", showUser);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(tag, "onBackPressed");
        back();
    }

    public User getShowUser() {
        return showUser;
    }

    public String getUserId_2() {
        return userId;
    }

    /**
     * A handler tied to this activity instance.
     */
    private Handler handler = new HomeHandler(this);

    /**
     * Called when the list is pulled to refresh.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);

    BroadcastReceiver pushMsgReceiver = new ShowPushMsgReceiver(this);

    BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);

    BroadcastReceiver newsReceiver = new NewsReceiver(this);

    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Creation time in milliseconds, compared against in onResume to decide whether to refetch.
     */
    long lastOpenTime = System.currentTimeMillis();

    /**
     * A cancelable two-item dialog whose taps go to BackgroundItemClickListener, which tells the
     * items apart by index.
     */
    final void showBackgroundDialog() {
        String[] items = {
                "更换背景图", "取消"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setItems(items, new BackgroundItemClickListener(this));
        builder.show();
    }

    /**
     * Rebuilds the tag row from userTags each time, so calling it twice does not duplicate views.
     * Null entries are skipped, and each tag after the first gets a 20dp left margin, so three
     * tags give margins of 0, 20 and 20 dp.
     */
    public void initUserTag() {
        tagContainer.removeAllViews();
        for (int i = 0; i < userTags.size(); i++) {
            UserTag tag = userTags.get(i);
            if (tag != null) {
                View tagView = View.inflate(currentActivity, R.layout.user_tag_item, null);
                TextView tagTitle = (TextView) tagView.findViewById(R.id.tag_title);
                tagTitle.setText(tag.title);
                // Each tag view gets its own listener bound to its UserTag.
                tagView.setOnClickListener(new UserTagClickListener(this, tag));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = ToastUtil.dip2px(currentActivity, (float) 20);
                }
                tagContainer.addView(tagView, params);
            }
        }
    }

    /**
     * Shared by every clickable cell and image in the header.
     */
    View.OnClickListener clickListener = new ClickListener(this);

    private final float scaleFactor = 0.072289154F;

}
