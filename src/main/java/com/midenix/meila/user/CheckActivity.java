/*
 * Shows the result of a daily check-in: a date card, rank and growth points, the user's score and
 * coins, and an optional horoscope panel with one recommended item. loadData shows a progress
 * dialog and starts CheckInTask; fillData then renders whatever checkResult holds, and the content
 * container stays hidden until it runs. getShareBar binds every view and clears its placeholder
 * text before any data arrives. The recommended item is built by one of the add*View helpers,
 * which reuse list adapters or plain views. When needRefresh is set, onResume reloads the data,
 * and setShareParams builds share data from the same checkResult.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.VbookChooseAdapter;
import com.midenix.meila.bean.CheckResult;
import com.midenix.meila.bean.ConstellationOption;
import com.midenix.meila.bean.ConstellationTeacher;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.PopupInfo;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.WrapHeightImageView;

public class CheckActivity extends ShareActivity {
    View containerLayout;

    TextView dayTv;
    TextView weekTv;
    TextView yearMonthTv;

    TextView msg1Tv;
    TextView msg2Tv;

    ImageView expertIv;
    TextView expertNameTv1;
    TextView expertNameTv2;

    ImageView constellationIv;
    TextView constellationTv;
    TextView constellationTip;
    LinearLayout constellationOptionLayout;

    LinearLayout adviseLayout;
    TextView adviseTv1;
    LinearLayout adviseLl;

    View horoscopeRl;

    View checkinAgainTv;
    CheckResult checkResult;

    String checkDate;

    TitleActionBar titleActionBar;

    private LinearLayout scoreLayout;
    private TextView scoreTv;
    private LinearLayout coinLayout;
    private TextView coinTv;
    private LinearLayout coinMallLayout;

    /**
     * When set elsewhere, the next onResume fetches the check-in again.
     */
    boolean needRefresh = false;

    View.OnClickListener clickListener = new CheckActivityClickListener(this);

    /**
     * An empty or null date adds no extra, so onCreate leaves checkDate null.
     */
    public static Intent getStartActIntent(Context context, String checkDate) {
        Intent intent = new Intent(context, CheckActivity.class);
        if (!TextUtils.isEmpty(checkDate)) {
            intent.putExtra("qiandao date", checkDate);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check);
        needLogin = false;
        // The extra is optional; without it, checkDate stays null.
        if (getIntent().hasExtra("qiandao date")) {
            checkDate = getIntent().getStringExtra("qiandao date");
        }

        getShareBar();
        loadData();
    }

    /**
     * Binds all content views as well as the title bar, and blanks text and images so no layout
     * placeholders show before fillData.
     */
    void getShareBar() {

        titleActionBar = (TitleActionBar) findViewById(R.id.check_activity_header);
        titleActionBar.setBackGroundResource(R.color.f94972);
        titleActionBar.setTitleColor(getResources().getColor(R.color.white));
        titleActionBar.hideBottomLine();

        titleActionBar.setClickListener(new CheckTitleListener(this));
        titleActionBar.setShowView(View.GONE, View.VISIBLE, 2);

        titleActionBar.setLeftIvFirBackGround(R.drawable.selector_arrow_left_white);
        titleActionBar.setRightIvFirBackGround(R.drawable.selector_more_icon_white);

        titleActionBar.setTitleText(R.string.qiandao_text);

        checkinAgainTv = findViewById(R.id.checkin_again_tv);
        checkinAgainTv.setOnClickListener(new CheckAgainClickListener(this));

        containerLayout = findViewById(R.id.container_layout);
        // Hidden until fillData has data to show.
        containerLayout.setVisibility(View.GONE);

        View calendarRl = findViewById(R.id.calendar);

        // The calendar card is 30.9% of the screen width, with its height wrapping the content
        // (-2); for example, 1080 px gives (int)333.72 = 333 px.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (MeilaApplication.screenWidth * 0.309), -2);
        calendarRl.setLayoutParams(rlp);
        dayTv = (TextView) calendarRl.findViewById(R.id.day);
        weekTv = (TextView) calendarRl.findViewById(R.id.week);
        yearMonthTv = (TextView) calendarRl.findViewById(R.id.year_month);

        msg1Tv = (TextView) findViewById(R.id.msg1_tv);
        msg2Tv = (TextView) findViewById(R.id.msg2_tv);

        horoscopeRl = findViewById(R.id.horoscope_rl);

        expertIv = (ImageView) findViewById(R.id.expert_iv);
        expertNameTv1 = (TextView) findViewById(R.id.expert_name_tv1);
        expertNameTv2 = (TextView) findViewById(R.id.expert_name_tv2);

        constellationIv = (ImageView) findViewById(R.id.constellation_iv);
        constellationTv = (TextView) findViewById(R.id.constellation_tv);
        constellationTip = (TextView) findViewById(R.id.constellation_tip);
        constellationOptionLayout = (LinearLayout) findViewById(R.id.constellation_option_layout);

        adviseLayout = (LinearLayout) findViewById(R.id.advise_layout);
        adviseTv1 = (TextView) findViewById(R.id.advise_tv1);
        adviseLl = (LinearLayout) findViewById(R.id.advise_ll);

        msg1Tv.setText("");
        msg2Tv.setText("");

        expertIv.setImageBitmap(null);
        expertNameTv1.setText("");
        expertNameTv2.setText("");

        constellationIv.setImageBitmap(null);
        constellationTv.setText("");
        constellationTip.setText("");

        adviseTv1.setText("");

        scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
        scoreLayout.setOnClickListener(clickListener);
        scoreTv = (TextView) findViewById(R.id.tv_score);
        coinLayout = (LinearLayout) findViewById(R.id.ll_coin);
        coinLayout.setOnClickListener(clickListener);
        coinTv = (TextView) findViewById(R.id.tv_coin);
        coinMallLayout = (LinearLayout) findViewById(R.id.ll_coin_mall);
        coinMallLayout.setOnClickListener(clickListener);
    }

    /**
     * Only a whole number from 1 to 99 counts as a rank; "0", "100", "abc" and null (parseInt
     * throws) all return false.
     */
    boolean isRankValid(String rank)
    {
        try
        {
            int rankInt = Integer.parseInt(rank);
            if (rankInt > 0 && rankInt < 100)
                return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Requires checkResult to be non-null; it reads the fields without checking.
     */
    void fillData() {
        containerLayout.setVisibility(View.VISIBLE);

        dayTv.setText(DateUtils.getDayOfMonth(checkResult.time));
        weekTv.setText(DateUtils.getWeek(checkResult.time));
        yearMonthTv.setText(DateUtils.getYearMonthOne(checkResult.time));

        if (isRankValid(checkResult.rank))
        {
            // %.0f rounds the score to a whole number, so score must be a float or double; for
            // example, rank "5" and score 12.0 give "第5名 获得12成长值". Without a valid rank the
            // shorter text is used.
            String msg1 = String.format("第%s名 获得%.0f成长值", checkResult.rank, checkResult.score);
            msg1Tv.setText(msg1);
        }
        else
        {
            String msg1 = String.format("获得%.0f成长值", checkResult.score);
            msg1Tv.setText(msg1);
        }

        msg2Tv.setText(checkResult.remind);
        // Concatenating with an empty string hands setText text, so a numeric value is shown as
        // digits and not looked up as a resource id.
        scoreTv.setText(checkResult.user_score + "");
        coinTv.setText(checkResult.user_coin + "");
        // Without a horoscope or a teacher, the whole horoscope section is hidden, including the
        // star logo and the options.
        if (checkResult.horoscope == null || checkResult.horoscope.teacher == null) {
            horoscopeRl.setVisibility(View.GONE);
        } else {
            ConstellationTeacher teacher = checkResult.horoscope.teacher;

            expertIv.setVisibility(View.VISIBLE);
            activityHelper.loadBitmap(expertIv, teacher.img, eventListener, null);
            expertIv.setOnClickListener(new CheckTeacherJumpListener(this));
            expertNameTv1.setText(teacher.name);
            expertNameTv2.setText(teacher.intro);

            activityHelper.loadBitmap(constellationIv, checkResult.horoscope.starlogo, eventListener, null);
            constellationTv.setText(String.format("%s今日运势", checkResult.horoscope.starname));
            constellationTip.setText(checkResult.horoscope.content);

            // Old option rows are removed before new ones are added, so reloading does not
            // duplicate them; if details is empty, rows from an earlier fill remain.
            if (checkResult.horoscope.details != null && checkResult.horoscope.details.size() > 0) // options
            {
                if (constellationOptionLayout.getChildCount() > 0) {
                    constellationOptionLayout.removeAllViews();
                }
                for (int i = 0; i < checkResult.horoscope.details.size(); i++) {
                    addOptionView(checkResult.horoscope.details.get(i));
                }
            }

            if (TextUtils.isEmpty(checkResult.horoscope.advice_title)) {
                adviseLayout.setVisibility(View.GONE);
            } else {
                adviseLayout.setVisibility(View.VISIBLE);

                adviseTv1.setText(checkResult.horoscope.advice_title);

                // Cleared on every fill so that at most one recommended item is shown.
                if (adviseLl.getChildCount() > 0) {
                    adviseLl.removeAllViews();
                }
                // Only the first source that has content is used, in this order: product, vbook,
                // topic, then a bare image. Only element 0 of each list is shown.
                if (checkResult.horoscope.products != null && checkResult.horoscope.products.size() > 0) {
                    addProductView(checkResult.horoscope.products.get(0));
                } else if (checkResult.horoscope.vbooks != null && checkResult.horoscope.vbooks.size() > 0)
                {
                    addVBookView(checkResult.horoscope.vbooks.get(0));
                } else if (checkResult.horoscope.vtalks != null && checkResult.horoscope.vtalks.size() > 0) // 话题
                {
                    addTopicView(checkResult.horoscope.vtalks.get(0));
                } else if (!TextUtils.isEmpty(checkResult.horoscope.img)) // picture item
                {
                    addImageView(checkResult.horoscope.img, checkResult.horoscope.jump_data, checkResult.horoscope.jump_label);
                }
            }
        }
    }

    /**
     * Reuses the search-result row layout, then gives it this screen's translucent, stroked
     * background and the product tag.
     */
    void addProductView(SearchResultProduct product)
    {
        if (product != null)
        {
            View vpv = View.inflate(currentActivity, R.layout.item_search_result_product, null);
            // The adapter's static filler writes the product's fields into the inflated row.
            ProductSearchResultAdapter.fillDataToViews(null, false, currentActivity, vpv, product, activityHelper, eventListener, true, true);
            adviseLl.addView(vpv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) vpv.findViewById(R.id.outer)).setBackgroundResource(R.drawable.translucent_background);
            ((LinearLayout) vpv.findViewById(R.id.bg_layout)).setBackgroundResource(R.drawable.corner_stroke_d7);
            ImageView tagIv = (ImageView) vpv.findViewById(R.id.tag_iv);
            tagIv.setImageResource(R.drawable.tag_product);
            tagIv.setVisibility(View.VISIBLE);

            vpv.setOnClickListener(new CheckProductClickListener(this, product));
        }
    }

    /**
     * Builds the row through VbookChooseAdapter as position 0 with no convert view or parent, then
     * zeroes the margins of the inner layout and the tag.
     */
    void addVBookView(VBookListItem vbook)
    {
        if (vbook != null)
        {
            VbookChooseAdapter adapter = new VbookChooseAdapter(currentActivity, null, activityHelper, eventListener);
            View vv = adapter.getVbookChooseItemView(0, null, null, vbook, true);
            ViewUtils.setMargin((LinearLayout)vv.findViewById(R.id.inner_layout), 0, 0, 0, 0);
            ViewUtils.setMargin((ImageView)vv.findViewById(R.id.tag_iv), 0, 0, 0, 0);
            // The height is fixed at 150 dp, converted to pixels for the current density.
            adviseLl.addView(vv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtil.dip2px(currentActivity, 150)));
            vv.setOnClickListener(new CheckVBookClickListener(this, vbook));
        }
    }

    /**
     * The topic row comes from HuatiListAdapter with the not_img filter; user clicks inside it go
     * to CheckUserClickListener.
     */
    void addTopicView(Topic topic)
    {
        if (topic != null)
        {
            HuatiListAdapter adapter = new HuatiListAdapter(currentActivity, null, activityHelper,
                    new CheckUserClickListener(this), HuatiListAdapter.ListFilter.not_img);
            View vv = adapter.getHuatiItemView(0, null, null, topic, true, true);
            vv.setBackgroundResource(R.drawable.corner_stroke_d7);
            View inner_layout=vv.findViewById(R.id.inner_layout);
            // The inner layout's height is switched to wrap content (-2) so that the row sizes to
            // its text; if there are no layout params, the height is left as it is.
            ViewGroup.LayoutParams lp=  inner_layout.getLayoutParams();
            if(lp!=null){
                lp.height=-2;
                inner_layout.setLayoutParams(lp);
            }
            adviseLl.addView(vv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vv.setOnClickListener(new CheckTopicClickListener(this, topic));
        }
    }

    /**
     * jumpData and jumpLabel only reach the click listener; nothing is added when imgUrl is empty.
     */
    void addImageView(String imgUrl, final String jumpData, final String jumpLabel)
    {
        if (!TextUtils.isEmpty(imgUrl))
        {
            WrapHeightImageView ivButton = new WrapHeightImageView(currentActivity);
            // The view is added before its bitmap loads, so it first appears with no image.
            adviseLl.addView(ivButton,  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            activityHelper.loadBitmap(ivButton, imgUrl, eventListener, null);
            ivButton.setOnClickListener(new CheckJumpClickListener(this, jumpData, jumpLabel));
        }
    }

    /**
     * Each call appends one "key：" row to the options layout; a null option adds nothing.
     */
    void addOptionView(ConstellationOption cOption) {
        if (cOption != null) {
            try {
                View optionView = View.inflate(currentActivity, R.layout.item_constellation_option, null);
                TextView starTipTv = (TextView) optionView.findViewById(R.id.star_tip_tv);
                starTipTv.setText(cOption.key + "：");

                RatingBar star = (RatingBar) optionView.findViewById(R.id.star);
                TextView starMsgTv = (TextView) optionView.findViewById(R.id.star_msg_tv);
                // type 2 shows the value as a star rating
                if (2 == cOption.type) {
                    star.setVisibility(View.VISIBLE);
                    starMsgTv.setVisibility(View.GONE);

                    // A value that is not numeric throws here; the catch logs it and the row is
                    // never added, because addView comes after.
                    star.setRating(Float.parseFloat(cOption.value));
                } else {
                    star.setVisibility(View.GONE);
                    starMsgTv.setVisibility(View.VISIBLE);

                    starMsgTv.setText(cOption.value);
                }

                constellationOptionLayout.addView(optionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                LogUtil.e(logTag, e);
            }
        }
    }

    /**
     * Every call starts a new CheckInTask, with the progress dialog shown first.
     */
    void loadData() {
        showProgressDlg();
        new CheckInTask(this).execute();
    }

    /**
     * The dialog is handed to MeilaDialogManager instead of being shown directly.
     */
    void showRewardDialog(PopupInfo info) {
        MeilaBaseDialog dialog = new CheckRewardDialog(currentActivity, R.style.GradeActivityTranslucentTheme,info);
        MeilaDialogManager.addWindow(dialog);
    }

    /**
     * The image comes from the horoscope star logo, when present.
     */
    @Override
    public void setShareParams() {
        String imgUrl = null;
        if (checkResult != null && checkResult.horoscope != null) {
            imgUrl = checkResult.horoscope.starlogo;
        }
        // The prefix is parsed only for a non-empty logo URL.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = MeilaConst.parseImgUrlPrefix(imgUrl);
        }
        shareParams.img = imgUrl;
        shareParams.share_label = "web";
        shareParams.weixin_label = "web";
        shareParams.weixin_slug = null;
        // concatUrl runs even when there is no logo, so shareParams.img is set on every call.
        shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
        // Without share data, the title, content and share_url keep whatever values they had
        // before.
        if (checkResult != null && checkResult.share != null) {
            shareParams.title = checkResult.share.title;
            shareParams.content = checkResult.share.content;
            shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, checkResult.share.share_url);
        }
        // The slug is always set equal to the share URL.
        shareParams.shareObjSlug = shareParams.share_url;
    }

    @Override
    public void initShareActionBar() {
        showCopyButton(new CheckShareCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadData runs before the flag is cleared.
        if (needRefresh) {
            loadData();
            needRefresh = false;
        }
    }
}
