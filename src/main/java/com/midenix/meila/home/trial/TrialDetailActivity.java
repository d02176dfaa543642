/*
 * Shows one trial: its banner, product rows, detail text and an apply button whose state follows
 * the trial's flags, with a paged list of applied users below. The header is inflated as a header
 * view of that list, so the whole page scrolls as one list. onCreate reads the slug, builds the
 * header, registers two receivers and starts TrialDetailLoadTask. renderTrial and loadAppliedUsers
 * are package-visible, so the tasks and listeners given this activity can call them. Sharing
 * builds a link from the slug, and a successful share to the moments, weibo or qzone platform can
 * open TrialApplyActivity.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.UserGridAdapter;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Trial;
import com.midenix.meila.bean.User;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.share.ShareBroadcaster;
import com.midenix.meila.util.LinkParser;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class TrialDetailActivity extends ShareActivity {
    String trialSlug;
    Trial trial;
    LinkParser linkParser;

    WrapHeightImageView banner;

    LinearLayout productLayout;
    TextView detailView;

    UserGridAdapter userAdapter;
    Button applyButton;

    View trialUserLayout;
    AutoLoadListView userListView;
    ListView userList;

    /**
     * The list paging counter starts at 0.
     */
    int pageNum = 0;

    /**
     * The same list instance is given to userAdapter, so entries added here show up once the
     * adapter is refreshed.
     */
    List<User> users = new ArrayList<User>();

    /**
     * When true, the next successful share can open the apply screen; onUserShareComplete resets
     * it after every share result.
     */
    boolean shareNeedsApply = false;
    private TitleActionBar titleBar;

    public static Intent getStartActIntent(Context context, String slug)
    {
        Intent it = new Intent(context, TrialDetailActivity.class);
        it.putExtra("trial slug", slug);
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_detail);

        // Detail can be viewed without logging in; the page size is raised to 20.
        needLogin = false;
        pageLimit = 20;

        trialSlug = getIntent().getStringExtra("trial slug");
        // Leaving before the receivers are registered is why onDestroy wraps unregisterReceiver in
        // a try.
        if (TextUtils.isEmpty(trialSlug))
        {
            back();
            return;
        }
        linkParser = new LinkParser();
        initHeader();
        registerReceiver(applySubmitReceiver, new IntentFilter("trial apply submit ok"));
        registerReceiver(reportReceiver, new IntentFilter("broadcast_trial_report"));

        loadTrial();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(applySubmitReceiver);
            unregisterReceiver(reportReceiver);
        }
        catch (Exception e) {
        }

        super.onDestroy();
    }

    private void initHeader()
    {
        initTitleBar();
        // The header layout becomes the first row of the user list, not a separate view.
        View header = View.inflate(currentActivity, R.layout.header_trial_detail, null);

        banner = (WrapHeightImageView)header.findViewById(R.id.banner);
        productLayout = (LinearLayout)header.findViewById(R.id.product_layout);
        detailView = (TextView)header.findViewById(R.id.detail_tv);

        applyButton = (Button)header.findViewById(R.id.apply_btn);
        applyButton.setOnClickListener(applyClickListener);

        trialUserLayout = header.findViewById(R.id.trial_user_layout);
        trialUserLayout.setVisibility(View.GONE);
        userListView = (AutoLoadListView)findViewById(R.id.trial_user_listview);

        userList = userListView.getRefreshableView();
        // addHeaderView is called before setAdapter, an order that older Android versions require.
        userList.addHeaderView(header);

        userAdapter = new UserGridAdapter(currentActivity, users);
        userList.setAdapter(userAdapter);

        userListView.setAutoLoadListener(loadMoreListener);
        userListView.setOnScrollListener(scrollListener);
        userListView.onAutoLoadComplete(false);
    }

    /**
     * trial is dereferenced without a check, so this must run only after trial has been loaded.
     */
    void renderTrial()
    {
        activityHelper.loadBitmap(banner, trial.banner, eventListener, null);
        // products
        if (trial.products != null && trial.products.size() > 0)
        {
            productLayout.setVisibility(View.VISIBLE);
            productLayout.removeAllViews();
            for (int i=0;i<trial.products.size();i++)
            {
                final SearchResultProduct product = trial.products.get(i);
                View item = View.inflate(currentActivity, R.layout.item_search_result_product, null);

                ProductSearchResultAdapter.fillDataToViews(ProductSearchResultAdapter.trialDetailActivityName, false, currentActivity, item, product, activityHelper, eventListener, true, true);

                productLayout.addView(item);

                // Dividers 1 pixel high go only between items; three products get two dividers.
                if (i!= trial.products.size()-1)
                {
                    View line = new View(currentActivity);
                    line.setBackgroundResource(R.color.cc);
                    productLayout.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }

                item.setOnClickListener(new TrialProductClickListener(this, product));
            }
        }
        else
        {
            productLayout.setVisibility(View.GONE);
        }

        detailView.setAutoLinkMask(Linkify.WEB_URLS);
        detailView.setText(trial.detail);
        // Autolink finds web URLs in the detail text first, and linkParser then attaches
        // TrialUrlClickListener to them.
        linkParser.parseUrl(detailView, new TrialUrlClickListener(this));

        updateApplyButton(trial);
    }

    /**
     * The flags are checked in this order: not started means disabled "preheat"; finished without
     * reporting rights means "report and winner"; then has_report, can_report, is_applied, and
     * otherwise "apply". For example, a started, unfinished trial with is_applied and no report
     * rights gets a disabled "already applied" button.
     */
    final void updateApplyButton(Trial trial)
    {
        if (trial != null)
        {
            // 已开始
            if (trial.is_start)
            {
                // 已结束，不能上传
                if (trial.is_finish && !trial.can_report)
                {
                    applyButton.setEnabled(true);
                    applyButton.setText(R.string.trial_apply_report_and_winner);
                }
                else
                {
                    // 已经上传过报告
                    if (trial.has_report)
                    {
                        applyButton.setEnabled(true);
                        applyButton.setText(R.string.trial_apply_report_and_winner);
                    }
                    else if (trial.can_report)// 可以上传报告
                    {
                        applyButton.setEnabled(true);
                        applyButton.setText(R.string.trial_apply_upload);
                    }
                    else if (trial.is_applied)
                    {
                        applyButton.setEnabled(false);
                        applyButton.setText(R.string.trial_apply_already);
                    }
                    else
                    {
                        applyButton.setEnabled(true);
                        applyButton.setText(R.string.trial_apply);
                    }
                }
            }
            else // 预热中
            {
                applyButton.setEnabled(false);
                applyButton.setText(R.string.trial_apply_preheat);
            }
        }
    }

    ///////////////////////////////////////////////////////////
    // network IO
    ///////////////////////////////////////////////////////////
    private void loadTrial()
    {
        showProgressDlg(false);
        final TrialDetailLoadTask task = new TrialDetailLoadTask(this);
        task.execute();
    }

    void loadAppliedUsers()
    {
        final TrialAppliedUserListTask task = new TrialAppliedUserListTask(this);
        task.execute();
    }

    ///////////////////////////////////////////////////////////
    // impl for share
    ///////////////////////////////////////////////////////////

    @Override
    public void setShareParams()
    {
        try
        {
            shareParams.share_label = "web";
            shareParams.weixin_label = MeilaJump.JumpLabel.freetry.name();
            // The share image is set only when a first product exists, and ImgHttpPrefix is
            // prepended to that product's banner.
            if (trial != null && trial.products!=null
                    && trial.products.size()>0 && trial.products.get(0) != null)
            {
                shareParams.img = trial.products.get(0).banner;
                shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
            }
            shareParams.weixin_slug = trialSlug;
            // For slug "abc", the share URL joins ShareHttpPrefix with "/freetry/abc/", and the
            // same URL also serves as the shared object's slug.
            shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/freetry/" + trialSlug + "/");
            shareParams.shareObjSlug = shareParams.share_url;
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
    }

    @Override
    public void onUserShareComplete(String platform, int status_code) {
        super.onUserShareComplete(platform, status_code);
        try
        {
            // A share counts only with STATUS_CODE_1 on one of three platforms, matched
            // case-insensitively.
            boolean success = ShareBroadcaster.STATUS_CODE_1 == status_code;
            if (success && (OpenTypes.weixin_pyq.name().equalsIgnoreCase(platform) || OpenTypes.sina_weibo.name().equalsIgnoreCase(platform) || OpenTypes.qzone.name().equalsIgnoreCase(platform)))
            {
                if (trial != null)
                {
                    trial.is_shared = true;
                    // The apply screen opens only when a share was requested for applying and the
                    // trial is neither finished nor already applied.
                    if (shareNeedsApply && !trial.is_finish && !trial.is_applied)
                    {
                        startActivity(TrialApplyActivity.getStartActIntent(currentActivity, trialSlug));
                    }
                }
            }
            // The request flag is cleared even when the share failed, so every share attempt uses
            // it at most once.
            shareNeedsApply = false;
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e.getMessage());
        }
    }

    @Override
    public void initShareActionBar()
    {
        showCopyButton(new TrialDetailShareCallback(this));
    }

    ///////////////////////////////////////////////////////////
    // listeners
    ///////////////////////////////////////////////////////////
    View.OnClickListener applyClickListener = new TrialDetailClickListener(this);
    AutoLoadListView.OnAutoLoadListener loadMoreListener = new TrialDetailLoadListener(this);
    AbsListView.OnScrollListener scrollListener = new TrialDetailScrollListener(this);

    BroadcastReceiver applySubmitReceiver = new TrialAppliedReceiver(this);
    BroadcastReceiver reportReceiver = new TrialReportReceiver(this);

    private void initTitleBar()
    {
        titleBar = (TitleActionBar)findViewById(R.id.trial_detail_header);
        titleBar.setShowView(0, 2);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setRightIvSecBackGround(R.drawable.selector_btn_titlle_pyq);
        titleBar.setRightIvThrBackGround(R.drawable.selector_btn_titlle_wechat);
        titleBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);
        // A single listener receives the clicks for all title bar buttons.
        titleBar.setClickListener(titleClickListener);
    }
    TitleActionBar.ActionListener titleClickListener =new TrialDetailTitleBarListener(this);
}
