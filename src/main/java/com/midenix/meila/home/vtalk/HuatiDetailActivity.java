/*
 * Runs the detail screen for one topic ("huati"). A header from TopicViewFactory sits above a
 * ListView fed by one MultiplicityTotalCountAdapter, which combines several section adapters, and
 * a MeilaKeyBoardLayout at the bottom takes comments and replies. onCreate reads the slug or Topic
 * from the intent, then builds views. A locally created topic is previewed and published; any
 * other topic gets its adapters set up and a RefreshDataTask started. Callbacks for comments,
 * replies, deletions and praise edit homepageData's list1 (the owner's comments) and list2
 * (everyone else's) in place, then call notifyDataSetChanged. The title bar state decides whether
 * the screen is in edit mode, which hides the sections that cannot be edited.
 */
package com.midenix.meila.home.vtalk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.adapter.HuatiUserInfoAdapter;
import com.midenix.meila.adapter.HuatiRecommendAdapter;
import com.midenix.meila.adapter.TopicCommentAdapter;
import com.midenix.meila.adapter.BaseTopicDetailAdapter;
import com.midenix.meila.adapter.VtalkTagAdapter;
import com.midenix.meila.adapter.HuatiPinglunAdapter;
import com.midenix.meila.adapter.HuatiProductAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.adapter.MeilaBaseAdapter;
import com.midenix.meila.adapter.edit.EditModeCallback;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.GainScore;
import com.midenix.meila.bean.GiftInfo;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.RecommendUnit;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.home.HomeFragmentActivity;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.home.vtalk.topicheader.BaseTopicView;
import com.midenix.meila.home.vtalk.topicheader.TopicViewFactory;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.menu.GuideTool;
import com.midenix.meila.menu.NewbieGuideConfig;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.user.period.PeriodHomeActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.MeilaKeyBoardLayout;
import com.midenix.meila.widget.MyLinearLayout;
import com.midenix.meila.widget.MyRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.dialog.ListAlertDialog;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailActivity extends AbsHuatiOperateActivity implements EditModeCallback, VtalkDeleteListener, MeilaKeyBoardLayout.ResetReplyListener
{
    /**
     * Static, so every instance shares one value: the one set by the most recently created screen
     * from a dimension resource in onCreate.
     */
    public static int listOffset = 0;
    /**
     * Read from the intent in onCreate. It is null when the starting Intent came from an overload
     * that does not put a scroll type; scrollToPinglunOnce checks for that.
     */
    TopicDetailActivity.ScrollType initScrollType;
    BaseTopicView headerView;
    public boolean isFromTopicPublish;
    boolean isAvatarLoaded;
    boolean isOwner;
    boolean isEditMode;
    boolean exitDirectly;
    MyRelativeLayout rootLayout;
    Context context;
    HuatiRecommendAdapter bottomAdapter;
    TopicHomepageData homepageData;
    RecommendUnit recommendUnit;
    HuatiTaskManager taskManager;
    private boolean initScrollDone;
    GuideTool guideTool;
    NewbieGuideConfig guideConfig;
    private LinearLayout headerLayout;
    private FrameLayout footerLayout;
    private View editModeView;
    AutoLoadListView autoLoadListView;
    ListView listView;
    MultiplicityTotalCountAdapter multiAdapter;
    TopicCommentAdapter contentAdapter;
    HuatiProductAdapter productAdapter;
    private VtalkTagAdapter infoAdapter;
    private HuatiUserInfoAdapter authorAdapter;
    HuatiPinglunAdapter pinglunAdapter;
    MeilaKeyBoardLayout keyBoardLayout;
    LoadingFollowView loadingFollowView;
    GiftInfo giftInfo;
    TitleActionBar titleBar;
    ImageView rightIcon;
    private final int defaultPageSize = 15;
    /**
     * Filled from the intent only when the screen was not opened through a data URI; see
     * parseIntent.
     */
    private String pinglunSlug = null;
    boolean isFollowing = false;
    boolean isLoading = false;
    boolean isInputActive = false;
    boolean skipInputCheck = false;
    boolean isFromMass = false;
    int currentPage = 0;
    boolean isFromHomePage = false;
    boolean isHeaderShare = false;
    /**
     * Stays -1 until updateTitleBarState runs. After that it holds 0 to 3, and 1 means edit mode.
     */
    private int titleBarState = -1;
    BaseTopicDetailAdapter.TopicDetailCallback headerListener = new DetailHeaderListener(this);
    /**
     * reportHuati does nothing while this is on.
     */
    TopicDetailActivity.ReportStatus editState = TopicDetailActivity.ReportStatus.off;
    private boolean needRefresh = false;
    private boolean checkPublishScore = false;
    PullToRefreshBase.OnRefreshListener refreshListener = new DetailRefreshListener(this);
    MyRelativeLayout.KeyBoardCallback resizeListener = new DetailResizeListener(this);
    View.OnClickListener backTopClickListener = new TopButtonClickListener(this);
    boolean isCreated = false;
    boolean isGiftLoading = false;
    private FollowManager followAction = new FollowManager(currentActivity);
    BaseTopicView.CommentActionListener headerCallback = new DetailHeaderCallback(this);
    boolean isPraising = false;
    private PraiseManager praiseAction = new PraiseManager(currentActivity);
    TitleActionBar.ActionListener titleBarListener = new DetailTitleBarListener(this);

    /**
     * The null check covers calls made before setupAdapters has built the combined adapter. Once
     * it exists, one call redraws the rows of every section adapter inside it.
     */
    @Override
    public void notifyDataSetChanged()
    {
        if(this.multiAdapter != null)
            this.multiAdapter.notifyDataSetChanged();
    }

    /**
     * The overloads chain: this one passes a null Topic, and that one passes ScrollType.none to
     * the full variant.
     */
    public static Intent getStartActIntent(Context context, String slug)
    {
        return getStartActIntent(context, slug, null);
    }

    public static Intent getStartActIntent(Context context, String slug, Topic huati)
    {
        return getStartActIntent(context, slug, huati, TopicDetailActivity.ScrollType.none);
    }

    /**
     * Only the slug and "from mass" are set here. onCreate therefore reads a null scroll type and
     * false for "from homepage" and "from topic publish".
     */
    public static Intent getStartActIntent(Context context, String slug, boolean fromTopicPublish)
    {
        Intent it = new Intent(context, HuatiDetailActivity.class);
        it.putExtra("huati slug", slug);
        it.putExtra("from mass", fromTopicPublish);
        return it;
    }

    /**
     * The flags come from the caller's type. For example, a FragmentActivity that is not
     * PeriodHomeActivity sets "from mass" to true, and a plain non-activity Context sets both
     * flags to false. The search source is copied only when the host returns one, and the Topic
     * extra is only added when non-null.
     */
    public static Intent getStartActIntent(Context context, String slug, Topic huati, TopicDetailActivity.ScrollType scrollType)
    {
        Intent it = new Intent(context, HuatiDetailActivity.class);
        it.putExtra("huati slug", slug);
        boolean isFromMass = (context instanceof FragmentActivity) && !(context instanceof PeriodHomeActivity);
        boolean isFromHomePage = context instanceof HomeFragmentActivity;
        it.putExtra("from mass", isFromMass);
        it.putExtra("from homepage", isFromHomePage);
        it.putExtra("EXTRA_INIT_SCROLLTYPE", scrollType);
        if(context instanceof SearchHost)
        {
            SearchHost acti = (SearchHost) context;
            if(acti.getSearchSource() != null)
                it.putExtra("search source", acti.getSearchSource());
        }
        if(huati != null)
            it.putExtra("huati", huati);
        return it;
    }

    /**
     * isLocalHuati is stored under the "from topic publish" key, which onCreate reads into
     * isFromTopicPublish.
     */
    public static Intent getStartActIntent(Context context, String slug, boolean fromTopicPublish, boolean isLocalHuati)
    {
        Intent it = new Intent(context, HuatiDetailActivity.class);
        it.putExtra("huati slug", slug);
        it.putExtra("from mass", fromTopicPublish);
        it.putExtra("from topic publish", isLocalHuati);
        return it;
    }

    /**
     * The order matters. The intent is parsed before the task manager and views exist,
     * setContentView must come before initViews looks up views, and footerLayout must exist before
     * initViews adds the edit view into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // These inherited fields and showActionBar are set before super.onCreate.
        statusLevel = 4;
        dataKind = 4;
        maxItems = 4;
        showActionBar = false;
        super.onCreate(savedInstanceState);
        context = this;
        parseIntent();
        taskManager = new HuatiTaskManager(this);
        // pageLimit is set after super.onCreate, and lastPageCount copies it a few lines below, so
        // both start at 10.
        pageLimit = 10;
        isCreated = true;
        setContentView(R.layout.activity_huati_detail);
        lastPageCount = pageLimit;
        listOffset = getResources().getDimensionPixelOffset(R.dimen.px_114_w750);
        isFromMass = getIntent().getBooleanExtra("from mass", false);
        isFromTopicPublish = getIntent().getBooleanExtra("from topic publish", false);
        isFromHomePage = getIntent().getBooleanExtra("from homepage", false);
        initScrollType = (TopicDetailActivity.ScrollType)getIntent().getSerializableExtra("EXTRA_INIT_SCROLLTYPE");
        // A local topic is treated as just published even without a slug. Any other topic with an
        // empty slug closes the screen here, before any view or adapter is made; onDestroy's null
        // check on listView covers this early exit.
        if(huati != null && huati.isLocalHuati)
            isFromTopicPublish = true;
        else
        if(TextUtils.isEmpty(huatiSlug))
        {
            back();
            return;
        }
        footerLayout = new FrameLayout(this);
        // Nothing shown in this class clears checkPublishScore. Unlike isFromTopicPublish, which
        // onResume clears, it stays on, so every resume checks for a publish score.
        if(isFromTopicPublish)
            checkPublishScore = true;
        LogUtil.d("HuatiDetailActivity", (new StringBuilder("=============isFromMass:")).append(isFromMass).append("=============isFromHomePage:").append(isFromHomePage).toString());
        // The header is built only when a Topic was passed in. Otherwise it is created later, by
        // updateHuati or refreshHeader.
        if(huati != null)
            headerView = TopicViewFactory.createHeaderView(this, huati, homepageData, headerListener);
        initViews();
        // These must exist before onReceiveScore runs, because it reads guideConfig without a null
        // check.
        guideTool = new GuideTool(currentActivity);
        guideConfig = new NewbieGuideConfig(currentActivity);
        loadHuatiDetail();
        // On the local-topic path, initData is not called here, so setupAdapters and refreshData
        // do not run from onCreate.
        if(huati != null && huati.isLocalHuati)
        {
            preViewHuati();
            publishHuati();
        } else
        {
            initData();
        }
    }

    /**
     * setupAdapters needs listView from initViews, and the adapters must exist before the results
     * of RefreshDataTask can be shown.
     */
    final void initData()
    {
        setupAdapters();
        refreshData();
    }

    public void preViewHuati()
    {
        refreshHeader(huati);
    }

    public void publishHuati()
    {
        (new TopicPublisher()).publishTopic(this, huati, new PublishHuatiCallback(this));
    }

    /**
     * When the screen is opened from a URI, the first path parameter is the slug and the extras
     * are not read. In that case pinglunSlug and huati stay null, and the header waits for
     * updateHuati.
     */
    void parseIntent()
    {
        if(!TextUtils.isEmpty(getIntent().getDataString()))
        {
            huatiSlug = UriUtils.getPathParamsFromDataString(getIntent().getDataString())[0];
        } else
        {
            huatiSlug = getIntent().getStringExtra("huati slug");
            pinglunSlug = getIntent().getStringExtra("pinglun slug");
            huati = (Topic)getIntent().getSerializableExtra("huati");
        }
    }

    /**
     * Sections are registered in this order: content, products, tags, author, comments,
     * recommendations.
     */
    void setupAdapters()
    {
        // A fresh MultiplicityTotalCountAdapter is made on every call, but sub-adapters that already exist are
        // not added to it again. A second call therefore leaves the new adapter without the
        // sub-adapters created earlier.
        multiAdapter = new MultiplicityTotalCountAdapter();
        listView.setAdapter(multiAdapter);
        if(contentAdapter == null)
        {
            contentAdapter = new TopicCommentAdapter(this, huatiSlug, homepageData, activityHelper, this);
            multiAdapter.addDataAdapter(contentAdapter);
        }
        if(productAdapter == null)
        {
            productAdapter = new HuatiProductAdapter(currentActivity, true);
            productAdapter.setIsNeedHeader(true);
            productAdapter.setTypeFrom(1000);
            productAdapter.setIHuatiOperateCallBack(this);
            productAdapter.setCallback(new ProductAdapterCallback(this));
            multiAdapter.addDataAdapter(productAdapter);
        }
        if(infoAdapter == null)
        {
            infoAdapter = new VtalkTagAdapter(this, huati);
            infoAdapter.setIHuatiOperateCallBack(this);
            multiAdapter.addDataAdapter(infoAdapter);
        }
        if(authorAdapter == null)
        {
            authorAdapter = new HuatiUserInfoAdapter(this, huati != null ? huati.user : null, activityHelper);
            multiAdapter.addDataAdapter(authorAdapter);
        }
        if(pinglunAdapter == null)
        {
            // The comment adapter starts from list2 only when homepageData has already been
            // loaded; otherwise it is given null.
            if(homepageData != null && homepageData.list2 != null)
                pinglunAdapter = new HuatiPinglunAdapter(this, huatiSlug, homepageData.list2, this, activityHelper);
            else
                pinglunAdapter = new HuatiPinglunAdapter(this, huatiSlug, null, this, activityHelper);
            multiAdapter.addDataAdapter(pinglunAdapter);
        }
        if(bottomAdapter == null)
        {
            bottomAdapter = new HuatiRecommendAdapter(this);
            multiAdapter.addDataAdapter(bottomAdapter);
        }
        multiAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is set before the scroll type is checked, so only the first call can scroll, even
     * when the type was null.
     */
    void scrollToPinglunOnce()
    {
        if(!initScrollDone)
        {
            initScrollDone = true;
            // started without a scroll type: nothing to do
            if(initScrollType != null)
                switch(initScrollType)
                {
                case pinglunTop:
                    scrollToThePinglunTop();
                    break;

                default:
                    break;
                }
        }
    }

    /**
     * Exceptions from the header's teardown are swallowed so the adapter is still detached and the
     * tasks are still cancelled. Cancelling keeps pending task callbacks away from a finished
     * screen. The filter bitmap in TopicPublishDataManager is cleared as well.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            if(headerView != null)
                headerView.onDestroy();
        }
        catch(Exception ex) { }
        if(listView != null)
            listView.setAdapter(null);
        if(taskManager != null)
            taskManager.cancelAllTask();
        TopicPublishDataManager.clearFilterBitmap();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * The publish-score check runs before isFromTopicPublish is cleared. On the first resume after
     * publishing, the onReceiveScore call from here therefore still sees the flag as true.
     */
    @Override
    public void onResume()
    {
        if(needRefresh)
        {
            needRefresh = false;
            refreshData();
        }
        if(checkPublishScore && GainScore.hasPublishTopicGainScore())
            onReceiveScore(GainScore.getPublishTopicGainScore());
        isFromTopicPublish = false;
        ToastUtil.hideSoftInput(this);
        super.onResume();
    }

    @Override
    public void setEditMode(boolean inEditMode)
    {
        isEditMode = inEditMode;
        if(multiAdapter != null)
        {
            // In edit mode only adapters that implement EditModeCallback stay visible; all others are
            // hidden, and pull-to-refresh is turned off.
            for(MeilaBaseAdapter adapter : multiAdapter.sessionAdapters.values())
            {
                if(adapter instanceof EditModeCallback)
                {
                    ((EditModeCallback)adapter).setEditMode(inEditMode);
                    adapter.setVisable(true);
                } else
                {
                    adapter.setVisable(!inEditMode);
                }
            }

            // editModeView is created in initViews, which always runs before setupAdapters creates
            // multiAdapter, so it is set whenever this block runs.
            editModeView.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
            if(keyBoardLayout != null)
            {
                keyBoardLayout.setVisibility(!inEditMode ? View.VISIBLE : View.GONE);
                // The keyboard is given the topic's used products again each time the mode
                // changes.
                if(huati != null && huati.used_products != null)
                    keyBoardLayout.setProducts(huati.used_products);
            }
            autoLoadListView.setPullToRefreshEnabled(inEditMode ? false : true);
            if(headerView != null)
            {
                headerView.setEditMode(inEditMode);
                headerView.reSetView();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both branches show a two-item menu without a title. Content written by the local user gets
     * OwnPinglunMenuListener, which receives both the comment slug and the item slug. Anyone
     * else's content gets OtherPinglunMenuListener, which receives only the item slug. Any failure
     * is logged instead of propagating.
     */
    @Override
    public void doLongClick(String copyText, String itemSlug, String pinglunSlug, VtalkTargetType type, String userSlug)
    {
        try
        {
            if(User.isLocalUser(userSlug))
            {
                String items[] = {
                    "\u590D\u5236", "\u5220\u9664"
                };
                ListAlertDialog listDlg = new ListAlertDialog(currentActivity);
                listDlg.setTitleHidden(true);
                listDlg.setItems(items, new OwnPinglunMenuListener(this, copyText, type, pinglunSlug, itemSlug));
                listDlg.show();
            } else
            {
                String items[] = {
                    "\u590D\u5236", "\u4E3E\u62A5"
                };
                ListAlertDialog listDlg = new ListAlertDialog(currentActivity);
                listDlg.setTitleHidden(true);
                listDlg.setItems(items, new OtherPinglunMenuListener(this, copyText, type, itemSlug));
                listDlg.show();
            }
        }
        catch(Throwable ex)
        {
            LogUtil.e("HuatiDetailActivity", ex);
        }
    }

    /**
     * The scroll is posted on delayHandler to run 380 ms later. onPinglunSuccess and
     * scrollToPinglunOnce both reach it through here.
     */
    @Override
    public void scrollToThePinglunTop()
    {
        try
        {
            delayHandler.postDelayed(new ScrollToPinglunRunnable(this), 380L);
        }
        catch(Exception ex)
        {
            LogUtil.e("HuatiDetailActivity", ex);
        }
    }

    /**
     * A missing login or topic stops before anything changes. Otherwise isFollowing is raised, and
     * the progress text is picked from the current is_follow value (unfollow text when already
     * following). FollowHuatiTask then does the request.
     */
    void toggleFollow()
    {
        if(!checkUserLogin(null))
            return;
        if(huati == null)
        {
            return;
        } else
        {
            isFollowing = true;
            if(huati.is_follow)
                showProgressDlg(getString(R.string.huati_del_follow_ing), false);
            else
                showProgressDlg(getString(R.string.huati_follow_ing), false);
            (new FollowHuatiTask(this)).execute();
            return;
        }
    }

    /**
     * The report goes through reportHelper with the topic slug and the target type vtalk. The
     * string argument is the confirmation text passed to it.
     */
    void reportHuati()
    {
        if(editState == TopicDetailActivity.ReportStatus.on)
            return;
        if(!checkUserLogin(null))
        {
            return;
        } else
        {
            reportHelper.doReport(VtalkTargetType.vtalk.name(), huatiSlug, "\u786E\u5B9A\u4E3E\u62A5\u8BE5\u8BDD\u9898\u5417\uFF1F");
            return;
        }
    }

    /**
     * The image is chosen in this order. With several images, the first one's img4 is used; with
     * exactly one, its thumb(); with no images, the first product's banner_thumb. When the topic
     * has neither images nor products, img keeps whatever value it already had.
     */
    @Override
    public void setShareParams()
    {
        if(huati == null)
            return;
        shareParams.share_label = "vtalk";
        shareParams.title = huati.title;
        shareParams.content = null;
        shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, huati.share_url);
        shareParams.shareObjSlug = huatiSlug;
        if(huati.imgs != null && huati.imgs.size() > 0)
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, huati.imgs.size() > 1 ? huati.imgs.get(0).img4 : huati.imgs.get(0).thumb());
        else
        if(huati.products != null && huati.products.size() > 0)
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, huati.products.get(0).banner_thumb);
    }

    @Override
    public void doShare()
    {
        // Because the flag is cleared here, onUserShareComplete does not forward the result of
        // this share to the header view.
        isHeaderShare = false;
        // The accounts to share to are loaded first, unless they are already held.
        loadHuatiDetail();
        super.doShare();
    }

    /**
     * Nothing is deleted until the dialog's OK button is pressed; DeleteHuatiDialogCallback
     * receives the dialog to act on that choice.
     */
    void showDeleteHuatiDialog()
    {
        if(!checkUserLogin(null))
        {
            return;
        } else
        {
            UnifyDialogData unifyData = new UnifyDialogData();
            unifyData.okString = getResources().getString(R.string.shanchu);
            unifyData.cancelString = getResources().getString(R.string.publish_cancel);
            unifyData.title = getResources().getString(R.string.huati_delete_confirm_text);
            UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
            dlg.setCallBack(new DeleteHuatiDialogCallback(this, dlg));
            dlg.show();
            return;
        }
    }

    /**
     * Only asks for confirmation. The tag is passed to DeleteTagDialogCallback, which acts on the
     * user's choice.
     */
    @Override
    public void doDeleteHuatiTags(VtalkTag tag)
    {
        UnifyDialogData unifyData = new UnifyDialogData();
        unifyData.title = "\u786E\u5B9A\u5220\u9664\u8BE5\u6807\u7B7E\u5417\uFF1F";
        unifyData.okString = "\u786E\u5B9A";
        unifyData.cancelString = "\u53D6\u6D88";
        UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
        dlg.setCallBack(new DeleteTagDialogCallback(this, dlg, tag));
        dlg.show();
    }

    /**
     * Same confirmation pattern as for tags, with the WareItem passed to DeleteWareDialogCallback.
     */
    @Override
    public void doDeleteUsedWare(WareItem ware)
    {
        UnifyDialogData unifyData = new UnifyDialogData();
        unifyData.title = "\u786E\u5B9A\u5220\u9664\u8BE5\u5546\u54C1\u5417\uFF1F";
        unifyData.okString = "\u786E\u5B9A";
        unifyData.cancelString = "\u53D6\u6D88";
        UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
        dlg.setCallBack(new DeleteWareDialogCallback(this, dlg, ware));
        dlg.show();
    }

    @Override
    public void onReply(String slug, String huifuslug, String uslug, String userName)
    {
        // A tap on a comment or reply aims the keyboard at it, as the newer detail screen does
        // with its own keyboard; one's own reply is offered for deletion instead.
        replyPinglunSlug = slug;
        replyHuifuSlug = huifuslug;
        replyUserSlug = uslug;
        replyUserName = userName;
        // The reply target fields are stored before the login check, so they stay set even when
        // login is refused.
        if(!checkUserLogin(null))
            return;
        // Only the user's own reply, one with a non-empty huifuslug, is offered for deletion.
        // Tapping one's own top-level comment, whose huifuslug is empty, still opens a reply.
        if(User.isLocalUser(uslug) && !TextUtils.isEmpty(huifuslug))
        {
            doDeleteHuatiPinglunHuifu(slug, huifuslug);
            return;
        }
        keyBoardLayout.setReplyType(MeilaKeyBoardLayout.ReplyType.huifu);
        keyBoardLayout.getEtReply().setHint("\u56DE\u590D " + userName);
        keyBoardLayout.showSoftInput();
    }

    @Override
    public void resetReplyLayoutCallBack()
    {
        // the keyboard went back to commenting on the topic: no reply target any more
        replyPinglunSlug = null;
        replyHuifuSlug = null;
        replyUserSlug = null;
        replyUserName = "";
    }

    /**
     * Same confirmation pattern, with the Product passed to DeleteProductDialogCallback.
     */
    @Override
    public void doDeleteUsedProduct(Product product)
    {
        UnifyDialogData unifyData = new UnifyDialogData();
        unifyData.title = "\u786E\u5B9A\u5220\u9664\u8BE5\u4EA7\u54C1\u5417\uFF1F";
        unifyData.okString = "\u786E\u5B9A";
        unifyData.cancelString = "\u53D6\u6D88";
        UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
        dlg.setCallBack(new DeleteProductDialogCallback(this, dlg, product));
        dlg.show();
    }

    /**
     * The comment is looked up first in list1, then in list2. For example, if the slug matches
     * list2[3] and that comment has reply_count 5, the reply is appended to its replies and the
     * count becomes 6. If the slug is in neither list, list stays null: nothing changes, the
     * keyboard is not reset and no toast is shown.
     */
    @Override
    public void onHuifuSuccess(String pinglunSlug, HuatiPinglunHuifu huifu)
    {
        List list = null;
        int index = 0;
        // the louzhu's list is searched first, then the other comments
        if(homepageData.list1 != null)
        {
            for(int i = 0; i < homepageData.list1.size(); i++)
                if(homepageData.list1.get(i).slug.equals(pinglunSlug))
                {
                    list = homepageData.list1;
                    index = i;
                    break;
                }
        }
        if(list == null && homepageData.list2 != null)
        {
            for(int i = 0; i < homepageData.list2.size(); i++)
                if(homepageData.list2.get(i).slug.equals(pinglunSlug))
                {
                    list = homepageData.list2;
                    index = i;
                    break;
                }
        }
        if(huifu != null && list != null && index >= 0 && index <= list.size() - 1)
        {
            if(((TopicComment)list.get(index)).replies == null)
                ((TopicComment)list.get(index)).replies = new ArrayList();
            ((TopicComment)list.get(index)).replies.add(huifu);
            ((TopicComment)list.get(index)).reply_count++;
            keyBoardLayout.resetReplyLayout(isLouzhu());
            if(headerView != null)
                headerView.resetData(homepageData);
            notifyDataSetChanged();
            ToastUtil.hideSoftInput(currentActivity);
            ToastUtil.displayToast(currentActivity, getResources().getString(R.string.write_huatipinglunhuifu_ok));
        }
    }

    /**
     * Comments by the topic's owner are appended to list1 without changing comment_count. Everyone
     * else's comments go into list2, before the first non-pinned entry; null entries are skipped.
     * For example, with list2 = [pinned, pinned, normal], the new comment lands at index 2; if
     * every entry is pinned, it is appended. After either path, the keyboard attachments are
     * cleared and the list scrolls to the comments.
     */
    @Override
    public void onPinglunSuccess(TopicComment pinglun)
    {
        if(pinglun != null && isLouzhu())
        {
            if(homepageData != null)
            {
                if(homepageData.list1 != null)
                    homepageData.list1.add(pinglun);
                else
                {
                    homepageData.list1 = new ArrayList();
                    homepageData.list1.add(pinglun);
                }
            }
        } else
        if(homepageData != null)
        {
            if(homepageData.list2 == null)
            {
                homepageData.list2 = new BaseArrayList();
                homepageData.list2.add(0, pinglun);
            } else
            if(homepageData.list2.size() == 0)
            {
                homepageData.list2.add(0, pinglun);
            } else
            {
                // the new comment goes after the pinned ones
                boolean isInserted = false;
                for(int i = 0; i < homepageData.list2.size(); i++)
                {
                    TopicComment p = homepageData.list2.get(i);
                    if(p != null && !p.is_top)
                    {
                        homepageData.list2.add(i, pinglun);
                        isInserted = true;
                        break;
                    }
                }
                if(!isInserted)
                    homepageData.list2.add(pinglun);
            }
            homepageData.comment_count++;
        }
        if(headerView != null)
            headerView.resetData(homepageData);
        keyBoardLayout.resetFujian(true);
        keyBoardLayout.clearAdjunctData();
        keyBoardLayout.resetReplyLayout(isLouzhu());
        if(keyBoardLayout.getAdjunctShowLayout() != null)
            keyBoardLayout.getAdjunctShowLayout().removeAllViews();
        keyBoardLayout.setAdjunctHasRelative(false);
        notifyDataSetChanged();
        scrollToThePinglunTop();
    }

    void onPinglunSaved(String pinglunSlug)
    {
    }

    /**
     * The keyboard is always given the result first, then the request code picks the action. 1001
     * publishes a returned comment through TopicPublisher. 1002 appends a comment to list1. 1003
     * merges picked products. 1004 replaces the tags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // the keyboard's own pickers (images, products, users) answer here
        keyBoardLayout.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
        case 1001:
            if(data != null && resultCode == RESULT_OK)
            {
                TopicComment hp = (TopicComment)data.getSerializableExtra("data");
                if(hp != null)
                    (new TopicPublisher()).publishTopicComment(this, huatiSlug, hp, new PublishPinglunCallback(this));
            }
            break;

        case 1002:
            if(data != null && resultCode == RESULT_OK)
            {
                TopicComment pinglun = (TopicComment)data.getSerializableExtra("huati pinglun");
                if(homepageData != null && pinglun != null)
                {
                    if(homepageData.list1 == null)
                        homepageData.list1 = new ArrayList();
                    homepageData.list1.add(pinglun);
                    multiAdapter.notifyDataSetChanged();
                }
            }
            break;

        case 1003:
            if(data != null && resultCode == RESULT_OK)
            {
                List utilityList = (List)data.getSerializableExtra("EXTRA_ADD_PRODUCT_LIST_TO_HUATI");
                if(utilityList != null)
                {
                    if(huati.used_products == null)
                        huati.used_products = new ArrayList();
                    String productNames = "";
                    // drop products that are already in the list
                    for(int i = 0; i < huati.used_products.size(); i++)
                    {
                        final Product oneproduct = huati.used_products.get(i);
                        int j = utilityList.size() - 1;
                        while(j >= 0)
                        {
                            Product this_product = (Product)utilityList.get(j);
                            if(this_product.slug == null || this_product.slug.equals(oneproduct.slug))
                            {
                                productNames = (new StringBuilder(String.valueOf(productNames))).append(this_product.name).append(" ").toString();
                                utilityList.remove(j);
                            }
                            j--;
                        }
                    }

                    if(!TextUtils.isEmpty(productNames))
                        ToastUtil.displayToastCenter(this, getString(R.string.product_already_added));
                    huati.used_products.addAll(utilityList);
                    multiAdapter.notifyDataSetChanged();
                }
            }
            break;

        case 1004:
            if(data != null && resultCode == RESULT_OK)
            {
                ArrayList vtalk_tags = data.getParcelableArrayListExtra("data");
                if(vtalk_tags != null)
                {
                    // The returned tags replace the topic's list as a whole; they are not merged
                    // into it.
                    huati.vtalk_tags = vtalk_tags;
                    multiAdapter.notifyDataSetChanged();
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Header and footer are added while the list has no adapter. Older Android releases only
     * accept header views on a ListView before an adapter is set, and setupAdapters attaches the
     * real adapter later.
     */
    void initViews()
    {
        ((MyLinearLayout)findViewById(R.id.myLinearLayout)).setOnTouchDownListener(this);
        rootLayout = (MyRelativeLayout)findViewById(R.id.content_layout);
        rootLayout.setOnResizeListener(resizeListener);
        autoLoadListView = (AutoLoadListView)findViewById(R.id.listview);
        autoLoadListView.onAutoLoadComplete(false);
        listView = autoLoadListView.getRefreshableView();
        listView.setAdapter(null);
        headerLayout = (LinearLayout)View.inflate(currentActivity, R.layout.item_huatidetail_header, null);
        editModeView = View.inflate(currentActivity, R.layout.footer_huati_delete, null);
        editModeView.setVisibility(View.GONE);
        footerLayout.addView(editModeView);
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setFooterVisible(false);
        keyBoardLayout = (MeilaKeyBoardLayout)findViewById(R.id.huati_detail_keyboard);
        keyBoardLayout.setBaseActivityGroup(currentActivity);
        keyBoardLayout.setIsAlwaysHideAddAdjunct(true);
        keyBoardLayout.setResetReplyLayoutCallBack(this);
        keyBoardLayout.setReplyBtnListener(new ReplyButtonListener(this));
        keyBoardLayout.setPraiseListener(new PraiseButtonListener(this));
        // The back-to-top image starts hidden.
        rootView = (ImageView)findViewById(R.id.to_top_iv);
        rootView.setOnClickListener(backTopClickListener);
        rootView.setVisibility(View.GONE);
        autoLoadListView.setOnScrollListener(new ListScrollListener(this));
        // initRightIcon needs titleBar, which initTitleBar sets, to attach the icon.
        initTitleBar();
        initRightIcon();
        bindEmptyClick();
    }

    void bindEmptyClick()
    {
        editModeView.setOnClickListener(new EditModeViewClickListener(this));
    }

    /**
     * isOwner never resets here. Once the local user is found to be the topic's author, this keeps
     * returning true even if huati later changes.
     */
    @Override
    public boolean isLouzhu()
    {
        boolean isLocalUserPost = false;
        if(huati != null && huati.user != null && huati.user.isLocalUser())
            isLocalUserPost = true;
        if(isLocalUserPost)
            isOwner = true;
        return isOwner || isLocalUserPost;
    }

    /**
     * The list is chosen by owner status, as in onPinglunSuccess, and only the first match is
     * removed. comment_count goes down only on the list2 path, mirroring the increment there.
     */
    @Override
    public void onDelPinglunSuccess(String pinglunSlug)
    {
        if(homepageData == null)
            return;
        List list = isLouzhu() ? homepageData.list1 : homepageData.list2;
        for(int i = 0; i < list.size(); i++)
            if(pinglunSlug.equals(((TopicComment)list.get(i)).slug))
            {
                list.remove(i);
                if(!isLouzhu())
                    homepageData.comment_count--;
                break;
            }

        notifyDataSetChanged();
    }

    /**
     * Pass 0 looks at list1 and pass 1 at list2. Both loops stop at the first reply whose slug
     * matches inside the matching comment.
     */
    @Override
    public void onDelPinglunHuifuSuccess(String pinglunSlug, String huifuSlug)
    {
        List list = null;
        boolean isDeleted = false;
        for(int i = 0; i < 2; i++)
        {
            if(i == 0)
            {
                if(homepageData != null && homepageData.list1 != null && homepageData.list1.size() > 0)
                    list = homepageData.list1;
            } else
            if(homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
                list = homepageData.list2;
            if(list == null || list.size() == 0)
                continue;
            for(int j = 0; j < list.size(); j++)
            {
                TopicComment hp = (TopicComment)list.get(j);
                if(pinglunSlug != null && hp != null && pinglunSlug.equals(hp.slug) && hp.replies != null)
                {
                    for(int k = 0; k < hp.replies.size(); k++)
                        if(huifuSlug != null && hp.replies.get(k) != null && huifuSlug.equals(hp.replies.get(k).slug))
                        {
                            ((TopicComment)list.get(j)).replies.remove(k);
                            isDeleted = true;
                            break;
                        }
                }

                if(isDeleted)
                    break;
            }

            if(isDeleted)
                break;
        }

        notifyDataSetChanged();
    }

    /**
     * True only when the topic's circle marks the local user as admin; a missing topic or circle
     * gives false.
     */
    final boolean isAdmin()
    {
        return huati != null && huati.circle != null && huati.circle.is_admin;
    }

    void refreshData()
    {
        (new RefreshDataTask(this)).execute();
    }

    /**
     * Expects setupAdapters to have run, because the section adapters are used without null
     * checks. The header is recreated first, so the refreshHeader call below reuses it rather than
     * building one. resetDeleteAction runs again because owner or admin status can only be known
     * once the topic has loaded.
     */
    void updateHuati(Topic newhuati)
    {
        if(newhuati != null)
        {
            huati = newhuati;
            headerView = TopicViewFactory.createHeaderView(this, huati, homepageData, headerListener);
            loadAvatar();
            if(huati.used_products != null)
            {
                productAdapter.setDataList(huati.used_products);
                productAdapter.setHuatiSlug(huati.slug);
                keyBoardLayout.setProducts(huati.used_products);
            }
            keyBoardLayout.setHuatiSlug(huati.slug);
            infoAdapter.setData(huati);
            if(huati != null)
                authorAdapter.setData(huati.user);
            pinglunAdapter.setShowInfo(new HuatiInfoViewDarShowData(huati));
            pinglunAdapter.notifyDataSetChanged();
            refreshHeader(huati);
            if(huati.is_gift_enabled)
                loadGift();
            resetDeleteAction();
            multiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag keeps a second LoadGiftTask from starting while it is set.
     */
    private void loadGift()
    {
        if(!isGiftLoading)
        {
            isGiftLoading = true;
            (new LoadGiftTask(this)).execute();
        }
    }

    /**
     * The parameter is not used; the header is always built from this.huati. A header made here
     * has no header listener. The container is emptied before the header is added, so it holds
     * exactly one header view after each call.
     */
    void refreshHeader(Topic huati)
    {
        if(headerView == null)
            headerView = TopicViewFactory.createHeaderView(this, this.huati, homepageData, null);
        headerView.setCallback(headerCallback);
        headerView.resetData(this.huati, homepageData);
        LinearLayout headerCon = (LinearLayout)headerLayout.findViewById(R.id.huati_layout);
        headerCon.removeAllViews();
        headerCon.addView(headerView.getView());
    }

    /**
     * Follows or unfollows the topic's author as a user. The topic's sns_status tells
     * FollowManager the current relation.
     */
    public void doAtten()
    {
        int sns_status = huati.sns_status;
        followAction.doFollow(sns_status, huati.user.slug, "user", new FollowUserCallback(this));
    }

    /**
     * Broadcasts the changed user so other screens listening for this action can update.
     */
    void sendUserStatusChange(User user)
    {
        Intent it = new Intent("action_user_sns_status_change");
        it.putExtra("user", user);
        sendBroadcast(it);
    }

    void loadHuatiDetail()
    {
        (new ShareTask(this)).execute();
    }

    final void loadCircleData()
    {
        (new LoadCircleTask(this)).execute();
    }

    public void getRelatedVtalks()
    {
        (new LoadRelatedVtalksTask(this)).execute();
    }

    /**
     * The input flags are cleared in either case. Unless exitDirectly is set, the keyboard is
     * asked first, and the screen closes only when its onBackPressed returns true.
     */
    @Override
    public void onBackPressed()
    {
        isAddingPinglun = false;
        isAddingHuifu = false;
        isInputActive = false;
        if(exitDirectly)
            back();
        else
        if(keyBoardLayout.onBackPressed(isLouzhu()))
            back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;
        // In edit mode the back key is consumed and does nothing.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            isAddingPinglun = false;
            isAddingHuifu = false;
            isInputActive = false;
            if(isEditMode)
                return true;
        }
        // KEYCODE_BACK is 4. For example, pressing back with text in the reply box makes
        // checkInputDonotExit show a dialog and return true, so super is skipped and false is
        // returned. With an empty box, or with skipInputCheck set, super handles the key.
        if(keyCode != 4 || skipInputCheck || !checkInputDonotExit())
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Returns true only when the reply box holds text and the exit dialog was shown;
     * ExitInputDialogCallback handles the choice.
     */
    public boolean checkInputDonotExit()
    {
        boolean result = true;
        if(keyBoardLayout.getEtReply().getText().length() > 0)
        {
            UnifyDialogData unifyData = new UnifyDialogData();
            unifyData.title = "\u786E\u5B9A\u7ED3\u675F\u672C\u6B21\u8F93\u5165\u5417?";
            unifyData.cancelString = "\u53D6\u6D88";
            unifyData.okString = "\u7ED3\u675F\u8F93\u5165";
            UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
            dlg.setCallBack(new ExitInputDialogCallback(this, dlg));
            dlg.show();
        } else
        {
            result = false;
        }
        return result;
    }

    /**
     * Confirms first; DeleteConfirmDialogCallback receives the slug and the dialog.
     */
    void showDeleteConfirm(final String commentSlug)
    {
        UnifyDialogData unifyData = new UnifyDialogData();
        unifyData.title = "\u786E\u8BA4\u5220\u9664\u5417\uFF1F";
        unifyData.cancelString = "\u53D6\u6D88";
        unifyData.okString = "\u5220\u9664";
        UnifyPopupDialog dlg = new UnifyPopupDialog(currentActivity, unifyData, R.style.UnifyDialog);
        dlg.setCallBack(new DeleteConfirmDialogCallback(this, commentSlug, dlg));
        dlg.show();
    }

    /**
     * Only sends a broadcast; any screen registered for this action handles the update.
     */
    public void doLikeSuccess()
    {
        Intent it = new Intent("NailFragment.ACTION_DO_LIKE_OK");
        currentActivity.sendBroadcast(it);
    }

    /**
     * Success means a non-null result with ret 0: a toast, a broadcast carrying the deleted topic,
     * and the screen closes. On failure, the server's message is shown if it has one, otherwise a
     * fixed text. The progress dialog is dismissed in every case.
     */
    void onDeleteHuatiResult(ServerResult result, String commentSlug)
    {
        if(result != null && result.ret == 0)
        {
            String okStr = getResources().getString(R.string.huati_delete_ok);
            ToastUtil.displayToast(currentActivity, okStr);
            Intent it = new Intent("HuatiDetailActivity.ACTION_DEL_HUATI_OK");
            it.putExtra("huati", huati);
            sendBroadcast(it);
            back();
        } else
        if(result != null && !TextUtils.isEmpty(result.msg))
            ToastUtil.displayToastCenter(currentActivity, result.msg);
        else
            ToastUtil.displayToast(currentActivity, "\u64CD\u4F5C\u5931\u8D25...");
        dismissProgressDlg();
    }

    void delayedRefresh()
    {
        delayHandler.postDelayed(new DelayedRefreshRunnable(this), 300L);
    }

    /**
     * onAutoRefesh relies on this order: the refresh request starts at once, and the delayed
     * runnable follows 300 ms later.
     */
    @Override
    public void onAutoRefesh()
    {
        // This refreshes immediately and puts the list back to its top 300 ms later.
        delayedRefresh();
        refreshData();
    }

    /**
     * isPraising stops repeated taps while a request runs. The flag sent is true, meaning like,
     * when like_info is missing or not yet liked; an already liked topic sends false. The praise
     * button shows loading until PraiseHuatiCallback answers.
     */
    public void doPraiseHuati()
    {
        if(checkUserLogin(false, null) && !isPraising && huati != null)
        {
            keyBoardLayout.getPraiseBtn().setIsLoading(true);
            isPraising = true;
            praiseAction.doPraise(huati.slug, MeilaJump.JumpLabel.vtalk.name(), huati.like_info == null || !huati.like_info.is_liked, new PraiseHuatiCallback(this));
        }
    }

    @Override
    public void onUserShareComplete(String type, int result)
    {
        super.onUserShareComplete(type, result);
        try
        {
            if(isHeaderShare)
            {
                if(headerView != null)
                    headerView.onUserShareComplete(type, result);
                isHeaderShare = false;
            }
        }
        catch(Exception ex)
        {
            LogUtil.e("HuatiDetailActivity", ex.getMessage());
        }
    }

    /**
     * Nothing changes without both like_info and a praise. A like puts the local user at the front
     * of like_users unless an entry with that slug is already there; in that case the method
     * returns early and neither the header nor the button is refreshed. An unlike removes entries
     * that match the local user's slug.
     */
    @Override
    public void refreshLikeInfo(Praise praise)
    {
        if(huati.like_info == null || praise == null)
            return;
        huati.like_info.is_liked = praise.is_like;
        huati.like_info.like_count = praise.like_count;
        if(huati.like_info.is_liked)
        {
            if(huati.like_info.like_users == null)
                huati.like_info.like_users = new ArrayList();
            User localUser = User.getLocalUser();
            for(User likeUser : huati.like_info.like_users)
                if(likeUser != null && likeUser.slug != null && likeUser.slug.equals(localUser.slug))
                    return;

            huati.like_info.like_users.add(0, User.getLocalUser());
        } else
        if(huati.like_info.like_users != null)
        {
            User localUser = User.getLocalUser();
            if(localUser != null)
            {
                for(int i = 0; i < huati.like_info.like_users.size(); i++)
                {
                    User likeUser = huati.like_info.like_users.get(i);
                    if(likeUser != null && !TextUtils.isEmpty(likeUser.slug) && likeUser.slug.equals(localUser.slug))
                        huati.like_info.like_users.remove(i);
                }
            }
        }
        headerView.resetData(huati, homepageData);
        resetReplyOkBtn(true);
    }

    /**
     * The animation can only play when switching to the praised state; the unpraised state is
     * always set without one.
     */
    public void resetReplyOkBtn(boolean showAnim)
    {
        if(huati.like_info != null && huati.like_info.is_liked)
            keyBoardLayout.getPraiseBtn().setIsPraise(true, showAnim);
        else
            keyBoardLayout.getPraiseBtn().setIsPraise(false, false);
    }

    /**
     * A null slug jumps to getPosition(0, 0), which is row 1. Otherwise the comment is looked up
     * in list1, then list2, and the list jumps to its row; an unknown slug leaves the list where
     * it is.
     */
    public void moveToCunrrentPosition(String pinglunHuifuSlug)
    {
        if(pinglunHuifuSlug == null)
        {
            int pos = getPosition(0, 0);
            listView.setSelection(pos);
        } else
        {
            if(homepageData != null && homepageData.list1 != null && homepageData.list1.size() > 0)
            {
                for(int i = 0; i < homepageData.list1.size(); i++)
                {
                    TopicComment huatiPinglun = homepageData.list1.get(i);
                    if(huatiPinglun != null && pinglunHuifuSlug.equals(huatiPinglun.slug))
                    {
                        int pos = getPosition(1, i);
                        listView.setSelection(pos);
                        return;
                    }
                }

            }
            if(homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
            {
                for(int i = 0; i < homepageData.list2.size(); i++)
                {
                    TopicComment huatiPinglun = homepageData.list2.get(i);
                    if(huatiPinglun != null && pinglunHuifuSlug.equals(huatiPinglun.slug))
                    {
                        int pos = getPosition(2, i);
                        listView.setSelection(pos);
                        return;
                    }
                }

            }
        }
    }

    void doPinglunOperate(String slug, TopicDetailActivity.DeleteItemType type, Object extra)
    {
        (new PinglunOperateTask(this, type, slug, extra)).execute();
    }

    /**
     * Type 0 returns 1. Type 1 returns the index plus 2, so list1 index 3 gives row 5. Type 2 adds
     * 1, the size of list1, one for an enabled gift, and one when list2 is non-empty, then the
     * index. For example, list1 of 2, gift on, list2 non-empty and index 4 gives 1+2+1+1+4 = 9.
     * Any other type returns 1.
     */
    public int getPosition(int type, int position)
    {
        int returnPosition = 1;
        if(type == 0)
        {
            returnPosition = 1;
        } else
        {
            if(type == 1)
                returnPosition = position + 2;
            else
            if(type == 2)
            {
                int tempNum = 1;
                if(homepageData != null && homepageData.list1 != null)
                    tempNum += homepageData.list1.size();
                if(huati != null && huati.is_gift_enabled)
                    tempNum++;
                if(homepageData != null && homepageData.list2 != null && homepageData.list2.size() > 0)
                    tempNum++;
                returnPosition = tempNum + position;
            }
        }
        return returnPosition;
    }

    @Override
    public void initShareActionBar()
    {
        showCopyButton(new CopyButtonListener(this));
        showCollectButton(new CollectButtonListener(this));
    }

    /**
     * There are three cases. A logged-in owner or circle admin gets a delete button. Another
     * logged-in user gets a report button. With no local user, the report button uses
     * LoginReportButtonListener instead.
     */
    public void resetDeleteAction()
    {
        if(User.getLocalUser() != null)
        {
            if(isLouzhu() || isAdmin())
            {
                hideReportButton();
                showDeleteButton(new DeleteButtonListener(this));
            } else
            {
                hideDeleteButton();
                showReportButton(new ReportButtonListener(this));
            }
        } else
        {
            hideDeleteButton();
            showReportButton(new LoginReportButtonListener(this));
        }
    }

    /**
     * The title bar starts with views 0 and 2 shown and 6 and 7 hidden. The avatar and state 3 are
     * applied only when a Topic came with the intent; otherwise updateHuati loads the avatar
     * later.
     */
    private void initTitleBar()
    {
        titleBar = (TitleActionBar)findViewById(R.id.huati_detail_header);
        titleBar.setShowView(0, 2);
        titleBar.setHideView(6, 7);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);
        titleBar.setRightBtnFirText(R.string.titlebar_huati_finish);
        titleBar.setRightBtnSecText(R.string.titlebar_huati_edit);
        titleBar.setClickListener(titleBarListener);
        if(huati != null)
        {
            loadAvatar();
            updateTitleBarState(3);
        }
    }

    /**
     * Built only once. When a title bar exists, the icon is added to its container as a square of
     * px_64_w750, centred by rule 13 (CENTER_IN_PARENT) with -1 (TRUE). The click listener is set
     * in either case.
     */
    private void initRightIcon()
    {
        if(rightIcon == null)
        {
            rightIcon = (ImageView)LayoutInflater.from(context).inflate(R.layout.huati_detail_right_icon, null);
            if(titleBar != null)
            {
                titleBar.getContainerView().addView(rightIcon);
                int space = getResources().getDimensionPixelOffset(R.dimen.px_64_w750);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(space, space);
                rl.addRule(13, -1);
                rightIcon.setLayoutParams(rl);
            }
            rightIcon.setOnClickListener(new RightIconClickListener(this));
        }
    }

    /**
     * Skipped once isAvatarLoaded is true or when the topic has no author avatar.
     */
    private void loadAvatar()
    {
        if(huati != null && huati.user != null && huati.user.avatar != null && !isAvatarLoaded)
            activityHelper.loadBitmap(huati.user.avatar, new AvatarLoadCallback(this), null);
    }

    /**
     * Only an exact match counts, so a URL with a host prefix or a query string does not.
     */
    private boolean isAddCommentUrl(String url)
    {
        return "/vtalk/add_comment".equals(url);
    }

    /**
     * The comment guide is checked on its own and does not stop the rest. When the topic guide is
     * shown, the score goes to TopicGuideBitmapCallback instead of super.onReceiveScore.
     */
    @Override
    public void onReceiveScore(GainScore gainScore)
    {
        LogUtil.d("HuatiDetailActivity", "onReceiveScore ");
        if(guideConfig.ismNeedCommentOKGuide() && gainScore != null && isAddCommentUrl(gainScore.url))
            activityHelper.loadBitmap("resource/app/images/newbie_guide/guide_review_feedback2x.png", new CommentGuideBitmapCallback(this), null, true);
        // The topic guide is shown only when it is needed and the huati was just published;
        // otherwise the score goes to super.onReceiveScore.
        if(guideConfig.ismNeedTopicOkGuide() && isFromTopicPublish)
            activityHelper.loadBitmap("resource/app/images/newbie_guide/guide_topic_feedback2x.png", new TopicGuideBitmapCallback(this, gainScore), null, true);
        else
            super.onReceiveScore(gainScore);
    }

    /**
     * The source and its list are created on first use, and "topic_detail" is appended on every
     * call: after two calls the list holds it twice.
     */
    @Override
    public SearchSource getSearchSource()
    {
        if(searchSource == null)
            searchSource = new SearchSource();
        if(searchSource.sourceCodeList == null)
            searchSource.sourceCodeList = new ArrayList();
        searchSource.sourceCodeList.add("topic_detail");
        return searchSource;
    }

    /**
     * Non-owners are always put in state 3. Owners take the requested state, and only state 1
     * turns edit mode on. For example, an owner asking for 1 gets the edit layout from
     * updateTitleBarViewVisiable, and setEditMode(true) hides the sections that cannot be edited.
     */
    void updateTitleBarState(int topBtnSwitchType)
    {
        boolean takeDeleteBtn = isLouzhu();
        if(takeDeleteBtn)
            titleBarState = topBtnSwitchType;
        else
            titleBarState = 3;
        updateTitleBarView(titleBarState, takeDeleteBtn);
        setEditMode(titleBarState == 1);
    }

    public void updateTitleBarView(int topBtnSwitchType, boolean takeDeleteBtn)
    {
        updateTitleBarViewVisiable(topBtnSwitchType, takeDeleteBtn);
    }

    /**
     * States 0, 2 and 3 share one layout, in which view 7 is shown only when takeDeleteBtn is
     * true. State 1 hides views 2, 7 and 0 and shows 6. Any other value leaves the bar unchanged.
     */
    public void updateTitleBarViewVisiable(int lastState, boolean takeDeleteBtn)
    {
        switch(lastState)
        {
        case 0:
        case 2:
        case 3:
            titleBar.setHideView(6);
            titleBar.setShowView(2, 0);
            if(takeDeleteBtn)
                titleBar.setShowView(7);
            else
                titleBar.setHideView(7);
            break;
        case 1:
            titleBar.setHideView(2, 7, 0);
            titleBar.setShowView(6);
            break;
        default:
            break;
        }
    }

    /**
     * Logging errors are caught, so the all-comments screen still opens. It receives the current
     * topic, which may be null.
     */
    @Override
    public void onFooterViewClick()
    {
        try
        {
            if(huati != null)
                StatFunctions.log_click_vtalkdetailv5_allcomment(huati.slug);
        }
        catch(Exception ex)
        {
            LogUtil.e("HuatiDetailActivity", ex.getMessage());
        }
        context.startActivity(HuatiAllPinglunActivity.getStartActIntent(this, huati));
    }
}
