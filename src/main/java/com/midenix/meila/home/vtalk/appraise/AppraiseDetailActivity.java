/*
 * Shows one appraisal topic identified by a slug passed in the intent. onCreate reads the slug,
 * calls back() and returns when it is missing, clears the layout's views and calls loadDetail,
 * which shows a progress dialog and starts AppraiseDetailTask. That task stores the fetched
 * AppraiseDetail on this activity, plus server share params when present, and calls getShareBar.
 * getShareBar renders the cover, title, summary, a two-column grid of option banners, expert
 * blocks, the report text, product rows and option rows. setShareParams derives share data from
 * slug and detail, so its output depends on whether the task has stored a detail yet.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AppraiseDetail;
import com.midenix.meila.bean.AppraiseExpert;
import com.midenix.meila.bean.AppraiseOption;
import com.midenix.meila.bean.AppraiseReportProduct;
import com.midenix.meila.bean.ExtendInfo;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.TextViewUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.TitleActionBar;

/**
 * @desc 评测室专题内容
 */
public class AppraiseDetailActivity extends ShareActivity
{
    ImageView coverView;
    TextView titleTv;
    TextView summaryTv;
    LinearLayout optionEntryLayout;
    LinearLayout expertLayout;
    LinearLayout reportProductLayout;
    LinearLayout reportOptionsLayout;
    TextView reportContentTv;
    /**
     * Set by AppraiseDetailTask from the server result and null until then. getShareBar does
     * nothing while it is null.
     */
    AppraiseDetail detail;

    /**
     * Read from the intent in onCreate. AppraiseDetailTask fetches by it and buildShareUrl embeds
     * it.
     */
    String slug;
    long startTime = System.currentTimeMillis();
    private TitleActionBar titleBar;

    View.OnClickListener naviClickListener = new AppraiseDetailNavClickListener(this);
    TitleActionBar.ActionListener titleBarListener = new AppraiseDetailTitleBarListener(this);

    /**
     * The extra is added only for a non-empty slug, so an empty one arrives as a missing extra and
     * onCreate backs out.
     */
    public static Intent getStartActIntent(Context context, String slug)
    {
        Intent it = new Intent(context, AppraiseDetailActivity.class);
        if (!TextUtils.isEmpty(slug))
        {
            // This key must match the one onCreate reads.
            it.putExtra("appraise slug", slug);
        }
        return it;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_detail);
        slug = getIntent().getStringExtra("appraise slug");
        needLogin = false;
        // Without a slug nothing can be fetched, so the screen leaves before initViews and
        // loadDetail run.
        if (TextUtils.isEmpty(slug))
        {
            back();
            return;
        }
        initViews();
        loadDetail();
    }

    private void initViews()
    {
        initTitleBar();
        View navi = findViewById(R.id.part_header_navi_2);
        navi.setVisibility(View.VISIBLE);
        navi.setOnClickListener(naviClickListener);
        ImageView navi_iv = (ImageView) navi.findViewById(R.id.header_navi_iv);
        TextView navi_tv = (TextView) navi.findViewById(R.id.header_navi_tv);
        navi_tv.setText("评测室");
        navi_iv.setImageResource(R.drawable.studio_a);

        coverView = (ImageView) findViewById(R.id.iv);
        titleTv = (TextView) findViewById(R.id.tv1);
        summaryTv = (TextView) findViewById(R.id.tv2);
        optionEntryLayout = (LinearLayout) findViewById(R.id.option_entry_layout);
        expertLayout = (LinearLayout) findViewById(R.id.expert_layout);
        reportContentTv = (TextView) findViewById(R.id.report_content_tv);
        reportProductLayout = (LinearLayout) findViewById(R.id.report_product_layout);
        reportOptionsLayout = (LinearLayout) findViewById(R.id.report_options_layout);

        // Clearing the text and child views here keeps content declared in the layout from showing
        // before the detail arrives. getShareBar only adds views, relying on these empty
        // containers.
        titleTv.setText("");
        summaryTv.setText("");
        reportContentTv.setText("");
        optionEntryLayout.removeAllViews();
        expertLayout.removeAllViews();
        reportProductLayout.removeAllViews();
        reportOptionsLayout.removeAllViews();
    }

    void loadDetail()
    {
        // AppraiseDetailTask.showResult dismisses this dialog on every outcome, including
        // exceptions.
        showProgressDlg();
        new AppraiseDetailTask(this).execute();
    }

    @SuppressWarnings("deprecation")
    void getShareBar()
    {
        if (detail != null)
        {
            // An empty image URL hides the cover rather than loading nothing into it.
            if (TextUtils.isEmpty(detail.img))
            {
                coverView.setVisibility(View.GONE);
            }
            else
            {
                coverView.setVisibility(View.VISIBLE);
                activityHelper.loadBitmap(coverView, detail.img, eventListener, null);
            }
            titleTv.setText(detail.title);
            summaryTv.setText(detail.summary);
            if (detail.items != null && detail.items.size() > 0)
            {
                optionEntryLayout.setVisibility(View.VISIBLE);
                // Banners are laid out two per row: i steps by 2, item i fills the left slot and
                // item i + 1 the right. With 5 options, rows start at 0, 2 and 4. In the last row
                // 4 + 1 = 5 is past the last index 4, so the right slot is emptied.
                for (int i = 0; i < detail.items.size(); i += 2)
                {
                    // left
                    AppraiseOption ao = detail.items.get(i);
                    View itemView = View.inflate(currentActivity, R.layout.item_appraise_option_entry, null);
                    ImageView iv1 = (ImageView) itemView.findViewById(R.id.img1);
                    activityHelper.loadBitmap(iv1, ao.banner, eventListener, null);
                    iv1.setOnClickListener(new AppraiseDetailOptionClickListener(this, ao));

                    // right
                    ImageView iv2 = (ImageView) itemView.findViewById(R.id.img2);
                    if (i + 1 <= detail.items.size() - 1)
                    {
                        ao = detail.items.get(i + 1);
                        activityHelper.loadBitmap(iv2, ao.banner, eventListener, null);
                        iv2.setOnClickListener(new AppraiseDetailOptionClickListener(this, ao));
                    }
                    else
                    {
                        // INVISIBLE keeps the slot's space in the row, and the slot is left with
                        // no click listener.
                        iv2.setVisibility(View.INVISIBLE);
                        iv2.setOnClickListener(null);
                    }

                    optionEntryLayout.addView(itemView);
                }
            }
            else
            {
                optionEntryLayout.setVisibility(View.GONE);
            }

            if (detail.experts != null && detail.experts.size() > 0)
            {
                expertLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < detail.experts.size(); i++)
                {
                    // A separator goes before every expert except the first, so n experts get n -
                    // 1 lines. Each line is 1 pixel high, with 10 dp and 20 dp margins converted
                    // by ToastUtil.dip2px.
                    if (i > 0)
                    {
                        View line = new View(currentActivity);
                        line.setBackgroundColor(getResources().getColor(R.color.cc));
                        expertLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
                        int dp10 = ToastUtil.dip2px(currentActivity, 10.0F);
                        ViewUtils.setMargin(line, 0, dp10, 0, dp10 * 2);
                    }
                    View view = createExpertView(detail.experts.get(i));
                    expertLayout.addView(view);
                }
            }
            else
            {
                expertLayout.setVisibility(View.GONE);
            }
            // The colored heading is placed first and append adds the report after it, so the
            // order of these two calls matters.
            TextViewUtils.setTextColor(reportContentTv, "【星语评测总结】", getResources().getColor(R.color.ff7));
            reportContentTv.append(detail.report);

            if (detail.products != null && detail.products.size() > 0)
            {
                reportProductLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < detail.products.size(); i++)
                {
                    // Same separator pattern as the experts, but with 15 dp margins.
                    if (i > 0)
                    {
                        View line = new View(currentActivity);
                        line.setBackgroundColor(getResources().getColor(R.color.cc));
                        reportProductLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
                        int dp15 = ToastUtil.dip2px(currentActivity, 15.0F);
                        ViewUtils.setMargin(line, 0, dp15, 0, dp15);
                    }
                    View view = createProductView(detail.products.get(i));
                    reportProductLayout.addView(view);
                }
            }
            else
            {
                reportProductLayout.setVisibility(View.GONE);
            }

            // detail.items feeds both the banner grid above and these text rows, so each option
            // appears in both places with the same click listener type.
            if (detail.items != null && detail.items.size() > 0)
            {
                reportOptionsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < detail.items.size(); i++)
                {
                    if (i > 0)
                    {
                        View line = new View(currentActivity);
                        line.setBackgroundColor(getResources().getColor(R.color.cc));
                        reportOptionsLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
                        int dp15 = ToastUtil.dip2px(currentActivity, 15.0F);
                        ViewUtils.setMargin(line, 0, dp15, 0, dp15);
                    }
                    View view = createOptionView(detail.items.get(i));
                    reportOptionsLayout.addView(view);
                }
            }
            else
            {
                reportOptionsLayout.setVisibility(View.GONE);
            }
        }
    }

    View createExpertView(AppraiseExpert expert)
    {
        View v = View.inflate(currentActivity, R.layout.item_appraise_expert, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        // Only the expert's image is clickable, and its listener carries the expert it was built
        // for.
        activityHelper.loadBitmap(iv, expert.img, eventListener, null);
        iv.setOnClickListener(new AppraiseDetailExpertClickListener(this, expert));
        TextView tv = (TextView) v.findViewById(R.id.tv1);
        tv.setText(expert.title);
        tv = (TextView) v.findViewById(R.id.tv2);
        tv.setText(expert.intro);
        tv = (TextView) v.findViewById(R.id.tv3);
        TextViewUtils.setTextColor(tv, "【专家评测总结】", getResources().getColor(R.color.ff7));
        tv.append(expert.summary);
        return v;
    }

    View createProductView(AppraiseReportProduct item)
    {
        View v = View.inflate(currentActivity, R.layout.item_appraise_product, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        activityHelper.loadBitmap(iv, item.product.banner_thumb, eventListener, null);
        TextView tv = (TextView) v.findViewById(R.id.tv1);
        tv.setText(item.product.short_name);
        tv = (TextView) v.findViewById(R.id.tv2);
        // A price of 0 or less hides the line. Otherwise the price is printed with two decimals,
        // so 59.9 becomes 59.90, using the default locale's decimal separator.
        if (item.product.getPrice() > 0)
        {
            tv.setVisibility(View.VISIBLE);
            tv.setText("参考价：￥" + String.format("%.2f", item.product.getPrice()));
        }
        else
        {
            tv.setVisibility(View.GONE);
        }
        RatingBar starBar = (RatingBar) v.findViewById(R.id.star);
        tv = (TextView) v.findViewById(R.id.star_msg_tv);
        // The same float drives both the bar and the label, so a formatted score of 4.5 sets a
        // rating of 4.5 and the label starts with 4.5.
        float star = (float) ExtendInfo.formatStar(item.score);
        starBar.setRating(star);
        tv.setText(star + "分  " + item.score_tip);
        // The whole row is clickable, unlike expert views, where only the image is.
        v.setOnClickListener(new AppraiseDetailProductClickListener(this, item));
        return v;
    }

    View createOptionView(AppraiseOption ao)
    {
        View v = View.inflate(currentActivity, R.layout.item_appraise_option, null);
        TextView tv = (TextView) v.findViewById(R.id.tv1);
        tv.setText(ao.title);
        tv = (TextView) v.findViewById(R.id.tv2);
        tv.setText(ao.summary);
        v.setOnClickListener(new AppraiseDetailOptionClickListener(this, ao));
        return v;
    }

    /**
     * A slug of abc gives the path /appraisal/abc/, which UrlUtil.concatUrl joins to the share
     * prefix.
     */
    String buildShareUrl(String slug)
    {
        String path = "/appraisal/" + slug + "/";
        return UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, path);
    }

    @Override
    public void setShareParams()
    {
        try
        {
            shareParams.share_label = "web";
            shareParams.weixin_label = MeilaJump.JumpLabel.appraisalcontent.name();
            shareParams.weixin_slug = slug;
            // With no detail yet, the image is null before being joined to the image prefix.
            // shareParams may be the object AppraiseDetailTask took from the server result.
            shareParams.img = detail != null ? detail.img : null;
            shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
            shareParams.share_url = buildShareUrl(slug);
            // The full share URL also serves as the shared object's slug.
            shareParams.shareObjSlug = shareParams.share_url;
        }
        catch (Exception e)
        {
            LogUtil.e(logTag, e);
        }
    }

    @Override
    public void initShareActionBar()
    {
        // The copy button's handling goes to AppraiseDetailShareCallback, which holds this
        // activity.
        showCopyButton(new AppraiseDetailShareCallback(this));
    }

    private void initTitleBar()
    {
        titleBar = (TitleActionBar) findViewById(R.id.appraise_detail_header);
        titleBar.setShowView(0, 2, 3, 4);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setRightIvSecBackGround(R.drawable.selector_btn_titlle_pyq);
        titleBar.setRightIvThrBackGround(R.drawable.selector_btn_titlle_wechat);
        titleBar.setLeftIvSecBackGround(R.drawable.selector_btn_close);
        titleBar.setClickListener(titleBarListener);
    }
}
