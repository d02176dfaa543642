/*
 * Shows one list screen in one of three modes chosen by the "open_type" extra: recommended users
 * to follow, interests picked on first use, or interests edited from a list passed in "user_list".
 * onCreate reads the extras before initViews, which builds a header, a spacer footer and a
 * composite adapter. That adapter holds either the user adapter or the interest adapter, and
 * initViews also sets up the title bar and submit button for the mode. Selection counts decide the
 * submit button's colors and whether it has a click listener. Background work goes through three
 * guarded task starters, and submitInterests returns up to three selected interest names as the
 * activity result.
 */
package com.midenix.meila.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.PersonalInterestAdapter;
import com.midenix.meila.adapter.RecommendUserAdapter;
import com.midenix.meila.bean.PersonalInterst;
import com.midenix.meila.bean.RecomendUser;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.RoundCornerTextview;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

public class HomePopRecomendActivity extends BaseActivityGroup {
    /**
     * Values for the "open_type" extra. Any other value, including the -1 default when the extra
     * is missing, takes the interest setup path in initViews but skips both interest-specific
     * branches.
     */
    public static final int RECOMMEND_OPEN_TYPE = 1001;
    public static final int INTERESTS_GETTER_OPEN_TYPE = 1002;
    public static final int INTERESTS_EDGER_OPEN_TYPE = 1003;
    private TitleActionBar titleActionBar;

    private LinearLayout submitContainer;
    private RoundCornerTextview submitButton;

    private TextView titleView;
    private TextView subTitleView;
    View headerView;
    View footerView;

    private ArrayList<RecomendUser> recomendUsers;
    private RecommendUserAdapter recomendUserAdapter;
    PersonalInterestAdapter interestAdapter;
    private MultiplicityAdapter compositeAdapter;
    private GuideHolder interestPopGuide;

    ArrayList<PersonalInterst> userInterests;

    AutoLoadListView autoLoadListView;
    private ListView listView;

    /**
     * Slugs of users to follow. selectDefaultUsers only appends to this list and never clears it,
     * so it starts with the users marked default_follow.
     */
    List<String> selectedSlugs = new ArrayList<String>();
    /**
     * Guards for loadUsers, loadTags and loadInterests. Each flag is set just before its task
     * starts, and while a flag is true the matching method starts no new task.
     */
    boolean isLoadingUsers;
    boolean isLoadingTags;
    boolean isLoadingInterests;
    boolean isSubmitting;
    boolean saveEnabled;
    public int openType;

    RecommendUserAdapter.OnUserItemClickListener recomendUserListener = new RecommendUserSelectListener(this);
    PersonalInterestAdapter.InterestClickListener interestListener = new RecommendInterestClickListener(this);
    View.OnClickListener submitClickListener = new RecommendSubmitClickListener(this);
    TitleActionBar.ActionListener titleActionListener = new RecommendTitleBarListener(this);

    /**
     * Acts only outside edit mode. A count of 0 sets saveEnabled true and gives the right title
     * button the faded f94972_35 color; any other count sets it false with the full f94972 color.
     */
    public void setSaveBtnEnable(int count) {
        if (openType != INTERESTS_EDGER_OPEN_TYPE) {
            if (count == 0) {
                saveEnabled = true;
                titleActionBar.setRightBtnFirTextColor(getResources().getColor(R.color.f94972_35));
            } else {
                saveEnabled = false;
                titleActionBar.setRightBtnFirTextColor(getResources().getColor(R.color.f94972));
            }
        }
    }

    /**
     * The list travels as a Serializable extra under "user_list". onCreate reads it back as users
     * in recommend mode or as interests in edit mode, which is why the parameter is a raw
     * ArrayList.
     */
    public static Intent getStartActIntent(Context c, int openType, ArrayList users) {
        Intent i = new Intent(c, HomePopRecomendActivity.class);
        i.putExtra("open_type", openType);
        i.putExtra("user_list", users);
        return i;
    }

    public static Intent getStartActIntent(Context c, int openType) {
        Intent i = new Intent(c, HomePopRecomendActivity.class);
        i.putExtra("open_type", openType);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pop_recomend);

        interestPopGuide = new GuideHolder(this);

        if (getIntent() != null) {
            // openType must be set before initViews, because initViews and both setup methods
            // branch on it.
            openType = getIntent().getIntExtra("open_type", -1);
            if (openType == RECOMMEND_OPEN_TYPE) {
                // Unchecked cast. A missing extra leaves the list null, and selectDefaultUsers
                // then skips its work.
                recomendUsers = (ArrayList<RecomendUser>) getIntent().getSerializableExtra("user_list");
            } else if (openType == INTERESTS_EDGER_OPEN_TYPE) {
                userInterests = (ArrayList<PersonalInterst>) getIntent().getSerializableExtra("user_list");
            }
        }

        initViews();

        // Runs after initViews, so the adapters and views already exist when loading starts.
        if (openType == INTERESTS_GETTER_OPEN_TYPE) {
            loadUsers();
        } else if (openType == INTERESTS_EDGER_OPEN_TYPE) {
            showInterestGuide();
        }

    }

    @Override
    public void onResume() {
        // Statistics logging is wrapped so that a failure there is only logged and super.onResume
        // still runs.
        try {
            switch (openType) {
                case RECOMMEND_OPEN_TYPE:
                    StatFunctions.log_show_peoplerecommend();
                    break;

                case INTERESTS_EDGER_OPEN_TYPE:
                    StatFunctions.log_show_userpreference();
                    break;
            }
        } catch (Exception e) {
            LogUtil.d(tag, e.getMessage());
        }
        super.onResume();
    }

    private void showInterestGuide() {
        if (openType == INTERESTS_EDGER_OPEN_TYPE) {
            interestPopGuide.setNeedInterestPopGuide();
        }
    }

    /**
     * Builds the views shared by all modes, then calls one setup method, and only then sets the
     * adapter. The header and footer are therefore added before setAdapter, which older Android
     * versions require, and the composite adapter already holds its data adapter when the list
     * first binds.
     */
    private void initViews() {
        titleActionBar = (TitleActionBar) findViewById(R.id.action_bar);
        titleActionBar.setClickListener(titleActionListener);

        submitContainer = (LinearLayout) findViewById(R.id.ll_btn_submit);
        submitButton = (RoundCornerTextview) findViewById(R.id.btn_submit);
        submitButton.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        submitButton.setOnClickListener(submitClickListener);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // A transparent spacer below the last row, with its height taken from the px_164_w750
        // dimension.
        footerView = new View(currentActivity);
        float footViewHeight = getResources().getDimension(R.dimen.px_164_w750);
        params.height = (int)footViewHeight;
        footerView.setLayoutParams(params);
        footerView.setBackgroundColor(getResources().getColor(R.color.transparent_background));

        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        headerView = inflater.inflate(R.layout.headview_home_popstar_recommend, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        subTitleView = (TextView) headerView.findViewById(R.id.tv_sub_title);

        autoLoadListView = (AutoLoadListView) findViewById(R.id.lv_list);
        // Turns off auto-loading and its footer, so the list shows only what the adapters hold.
        autoLoadListView.onAutoLoadComplete(false);
        autoLoadListView.setFooterVisible(false);
        listView = autoLoadListView.getRefreshableView();
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        compositeAdapter = new MultiplicityAdapter();
        recomendUserAdapter = new RecommendUserAdapter(currentActivity, activityHelper, recomendUserListener);
        interestAdapter = new PersonalInterestAdapter(currentActivity, activityHelper, interestListener);

        if (openType == RECOMMEND_OPEN_TYPE) {
            setupRecommendMode();
        } else {
            setupInterestMode();
        }
        listView.setAdapter(compositeAdapter);
    }

    /**
     * Adds the slug of each user flagged default_follow and counts them. For example, three users
     * flagged true, false, true add two slugs and call updateSubmitButton with 2, which enables
     * the button.
     */
    private void selectDefaultUsers() {
        if (recomendUsers != null) {
            int defaultFollowers = 0;
            for (RecomendUser user : recomendUsers) {
                if (user.default_follow) {
                    selectedSlugs.add(user.user.slug);
                    defaultFollowers++;
                }
            }
            updateSubmitButton(defaultFollowers);
        }
    }

    /**
     * Counts interests with is_interest set and passes that count to both the title-bar updater
     * and the submit-button updater. A null list changes nothing.
     */
    void updateInterestSelection(List<PersonalInterst> interests) {
        if (interests != null) {
            int selectedInterests = 0;

            for (PersonalInterst interest : interests) {
                if (interest.is_interest) {
                    selectedInterests++;
                }
            }

            setSaveBtnEnable(selectedInterests);
            updateSubmitButton(selectedInterests);
        }
    }

    /**
     * With zero selections the button gets faded text and border and loses its click listener, so
     * taps do nothing. Any positive count restores the full colors and submitClickListener. Both
     * branches set the same background, and the user flow passes its user count in here too.
     */
    void updateSubmitButton(int selectedInterests) {
        if (selectedInterests == 0) {
            submitButton.setTextColor(getResources().getColor(R.color.f94972_35));
            submitButton.setOnClickListener(null);
            submitButton.setBorderColor(getResources().getColor(R.color.f94972_35), true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.f5f5f5_95));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.f94972));
            submitButton.setOnClickListener(submitClickListener);
            submitButton.setBorderColor(getResources().getColor(R.color.f94972), true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.f5f5f5_95));
        }
    }

    private void setupRecommendMode() {
        String titleString = getResources().getString(R.string.pop_stat_title_text);
        SpannableString titleSpanned = new SpannableString(titleString);
        // Colors the characters at indices 4 to 6 of the title. The string resource must have at
        // least seven characters, or setSpan throws IndexOutOfBoundsException.
        titleSpanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f94972)), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(titleSpanned);

        String subTitleString = getResources().getString(R.string.pop_stat_sub_title_text);
        subTitleView.setText(subTitleString);

        titleActionBar.setRightIvFirBackGround(R.drawable.topic_icon_close);
        titleActionBar.setShowView(2);
        titleActionBar.setHideView(0);
        titleActionBar.hideTitle();
        titleActionBar.hideBottomLine();
        titleActionBar.setRightBtnFirBackGround(R.drawable.topic_icon_close);

        titleActionBar.setViewTransparent();

        // The user adapter gets its data and joins compositeAdapter here, before initViews calls
        // setAdapter. selectDefaultUsers then sets the submit button from the preselected count.
        recomendUserAdapter.setData(recomendUsers);
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.px_20_w750));
        compositeAdapter.addDataAdapter(recomendUserAdapter);
        selectDefaultUsers();
    }

    private void setupInterestMode() {
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.px_14_w750));
        compositeAdapter.addDataAdapter(interestAdapter);

        titleActionBar.setHideView(0);
        if (openType == INTERESTS_GETTER_OPEN_TYPE) {
            // Getter mode drops the header and the bottom submit area and uses title-bar buttons
            // instead. The list's top margin is set by hand, and the cast requires the list's
            // parent to be a RelativeLayout.
            submitContainer.setVisibility(View.GONE);
            listView.removeHeaderView(headerView);
            RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams)autoLoadListView.getLayoutParams();
            listParams.topMargin = (int)currentActivity.getResources().getDimension(R.dimen.px_76_w750);
            autoLoadListView.setLayoutParams(listParams);
            titleActionBar.setShowView(6, 5);
            titleActionBar.showTitle();
            titleActionBar.setTitleText(getResources().getString(R.string.interest_title_text));
            titleActionBar.setLeftBtnText(getResources().getString(R.string.common_cancel));
            titleActionBar.setRightBtnFirText(getResources().getString(R.string.interest_right_btn_text));
            titleActionBar.setRightBtnFirTextColor(getResources().getColor(R.color.f94972));
        } else if (openType == INTERESTS_EDGER_OPEN_TYPE) {
            // Edit mode shows the interests passed in the intent and sets both buttons from how
            // many are already selected.
            interestAdapter.setData(userInterests);
            updateInterestSelection(userInterests);

            String titleString = getResources().getString(R.string.interest_title_text);
            titleView.setText(titleString);

            String buttonString = getResources().getString(R.string.interest_btn_submit_text);
            submitButton.setText(buttonString);

            String subTitleString = getResources().getString(R.string.interest_sub_title_text);
            subTitleView.setText(subTitleString);

            titleActionBar.setShowView(2);
            titleActionBar.setHideView(0);
            titleActionBar.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
            titleActionBar.hideTitle();
            titleActionBar.setViewTransparent();
            titleActionBar.hideBottomLine();
            titleActionBar.setRightIvFirBackGround(R.drawable.topic_icon_close);
        }
    }

    /**
     * Starts RecommendInterestLoadTask only when isLoadingUsers is false. loadInterests and
     * loadTags follow the same pattern, each with its own flag and its own task.
     */
    void loadUsers() {
        if (!isLoadingUsers) {
            isLoadingUsers = true;
            new RecommendInterestLoadTask(this).execute();
        }
    }

    void loadInterests() {
        if (!isLoadingInterests) {
            isLoadingInterests = true;
            new RecommendInterestSaveTask(this).execute();
        }
    }

    // Joins up to three selected interest names; null when none is selected
    public String getSubString() {
        // Example: with A, C, D and E selected, the loop appends three names and breaks on
        // reaching E, leaving "A、C、D、". Cutting at the last "、" then yields "A、C、D". userInterests
        // must be non-null here, because size() is called on it.
        String sub = null;
        int count = userInterests.size();
        int subCount = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {

            if (userInterests.get(i).is_interest == true) {
                if (subCount == 3) {
                    break;
                }
                buffer.append(userInterests.get(i).name);
                buffer.append("、");
                subCount++;

            }
        }

        sub = buffer.toString();
        if (subCount != 0) {
            // Drops the separator appended after the last name. That separator is always the final
            // character, so lastIndexOf finds it.
            sub = sub.substring(0, sub.lastIndexOf("、"));
        } else {
            sub = null;
        }
        return sub;

    }

    /**
     * Returns the joined names, which may be null, under "user_interest" with RESULT_OK, then
     * closes with a slide-right transition.
     */
    final void submitInterests() {
        String sub = getSubString();
        Intent i = new Intent();
        i.putExtra("user_interest", sub);
        setResult(RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    void loadTags() {
        if (!isLoadingTags) {
            isLoadingTags = true;
            new RecommendBatchFollowTask(this).execute();
        }
    }

    @Override
    public boolean back() {
        // A screen opened from a push goes to the main activity first, and clearing the flag
        // ensures this happens once. The screen then closes in either case and hides the soft
        // keyboard.
        if (isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }

        ToastUtil.hideSoftInput(currentActivity);
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_down_out);
        return true;
    }
}
