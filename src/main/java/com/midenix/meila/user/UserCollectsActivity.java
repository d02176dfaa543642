/*
 * Shows the user's collections as swipeable pages under a row of tab buttons with a sliding guide
 * bar; each page is the view of an embedded child activity for topics, products, videos or vbooks.
 * onCreate checks the User extra, wires the header and pager, and fills two parallel lists, tab
 * buttons and page views, in the same order. It then starts a UserCollectsVBookTask. refreshTabs
 * applies showVbookTab: it either shows the fourth tab or trims the vbook entries from both lists,
 * then recomputes the tab width and redraws the guide bar. TabPagerAdapter reads tabViews by
 * position and its page count follows showVbookTab, so the lists and the flag must agree.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vbook.VBookCollectActivity;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCollectsActivity extends BaseActivityGroup {
    ViewPager viewPager;
    User user;
    TabPagerAdapter pagerAdapter;
    List<View> tabViews = new ArrayList<View>();
    int tabTotal = 3;// showVbookTab 默认为3 否则为4
    boolean showVbookTab;
    /**
     * -1 means no tab was requested; otherwise this is the page index read from the "extra index"
     * extra, selected in onCreate and again in refreshTabs.
     */
    private int pendingIndex = -1;
    private RelativeLayout tabLayout1;
    private Button tabButton1;
    private TextView tabCount1;
    private RelativeLayout tabLayout2;
    private Button tabButton2;
    private TextView tabCount2;
    private RelativeLayout tabLayout3;
    private Button tabButton3;
    private TextView tabCount3;
    private RelativeLayout tabLayout4;
    private Button tabButton4;
    private TextView tabCount4;
    private View guideView;

    /**
     * Selected tab index that refreshTabs hands to setMargins; it starts at 0.
     */
    int currentTab;

    View topicTab;
    View productTab;
    View videoTab;
    View vbookTab;

    List<Button> tabButtons = new ArrayList<Button>();
    /**
     * One listener object serves the back button and all four tab buttons.
     */
    View.OnClickListener tabClickListener = new UserCollectsClickListener(this);
    public static Intent getStartActIntent(Context context, User user) {
        Intent it = new Intent(context, UserCollectsActivity.class);
        it.putExtra("user", user);
        return it;
    }

    /**
     * Same as the overload above, plus the tab index to open; without that extra, onCreate reads
     * -1 and stays on the first page.
     */
    public static Intent getStartActIntent(Context context, User user, int index) {
        Intent it = new Intent(context, UserCollectsActivity.class);
        it.putExtra("user", user);
        it.putExtra("extra index", index);
        return it;
    }

    /**
     * Guards startDataLoad so the vbook task is started at most once per instance.
     */
    boolean loadStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collects_with_viewpager);
        user = (User) getIntent().getSerializableExtra("user");
        pendingIndex = getIntent().getIntExtra("extra index", -1);
        // An invalid user leaves the screen before any view setup, so pagerAdapter, the tabs and
        // both lists stay unset after this return.
        if (!User.isUserValid(user)) {
            back();
            return;
        }
        // Created before initHeader, which attaches it to the ViewPager.
        pagerAdapter = new TabPagerAdapter();
        initHeader();
        // Fills tabButtons with four buttons; buildTabViews then fills tabViews with four pages in
        // the same order (topic, product, video, vbook), so a button and its page share an index.
        initTabview();
        buildTabViews();
        startDataLoad();
        // The pager has three pages until the vbook check ends, so refreshTabs selects the
        // requested page again.
        selectPendingTab();
    }

    private void selectPendingTab() {
        if (pendingIndex != -1) {
            viewPager.setCurrentItem(pendingIndex);
        }
    }

    private void startDataLoad() {
        if (!loadStarted) {
            loadStarted = true;
            // The task gets this activity; loadStarted keeps a second call from starting another.
            new UserCollectsVBookTask(this).execute();
        }
    }

    /**
     * The lists keep all four entries only while showVbookTab is true; calling this again with the
     * tab hidden changes nothing further, since removing an entry that is already gone leaves a
     * list unchanged.
     */
    final void refreshTabs() {
        if (showVbookTab) {
            tabLayout4.setVisibility(View.VISIBLE);
            tabTotal = 4;
        } else {
            tabLayout4.setVisibility(View.GONE);
            tabViews.remove(vbookTab);
            tabButtons.remove(tabButton4);
            tabTotal = 3;
        }
        // Example: on a 1080-pixel-wide screen, three tabs are 360 pixels each and four are 270.
        tabWidth = MeilaApplication.screenWidth / tabTotal;
        setMargins(currentTab);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop its pages and
        // rebuild them from the updated tabViews.
        pagerAdapter.notifyDataSetChanged();
        selectPendingTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) this.findViewById(R.id.user_collect_header);
        View backBtn = header.findViewById(R.id.left_iv);
        backBtn.setOnClickListener(tabClickListener);
        TextView title = (TextView) header.findViewById(R.id.title_tv);
        title.setText("收藏");
        viewPager = (ViewPager) this.findViewById(R.id.collect_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new UserCollectsPageChangeListener(this));
    }

    /**
     * The null checks create each page view once and reuse it, but the four adds run on every
     * call, appending four more entries each time.
     */
    void buildTabViews() {
        if (topicTab == null)
            topicTab = getView("topic", UserCollectTopicActivity.getStartActIntent(UserCollectsActivity.this.currentActivity));
        if (productTab == null)
            productTab = getView("vproduct", UserCollectsProductActivity.getStartActIntent(UserCollectsActivity.this.currentActivity));
        if (videoTab == null)
            videoTab = getView("video", UserCollectVideoActivity.getStartActIntent(UserCollectsActivity.this.currentActivity));
        if (vbookTab == null)
            vbookTab = getView("vbook", VBookCollectActivity.getStartActIntent(UserCollectsActivity.this));
        tabViews.add(topicTab);
        tabViews.add(productTab);
        tabViews.add(videoTab);
        tabViews.add(vbookTab);
    }

    /**
     * Count labels are hidden, and the fourth tab stays hidden until refreshTabs shows it; the
     * first tab width uses the default tabTotal of 3.
     */
    public void initTabview() {
        View tabView = findViewById(R.id.user_collect_tab_layout);

        tabLayout1 = (RelativeLayout) tabView.findViewById(R.id.tab_layout1);
        tabButton1 = (Button) tabView.findViewById(R.id.btn_type1);
        tabCount1 = (TextView) tabView.findViewById(R.id.type1_count);
        tabCount1.setVisibility(View.GONE);
        tabButton1.setOnClickListener(tabClickListener);

        tabLayout2 = (RelativeLayout) tabView.findViewById(R.id.tab_layout2);
        tabButton2 = (Button) tabView.findViewById(R.id.btn_type2);
        tabCount2 = (TextView) tabView.findViewById(R.id.type2_count);
        tabCount2.setVisibility(View.GONE);
        tabButton2.setOnClickListener(tabClickListener);

        tabLayout3 = (RelativeLayout) tabView.findViewById(R.id.tab_layout3);
        tabButton3 = (Button) tabView.findViewById(R.id.btn_type3);
        tabCount3 = (TextView) tabView.findViewById(R.id.type3_count);
        tabCount3.setVisibility(View.GONE);
        tabButton3.setOnClickListener(tabClickListener);

        tabLayout4 = (RelativeLayout) tabView.findViewById(R.id.tab_layout4);
        tabButton4 = (Button) tabView.findViewById(R.id.btn_type4);
        tabCount4 = (TextView) tabView.findViewById(R.id.type4_count);
        tabLayout4.setVisibility(View.GONE);
        tabCount4.setVisibility(View.GONE);
        tabButton4.setOnClickListener(tabClickListener);

        tabButtons.add(tabButton1);
        tabButtons.add(tabButton2);
        tabButtons.add(tabButton3);
        tabButtons.add(tabButton4);

        guideView = tabView.findViewById(R.id.view_guide_view);
        tabWidth = MeilaApplication.screenWidth / tabTotal;
        setMargins(0);
    }

    /**
     * Width in pixels of one tab slot, the screen width divided by tabTotal; setMargins places the
     * guide bar with it.
     */
    private int tabWidth = 0;

    /**
     * top is the selected tab index; values below 0 count as 0. Only the selected button's text is
     * measured, and the guide bar takes that width, centred in its slot. Example: with tabWidth
     * 360 and text 120 wide, top 1 gives a left margin of 360 + (360 - 120) / 2 = 480. If top is
     * not below tabTotal, no button is selected and the bar gets width 0.
     */
    public void setMargins(int top) {
        if (top <= 0)
            top = 0;
        int buttonWidth = 0;
        try {
            for (int i = 0; i < tabTotal; i++) {
                // An error on one button, such as an index past the end of tabButtons when
                // tabTotal exceeds its size, is logged and the loop goes on with the next.
                try {
                    Button traverseTabButton = tabButtons.get(i);
                    if (i == top) {
                        traverseTabButton.setSelected(true);
                        buttonWidth = (int) traverseTabButton.getPaint().measureText(traverseTabButton.getText().toString());
                    } else {
                        traverseTabButton.setSelected(false);
                    }
                } catch (Exception e) {
                    LogUtil.e("UserCollectsActivity", e);
                }
            }
        } catch (Exception e) {
            LogUtil.e("UserCollectsActivity", e);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                buttonWidth, getResources()
                .getDimensionPixelSize(R.dimen.px_4));
        lp.setMargins(top * tabWidth + (tabWidth - buttonWidth) / 2, 0, 0, 0);
        guideView.setLayoutParams(lp);
    }


    @Override
    public SearchSource getSearchSource() {
        if(searchSource == null){
            searchSource = new SearchSource();
        }
        if(searchSource.sourceCodeList == null){
            searchSource.sourceCodeList = new ArrayList<String>();
        }
        searchSource.sourceCodeList.add(String.valueOf(SearchSource.FROM_MINE_COLLECTION));
        return searchSource;
    }

    /**
     * Pages come straight from tabViews by position, so position 3 exists only while showVbookTab
     * is true and tabViews still holds four views.
     */
    class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return UserCollectsActivity.this.showVbookTab ? 4 : 3;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View v = null;
            // With no page views yet, nothing is added and null is returned.
            if (UserCollectsActivity.this.tabViews != null && UserCollectsActivity.this.tabViews.size() > 0) {
                v = UserCollectsActivity.this.tabViews.get(position);
                if (v == null) {
                    return null;
                }

                v.setTag(position);
                // The -1 arguments are MATCH_PARENT for both width and height; the tag records the
                // page position.
                container.addView(v, -1, -1);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild on notifyDataSetChanged, which
            // refreshTabs relies on after trimming the lists.
            return POSITION_NONE;
        }
    }
}
