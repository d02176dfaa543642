/*
 * Shows one user's profile page as a single scrolling list. The list header holds the avatar,
 * name, level, follow and chat controls, intro, video and micro-magazine rows; below it come
 * product, video, photo and topic sections merged into one adapter. The user slug comes from the
 * intent's data path or its "user slug" extra, and an empty slug closes the page. Loading runs as
 * a chain through messageHandler: message 0 starts the home-page task, its success posts 43 for
 * show and cosmetic-bag data, and that task's completion posts 22 for topics. TaskController keeps
 * at most one of each task in flight, while scroll and touch listeners move the blurred background
 * and fade the title bar.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.MyTopicAdapter;
import com.midenix.meila.adapter.ProductListAdapter;
import com.midenix.meila.adapter.ShowPhotoAdapter;
import com.midenix.meila.adapter.UserBeautyVideoAdapter;
import com.midenix.meila.adapter.UserTagAdapter;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.OtherUserShow;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserHomepageInfo;
import com.midenix.meila.bean.VItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.HorizontalListView;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;
import com.midenix.meila.widget.userview.UserHeadIconView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCenterActivity extends BaseActivityGroup {

    private final float headerHeightRatio = 0.072289154f;
    /** 左边距与屏幕的比例 */
    private final float leftMarginRatio = 0.196f;
    public final int pageSize = 15;
    public final int loadLimit = 50;

    private ImageView backIv;
    ImageView toTopIv;
    private TextView titleTv;
    AutoLoadListView listView;
    ListView innerListView;
    UserHeadIconView headIconView;
    RelativeLayout headerBgLayout; // 模糊背影
    RelativeLayout headerBcLayout; // 文本背影
    ImageView nameIv;
    TextView nameTv, sexTv;
    ImageView sexIcon;
    TextView levelScoreTv;
    LoadingFollowView followView; // 关注按钮
    RelativeLayout chatLayout;
    ImageView chatIv;
    TextView chatTv;
    View levelLayout;
    ImageView levelIv;
    TextView levelTv;
    // header
    private RelativeLayout headerView;
    RelativeLayout introduceLayout ;
    TextView introduceTv;
    private HorizontalListView badgesListView;
    private UserTagAdapter badgeAdapter;

    /** 视频日志头row */
    private LinearLayout videoLayout;
    private ImageView videoIv;
    /** 美微书头row */
    private LinearLayout vbookLayout;
    private ImageView vbookIv;
    private View titleBgView;
    private String userSlug;


    private MyTopicAdapter topicAdapter;
    /** 我的和送我的show，化妆袋 */
    private OtherUserShow userShow ;

    // merge adapter
    MultiplicityAdapter mergeAdapter;


    User localUser;
    User currentUser;
    boolean isLocalUserPage = false;
    UserHomepageInfo homePageInfo;
    BitmapManager imageLoader;
    private FollowManager followManager;

    // task
    private TaskController taskController;
    /**
     * Mirrors topicList.size() after each bound topic page and is read as the offset for the next
     * topic request; 0 means the next request reloads from the start.
     */
    int loadedTopicCount = 0;

    List<Topic> topicList = new ArrayList<Topic>();
    boolean scrollingUp = false;
    int lastFirstVisibleItem = 0;

    /**
     * The three receivers are built with the activity's fields but are registered only in
     * onCreate, after the slug check, so a page closed for an empty slug never registers them.
     */
    BroadcastReceiver userStatusReceiver = new UserInfoCenterFollowReceiver(this);
    BroadcastReceiver imgUploadReceiver = new ImageTaskReceiver(this);
    BroadcastReceiver topicDeleteReceiver = new TopicDeletedReceiver(this);

    AdapterView.OnItemClickListener itemClickListener = new TopicItemClickListener(this);

    /**
     * Created in onCreate with HomeMessageCallback and used to sequence the home, show and topic
     * loads by message code.
     */
    Handler messageHandler;
    View.OnClickListener clickListener = new UserInfoClickListener(this);

    /**
     * 获取启动该页面的intent
     * @param context 上下文对象
     * @param user_slug 该页面显示的用户的slug
     * */
    public static Intent getStartActIntent(Context context,String user_slug){
        Intent intent = new Intent(context, UserInfoCenterActivity.class);
        if(context instanceof SearchHost){
            SearchHost sou = (SearchHost)context;
            if(sou.getSearchSource() != null)
                intent.putExtra("search source", sou.getSearchSource());
        }
        intent.putExtra("user slug", user_slug);
        return intent;
    }

    /**
     * Chooses the prompt from sns_status. Statuses 0 and 1 show the same dialog text but attach
     * different callbacks, and only the status-1 callback receives the user. Status 10 shows a
     * toast, any other status does nothing, and a null user is only logged.
     */
    public void remindFollowed(User user) {
        if(user!= null){
            if(user.sns_status==0){
                UnifyDialogData dialogData=new UnifyDialogData();
                dialogData.title="相互关注才可以聊天哦！";
                dialogData.cancelString="取消";
                dialogData.okString="+关注";
                dialogData.isHighLight=true;
                UnifyPopupDialog uniPopupDialog=new UnifyPopupDialog(currentActivity,dialogData,R.style.UnifyDialog);
                uniPopupDialog.setCallBack(new FollowDialogCallback(UserInfoCenterActivity.this));
                uniPopupDialog.show();
            }else if(user.sns_status==1){
                UnifyDialogData dialogData=new UnifyDialogData();
                dialogData.title="相互关注才可以聊天哦！";
                dialogData.cancelString="取消";
                dialogData.okString="+关注";
                dialogData.isHighLight=true;
                UnifyPopupDialog uniPopupDialog=new UnifyPopupDialog(currentActivity,dialogData,R.style.UnifyDialog);
                uniPopupDialog.setCallBack(new FollowConfirmDialogCallback(UserInfoCenterActivity.this,user));
                uniPopupDialog.show();
            } else if(user.sns_status==10){
                ToastUtil.displayToastCenter(UserInfoCenterActivity.this, "对方没有关注你，无法聊天呀~");
            }
        }else{
            LogUtil.e(tag, "加载mShowUser出错");
        }
    }

    /**
     * BitmapManager and FollowManager are created before the slug check, so they exist even when
     * the page closes at once.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new BitmapManager(this);
        setContentView(R.layout.activity_user_other_info);
        followManager = new FollowManager(currentActivity);
        // A deep link wins over the extra: the first path parameter of the data string becomes the
        // slug.
        if (!TextUtils.isEmpty(getIntent().getDataString()))
            userSlug = UriUtils.getPathParamsFromDataString(getIntent().getDataString())[0];
        else
            userSlug = getIntent().getStringExtra("user slug");
        // Computed before the empty check, so it is evaluated even for a slug that then closes the
        // page.
        isLocalUserPage = User.isLocalUser(userSlug);

        // Returning here skips findView, the TaskController and receiver registration; onDestroy
        // copes with the null controller and with receivers that were never registered.
        if(TextUtils.isEmpty(userSlug)){
            back();
            return;
        }

        // findView must run before the first message, because the tasks' callbacks write into the
        // header views and the list adapter it creates.
        findView();
        taskController = new TaskController();
        messageHandler = new Handler(new HomeMessageCallback());
        // Message 0 starts the chain home page, then show and cosmetic bag, then topics.
        messageHandler.sendEmptyMessage(0);

        // 监听
        registerReceiver(userStatusReceiver, new IntentFilter("action_user_sns_status_change"));
        registerReceiver(imgUploadReceiver, new IntentFilter("code upload imgTask ok"));
        registerReceiver(topicDeleteReceiver, new IntentFilter("TopicDetailActivity.ACTION_DEL_HUATI_OK"));
    }

    /**
     * initHeaderView must run before addHeaderView, because it is what inflates headerView.
     */
    public void findView() {
        initTitleBar();
        initHeaderView();

        toTopIv = (ImageView) findViewById(R.id.to_top_iv);
        toTopIv.setOnClickListener(clickListener);

        listView = (AutoLoadListView) findViewById(R.id.list_lv);
        innerListView = listView.getRefreshableView();

        // 填充listview
        innerListView.addHeaderView(headerView);
        // All content sections are later appended to this one merged adapter: products, videos and
        // photos when the show data arrives, then topics once the first topic page is bound.
        mergeAdapter = new MultiplicityAdapter();
        innerListView.setAdapter(mergeAdapter);
        innerListView.setOnItemClickListener(itemClickListener);

        listView.setOnScrollListener(new UserInfoScrollListener(this));
        listView.setOnTouchListener(new HeaderTouchListener(this));

        listView.setOnRefreshListener(new UserInfoCenterRefreshListener(this));
        listView.setAutoLoadListener(new UserInfoCenterLoadListener(this));
    }

    /**
     * 判断是否需要调整模糊布局，如果调整需要需要调整则进行调整
     * @return
     *      返回是否需要调整布局
     * */
    final boolean adjustBlurLayout(boolean forceAdjustLayout){
        if(headerBgLayout != null){
            ViewGroup.LayoutParams rlp = headerBgLayout.getLayoutParams();
            if(rlp != null){
                if(headerBcLayout != null) {
                    int[] header_loc = new int[2];
                    headerView.getLocationOnScreen(header_loc);
                    int[] list_loc = new int[2];
                    listView.getLocationOnScreen(list_loc);
                    // Once the header scrolls above the list top, the difference goes negative and
                    // max(…, 0) clamps it, so the height shrinks to just the text block's.
                    rlp.height = Math.abs(Math.max(header_loc[1]-list_loc[1], 0));
                    rlp.height += headerBcLayout.getHeight();
                }
                LogUtil.d("cai","blur view --> onTouch : rlp.height = "+rlp.height);
                // The && binds before the ||, so the new params are applied when the height is
                // non-zero and taller than the text block, or whenever forceAdjustLayout is set.
                // With the header scrolled off, 0 + 150 is not above 150, so nothing changes
                // unless forced.
                if(rlp.height!=0 && rlp.height > headerBcLayout.getHeight() || forceAdjustLayout){
                    headerBgLayout.setLayoutParams(rlp);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drives the title bar from the text block's on-screen y, measured below the status bar. It
     * has three states: fully transparent with the title hidden, partly opaque, and fully opaque
     * with the title shown.
     */
    public void reSuspendHeaderView(){
        try{
            int[] header_loc = new int[2];
            headerBcLayout.getLocationOnScreen(header_loc);
            // The status-bar height is subtracted so the y is measured from the top of the content
            // area rather than the top of the screen.
            header_loc[1] = header_loc[1]-ToastUtil.getStatusHeight();
            int startPosition = 0-getResources().getDimensionPixelSize(R.dimen.px_180);
            int endPosition = getResources().getDimensionPixelSize(R.dimen.px_230);
            LogUtil.d("cai", "reSuspendHeaderView --> startPosition = " + startPosition + ";;header_loc[1] = " + header_loc[1]+";VISBLE = "+headerView.getHeight());
            // While the block is no higher than startPosition above the content top, the header
            // still counts as fully in view.
            if(header_loc[1] >= (startPosition)){
                // 完全显示
                if(ToastUtil.getCurrentSDKVersion()>11){
                    titleTv.setVisibility(View.GONE);
                    backIv.setImageResource(R.drawable.title_black_back_btn_bg);
                    titleBgView.setAlpha(0f);
                }
            }else if(header_loc[1] < (startPosition) && header_loc[1] > (startPosition-endPosition)){
                // Alpha grows linearly across a band endPosition tall. If startPosition were -180
                // and endPosition 230, a y of -295 gives |−295+180|/230 = 115/230 = 0.5.
                float ratio = Math.abs((header_loc[1]-startPosition))/(float)endPosition;
                if(ToastUtil.getCurrentSDKVersion()>11){
                    titleBgView.setAlpha(ratio);
                    titleTv.setVisibility(View.VISIBLE);
                    backIv.setImageResource(R.drawable.arrow_left_black_normal);
                }
            }else{
                if(ToastUtil.getCurrentSDKVersion()>11){
                    titleBgView.setAlpha(1f);
                    titleTv.setVisibility(View.VISIBLE);
                    backIv.setImageResource(R.drawable.arrow_left_black_normal);
                }
            }
        }catch(Exception e){
            LogUtil.e(tag, e.getMessage());
        }
    }

    // ================================================header view=====================================================

    /*** 初始化顶部视图 */
    private void initHeaderView() {
        // The header is inflated without a parent because ListView.addHeaderView attaches it
        // later.
        headerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.listview_header_user_info_center, null);
        headerBcLayout = (RelativeLayout) headerView.findViewById(R.id.info_header_bc);
        
        headIconView = (UserHeadIconView) headerView.findViewById(R.id.user_header_icon_iv);
        headIconView.setOnLongClickListener(new ReportUserLongClickListener(this));
        headIconView.setTypeOnClickListener(new OpenWebViewClickListener(this));
        
        // Unlike the other lookups, this one searches the activity layout, not the header, so the
        // blurred background lives outside the list and is resized by adjustBlurLayout.
        headerBgLayout = (RelativeLayout) findViewById(R.id.info_header_bc_iv);
        headerBgLayout.setOnClickListener(null);

        nameTv = (TextView) headerView.findViewById(R.id.user_name_tv);
        nameIv = (ImageView) headerView.findViewById(R.id.user_name_iv);
        nameIv.setOnClickListener(clickListener);
        sexTv = (TextView) headerView.findViewById(R.id.user_sex_tv);

        videoLayout = (LinearLayout) headerView.findViewById(R.id.fl_video);
        // The video and micro-magazine rows reuse one row layout, so each shows its own divider
        // and sets its own title text.
        videoLayout.findViewById(R.id.header_top_dev).setVisibility(View.VISIBLE);

        TextView tv = (TextView) videoLayout.findViewById(R.id.tv_title1);
        tv.setText(R.string.video_detail_introduction);
        videoIv = (ImageView) headerView.findViewById(R.id.iv_video);

        vbookLayout = (LinearLayout) headerView.findViewById(R.id.fl_vbook);
        vbookLayout.findViewById(R.id.header_top_dev).setVisibility(View.VISIBLE);
        tv = (TextView) vbookLayout.findViewById(R.id.tv_title1);
        tv.setText(R.string.my_vbook_text);
        vbookIv = (ImageView) headerView.findViewById(R.id.iv_vbook);

        followView = (LoadingFollowView) headerView.findViewById(R.id.rl_favor_add);
        followView.setIsNeedDisappear(false);
        followView.setTextColorList(R.color.selector_btn_text_white);
        followView.setWidth(getResources().getDimensionPixelSize(R.dimen.px_154_w750));
        followView.setBorderResource(R.drawable.selector_btn_like_add_bg_white);

        chatLayout = (RelativeLayout) headerView.findViewById(R.id.rl_chat_parrent);
        chatIv = (ImageView) headerView.findViewById(R.id.user_header_chat_iv);
        chatTv = (TextView) headerView.findViewById(R.id.user_header_chat_tv);
        levelLayout = headerView.findViewById(R.id.level_layout);
        levelIv = (ImageView) headerView.findViewById(R.id.level_iv);
        levelTv = (TextView) headerView.findViewById(R.id.level_tv);
        sexIcon = (ImageView) headerView.findViewById(R.id.sex_icon);
        levelScoreTv = (TextView) headerView.findViewById(R.id.level_score_tv);
        levelLayout.setOnClickListener(clickListener);

        nameTv.setText("");

        introduceLayout = (RelativeLayout) headerView.findViewById(R.id.ll_introduce);
        introduceTv = (TextView) headerView.findViewById(R.id.introduce_tv);
        introduceTv.setOnClickListener(clickListener);

        // badges
        badgesListView = (HorizontalListView) headerView.findViewById(R.id.user_badges_hlv);
        badgeAdapter = new UserTagAdapter(currentActivity);
        badgesListView.setAdapter(badgeAdapter);
        
        // listeners
        followView.setCallback(followCallback);
        // A single clickListener serves chat, avatar, name icon, level and intro taps, so it has
        // to tell them apart by view.
        chatIv.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);
        headIconView.setOnClickListener(clickListener);
    }

    /*** 初始化顶部标题栏*/
    private void initTitleBar() {
        View closeView = findViewById(R.id.header);
        titleBgView = closeView.findViewById(R.id.title_bg);
        closeView.setVisibility(View.VISIBLE);
        // The bar starts transparent with the title hidden; reSuspendHeaderView makes it opaque as
        // the header scrolls away.
        if(ToastUtil.getCurrentSDKVersion()>11)
            titleBgView.setAlpha(0f);

        backIv = (ImageView) closeView.findViewById(R.id.left_iv);
        backIv.setOnClickListener(new BackClickListener(this));

        titleTv = (TextView) closeView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.title_userinfo_show);
        titleTv.setVisibility(View.GONE);
        ImageView shareIv = (ImageView) closeView.findViewById(R.id.right_iv);
        shareIv.setVisibility(View.GONE);
    }

    /**
     * For one's own page, the cached local user is shown at once on every resume, before or
     * between network loads.
     */
    public void onResume() {
        super.onResume();
        // 先加载本地数据
        if (loadLocalUser() && isLocalUserPage) {
            currentUser = localUser;
            fillUserInfo();
        }
    }

    /*** 加载本地用户信息 */
    private boolean loadLocalUser() {
        boolean result = false;
        try {
            localUser = User.getLocalUser();
            if (localUser != null && !TextUtils.isEmpty(localUser.slug))
                result = true;
        } catch (Exception e) {
            LogUtil.e(tag, e, false);
        }
        return result;
    }

    private Drawable getRankDrawable(int w, int h) {
        Drawable d = getResources().getDrawable(R.drawable.rank_icon_l);
        // A width or height of 0 falls back to the drawable's minimum size. Bounds must be set
        // here because setCompoundDrawables, unlike its intrinsic-bounds variant, uses them as
        // given.
        d.setBounds(0, 0, w == 0 ? d.getMinimumWidth() : w, h == 0 ? d.getMinimumHeight() : h);
        return d;
    }

    /** 页面填充数据 */
    private void fillUserInfo() {
        if (currentUser != null) {
            // titleTv
            if (!isLocalUserPage)
                titleTv.setText(currentUser.nickname == null ? "" : currentUser.nickname);
            // nameTv
            if(!TextUtils.isEmpty(currentUser.nickname)){
                TextHelper.setText(nameTv, currentUser.nickname, currentActivity);
                TextHelper.setText(titleTv, currentUser.nickname, currentActivity);
            }
            if(currentUser.isGirl())
                sexIcon.setImageResource(R.drawable.me_gender_icon_female);
            else    
                sexIcon.setImageResource(R.drawable.me_gender_icon_male);
            // nameIv
            if (!TextUtils.isEmpty(currentUser.type_img)) {
                // The name icon is hidden in both branches, yet its bitmap is still requested when
                // type_img is set.
                nameIv.setVisibility(View.GONE);
                imageLoader.loadBitmap(nameIv, currentUser.type_img, eventListener, null);
            } else {
                nameIv.setVisibility(View.GONE);
            }
            // sexTv
            sexTv.setText("粉丝："+currentUser.fans_count);
            // 背影
            headIconView.setUser(currentUser, 0);
            // The avatar goes through BlurredHeaderImageLoader, which receives the activity and
            // renders the header background.
            imageLoader.loadBitmap(currentUser.avatar, new BlurredHeaderImageLoader(this), null);

            // level & score
            levelTv.setVisibility(View.VISIBLE);
            levelTv.setText(getResources().getString(R.string.user_level_holder, currentUser.level));
            int side = getResources().getDimensionPixelSize(R.dimen.px_text_25_w750);
            levelTv.setCompoundDrawables(getRankDrawable(side, side), null, null, null);
            imageLoader.loadBitmap(levelIv, currentUser.level_img, eventListener, null);
            levelScoreTv.setText(getString(R.string.huati_userinfo_fans, currentUser.fans_count));

            // follow & chat
            if(isLocalUserPage){
                // 若为本地用户页面隐藏聊天和关注按钮
                followView.setVisibility(View.GONE);
                chatIv.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
            }else{
                if (Club.isBrand(currentUser)) {
                    // chat
                    chatIv.setBackgroundResource(R.drawable.selector_brand_clickeffect);
                    chatTv.setText("品牌");
                } else {
                    // chat
                    chatTv.setText("与ta聊天");
                    chatIv.setBackgroundResource(R.drawable.selector_chat_clickeffect);
                }
                followView.setVisibility(View.VISIBLE);
                // The chat icon stays hidden either way; only chatLayout is shown, with chatTv as
                // its label.
                chatIv.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);
                followView.setUser(currentUser);
            }
            

            // introduce
            if (!TextUtils.isEmpty(currentUser.intro)) {
                introduceLayout.setVisibility(View.VISIBLE);
                if (Club.isBrand(currentUser))
                    TextHelper.setText(introduceTv, currentUser.intro, currentActivity);
                else
                    TextHelper.setText(introduceTv, currentUser.intro, currentActivity);
            } else {
                introduceLayout.setVisibility(View.GONE);
            }
            // 视频日志
            if (currentUser.video != null) {
                videoLayout.setVisibility(View.VISIBLE);
                VItem item = currentUser.video;
                if (item != null) {
                    ImgItem imgItem = item.imgs;
                    if (imgItem != null) {
                        imageLoader.loadBitmap(videoIv, imgItem.img3, new HeaderImageLoader(this), null);
                    }
                    videoLayout.setOnClickListener(new VideoIntroClickListener(this,item));
                }
            } else {
                videoLayout.setVisibility(View.GONE);
            }
            // 美微书
            if (currentUser.vbook != null) {
                vbookLayout.setVisibility(View.VISIBLE);
                VItem item = currentUser.vbook;
                if (item != null) {
                    ImgItem imgItem = item.imgs;
                    if (imgItem != null) {
                        imageLoader.loadBitmap(vbookIv, imgItem.img3, new BannerImageLoader(this), null);
                    }
                    vbookLayout.setOnClickListener(new MyMicroMagazineClickListener(this,item));
                }
            } else {
                vbookLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs once the window exists, so the follow button's params are set by then. The left margin
     * is 19.6% of the screen width; on a 720-pixel-wide screen that is (int)141.12 = 141.
     */
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // The cast holds only while the follow button sits inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) followView.getLayoutParams();
        if(lp != null){
            lp.leftMargin = (int)(MeilaApplication.screenWidth*leftMarginRatio);
            followView.setLayoutParams(lp);
        }
    }

    public void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (taskController != null) {
            // Cancelling stops the background requests so their post-execute steps do not touch
            // views after the activity is gone.
            taskController.cancelAllTask();
        }
        try {
            unregisterReceiver(userStatusReceiver);
            unregisterReceiver(imgUploadReceiver);
            unregisterReceiver(topicDeleteReceiver);
        } catch (Throwable e) {
        }
        isDestroyed = true;
    }

    /**
     * Each of the three tasks has a running flag and a reference. A start request is ignored while
     * the flag is set, the task clears its own flag through a setter when its result is bound, and
     * a cancel clears the flag and cancels any unfinished task.
     */
    private class TaskController {

        private UserHomePageTask homePageTask;
        private boolean isHomePageRunning = false;

        private UserTopicListTask topicsTask;
        private boolean isTopicsRunning = false;

        private ShowCosmeticbagTask showTask;
        private boolean isShowRunning = false;

        public TaskController() {

        }

        public void cancelAllTask() {
            cancelGetUserHomePageTask();
            cancelVtalksTask();
            cancelGetShowAndCosmeticbagTask();
        }

        public void setGetUserHomePageTaskRunning(boolean isRunning) {
            this.isHomePageRunning = isRunning;
        }

        /** 请求用户的主页信息 */
        public void getUserHomePageTask() {
            // A refresh replaces a running load of a later topic page.
            if (isTopicsRunning && loadedTopicCount == 0 && topicsTask != null && topicsTask.requestOffset != 0)
                cancelVtalksTask();
            if (!isHomePageRunning) {
                isHomePageRunning = true;
                homePageTask = new UserHomePageTask();
                homePageTask.execute();
            }
        }

        public void cancelGetUserHomePageTask() {
            // A finished task keeps its reference here, because only unfinished ones are cancelled
            // and nulled.
            if (isHomePageRunning || homePageTask != null) {
                isHomePageRunning = false;
                if (homePageTask != null && homePageTask.getStatus() != AsyncTask.Status.FINISHED) {
                    // cancel(true) lets the worker thread be interrupted, and the task's
                    // onCancelled runs in place of onPostExecute.
                    homePageTask.cancel(true);
                    homePageTask = null;
                }
            }
        }

        public void setGetVtalksRunning(boolean isRunning) {
            this.isTopicsRunning = isRunning;
        }

        public void getVtalksTask() {
            if (!isTopicsRunning) {
                isTopicsRunning = true;
                topicsTask = new UserTopicListTask();
                topicsTask.execute();
            }
        }

        public void cancelVtalksTask() {
            if (isTopicsRunning || topicsTask != null) {
                isTopicsRunning = false;
                if (topicsTask != null && topicsTask.getStatus() != AsyncTask.Status.FINISHED) {
                    topicsTask.cancel(true);
                    topicsTask = null;
                }
            }
        }

        public void setGetShowAndCosmeticbagRunning(boolean isRunning) {
            this.isShowRunning = isRunning;
        }

        public void getShowAndCosmeticbagTask() {
            if (!isShowRunning) {
                isShowRunning = true;
                showTask = new ShowCosmeticbagTask();
                showTask.execute();
            }
        }

        public void cancelGetShowAndCosmeticbagTask() {
            if (isShowRunning || showTask != null) {
                isShowRunning = false;
                if (showTask != null && showTask.getStatus() != AsyncTask.Status.FINISHED) {
                    showTask.cancel(true);
                    showTask = null;
                }
            }
        }
    }

    boolean isResumed = false;
    Handler userInfoHandler = new UserInfoCenterHandler(this);

    // ================home 相关======================
    class HomeMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The codes mirror the load chain: 0 comes from onCreate, 43 from a successful
            // home-page load and 22 from the show task.
            switch (msg.what) {
                case 0:
                    triggerHomePage();
                    break;

                case 43:
                    triggerShow();
                    break;
                case 22:
                    triggerTopics();
                    break;

                default:
                    break;
            }
            // Returning false leaves the message to the Handler's own handleMessage as well, which
            // does nothing by default.
            return false;
        }

        private void triggerHomePage() {
            if (taskController != null)
                taskController.getUserHomePageTask();

        }

        private void triggerTopics() {
            if (taskController != null)
                taskController.getVtalksTask();
        }

        private void triggerShow() {
            if (taskController != null)
                taskController.getShowAndCosmeticbagTask();
        }
    }

    class UserHomePageTask extends AsyncTask<Void, Void, ServerResult> {

        protected ServerResult doInBackground(Void... params) {
            return requestHomePage(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onHomePageLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Before the network call, one's own page shows the cached local user so the header is
            // not empty while loading.
            if (isLocalUserPage) {
                User cachedLocalUser = User.getLocalUser();
                if (cachedLocalUser != null && !TextUtils.isEmpty(cachedLocalUser.slug)) {
                    currentUser = cachedLocalUser;
                    fillUserInfo();
                }
            }
        }

        protected ServerResult requestHomePage(Void... params) {
            ServerResult ret;
            // One's own page requests with a null slug, while another user's page sends the slug
            // and the inherited searchSource.
            if (isLocalUserPage) {
                ret = ServerApi.getUserHomePageinfo(null);
            } else {
                ret = ServerApi.getUserHomePageinfo(userSlug,searchSource);
            }
            return ret;
        }

        /**
         * The running flag is cleared first so a later refresh can start a new request. A null
         * result or one without a user stops the chain, so show and topics are not requested.
         */
        protected void onHomePageLoaded(ServerResult result) {
            taskController.setGetUserHomePageTaskRunning(false);
            if (result != null) {
                homePageInfo = (UserHomepageInfo) result.obj;
                if (homePageInfo != null && homePageInfo.user != null) {
                    currentUser = homePageInfo.user;
                    // An empty or missing badge list leaves the adapter's previous badges in
                    // place.
                    if (currentUser.badges != null && currentUser.badges.size() > 0) {
                        badgeAdapter.setDatalist(currentUser.badges);
                        badgeAdapter.notifyDataSetChanged();
                    }
                    fillUserInfo();
                    // The show task reads currentUser.slug, so it is triggered only after
                    // currentUser has been set from the server.
                    messageHandler.sendEmptyMessage(43);
                    // The fresh copy of one's own profile is saved and becomes localUser, so later
                    // resumes show it from the cache.
                    if (isLocalUserPage) {
                        homePageInfo.user.save();
                        localUser = homePageInfo.user;
                    }
                    sendHomeInfoBroadcast();
                }
            }
        }

    }

    // ================topic 相关======================

    /*** 获取话题的异步任务 */
    class UserTopicListTask extends AsyncTask<Void, Void, ServerResult> {
        int returnedCount = 0;
        /**
         * Captured from loadedTopicCount when the task is built, so the page requested and the
         * clear-or-append choice in bindTopics stay fixed even if the count changes meanwhile.
         */
        private final int requestOffset = loadedTopicCount;

        protected ServerResult doInBackground(Void... params) {
            return requestTopics(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onTopicsLoaded(result);
        }

        protected ServerResult requestTopics(Void... params) {
            return ServerApi.getUserTopicList(userSlug, requestOffset,pageLimit);
        }

        protected void onTopicsLoaded(ServerResult result) {
            bindTopics(result);
            listView.onRefreshComplete();
            // A non-empty page signals that more may follow, while an empty page ends
            // auto-loading.
            listView.onAutoLoadComplete(returnedCount > 0);
            taskController.setGetVtalksRunning(false);
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            listView.onRefreshComplete();
            // bindTopics runs only from onPostExecute, so returnedCount is still 0 here and the
            // value passed is false whenever pageLimit is positive.
            listView.onAutoLoadComplete(returnedCount >= pageLimit);
            taskController.setGetVtalksRunning(false);
        }
        private void bindTopics(ServerResult result) {
            // A failed or empty response leaves topicList and loadedTopicCount unchanged; only the
            // footer below is updated.
            if (result != null && result.ret == 0 && result.obj != null) {
                List<Topic> tmpList = (List<Topic>) result.obj;
                if (tmpList != null) {
                    // Offset 0 means a refresh, so the old topics are dropped before the new page
                    // is appended.
                    if (requestOffset == 0 )
                        topicList.clear();

                    topicList.addAll(tmpList);
                    loadedTopicCount = topicList.size();
                    // The topic adapter is created once and shares topicList, so later pages only
                    // need notifyDataSetChanged. Because it is added after the show adapters,
                    // topics come last in the list.
                    if (topicAdapter == null) {
                        topicAdapter = new MyTopicAdapter(UserInfoCenterActivity.this, topicList, currentUser, mergeAdapter);
                        mergeAdapter.addDataAdapter(topicAdapter);
                    }
                    mergeAdapter.notifyDataSetChanged();
                    returnedCount = tmpList.size();
                }
            }

            // With no topics and no show data, the footer shows the empty-page label 24% of the
            // screen height down and auto-loading stops; on a 1280-pixel screen that margin is
            // 307. Otherwise the margin is 3%, which is 38 on the same screen.
            if(topicList == null || (topicList.size() <= 0 && (userShow == null || userShow.isNull())) ){
                listView.setFooterViewTopMargin((int)(MeilaApplication.screenHeight*0.24));
                listView.setFooterCompleteLabel(getResources().getString(R.string.null_data_view_tv_string_userinfocenter_bottom));
                listView.onAutoLoadComplete(false);
            }else{
                listView.setFooterViewTopMargin((int)(MeilaApplication.screenHeight*0.03));
            }

        }
    }

    class ShowCosmeticbagTask extends AsyncTask<String, Void, ServerResult> {

        protected ServerResult doInBackground(String... params) {
            return requestShowCosmeticbag(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onShowCosmeticbagLoaded(result);
        }

        protected ServerResult requestShowCosmeticbag(String... params) {
            ServerResult serverResult;
            try {
                // A failure, including a null currentUser, is logged and replaced by a default
                // ServerResult, so the chain still goes on to topics.
                serverResult = ServerApi.getShowAndCosmeticbag(currentUser.slug);
            } catch (Exception e) {
                LogUtil.e(tag, e.getMessage());
                serverResult = new ServerResult();
            }

            return serverResult;
        }

        protected void onShowCosmeticbagLoaded(ServerResult result) {
            bindShowCosmeticbag(result);
            taskController.setGetShowAndCosmeticbagRunning(false);
            super.onPostExecute(result);
        }

        private void bindShowCosmeticbag(ServerResult result) {
            // Each present list becomes its own section, added in the order products, beauty
            // videos, then show photos.
            if (result != null && result.ret == 0 && result.obj != null) {
                userShow = (OtherUserShow) result.obj;
                if(userShow.wares != null){
                    ProductListAdapter productAdapter = new ProductListAdapter(UserInfoCenterActivity.this,userShow.wares,currentUser,userShow.wares_count);
                    mergeAdapter.addDataAdapter(productAdapter);
                }
                if(userShow.videos != null){
                    UserBeautyVideoAdapter beautyVideoAdapter = new UserBeautyVideoAdapter(UserInfoCenterActivity.this,userShow.videos,currentUser,userShow.videos_count);
                    mergeAdapter.addDataAdapter(beautyVideoAdapter);
                }
                if(userShow.showphotos != null){
                    ShowPhotoAdapter showPhotoAdapter = new ShowPhotoAdapter(UserInfoCenterActivity.this,userShow.showphotos,currentUser,userShow.showphotos_count);
                    mergeAdapter.addDataAdapter(showPhotoAdapter);
                }
                mergeAdapter.notifyDataSetChanged();
            }
            // Sent whatever the result, so topics always load after the show request ends.
            messageHandler.sendEmptyMessage(22);
        }
    }

    private boolean isDestroyed = false;

    public void doAtten() {
        doAtten(null);
    }

    boolean isFollowing = false;

    /**
     * isFollowing is set before the request, so further taps do nothing while it is true. The
     * request uses the current sns_status to choose the action, and the outcome goes to
     * SnsStatusResultCallback along with the optional listener.
     */
    public void doAtten(final FollowManager.FollowListener callback) {
        if (currentUser != null && isFollowing == false) {
            isFollowing = true;
            followManager.doFollow(currentUser.sns_status, currentUser.slug, "user",
                    new SnsStatusResultCallback(this,callback));
        }
    }

    LoadingFollowView.FavorCallback followCallback = new FollowButtonListener(this);

    /**
     * Broadcasts the loaded user and whether this is one's own page; it is sent only after a
     * successful home-page load.
     */
    void sendHomeInfoBroadcast() {
        Intent intent = new Intent("UserInfoShowActivity.ACTION_GOT_HOME_PAGE_INFO");
        intent.putExtra("is_in_user_homepage", isLocalUserPage);
        intent.putExtra("user", currentUser);
        sendBroadcast(intent);
    }

    /**
     * 
     * @see com.midenix.meila.menu.BaseActivityGroup#getSearchSource()
     */
    public SearchSource getSearchSource() {
        // Builds the source on demand. Each call appends another FROM_USER_CENTRE_HOME entry, so
        // after two calls the list holds that code twice.
        if(searchSource == null){
            searchSource = new SearchSource();
        }
        if( searchSource.sourceCodeList == null){
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_USER_CENTRE_HOME));
        return searchSource;
    }
}
