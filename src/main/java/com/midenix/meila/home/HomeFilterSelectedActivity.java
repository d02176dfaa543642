/*
 * Shows a list of HomepageUnit items filtered by one CourseTag, with a drop-down tag panel above
 * the list that holds two rows of quick tags. onCreate builds the views once, registers login and
 * logout receivers, and starts both the list fetch and the tag-list load. Picking a tag goes
 * through selectTag, which updates the button text, hides the panel, redraws both rows and
 * refetches from offset 0. fetchTagList shares tagListLoading, tagListTask and listOffset with the
 * task it starts, so that only one list load runs at a time.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.HomepageUnitAdapter;
import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.adapter.ProductListListener;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BannerPager;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterSelectedActivity extends BaseActivityGroup {
    TagGridAdapterSelected tagGridAdapter;
    List<HomepageUnit> units = new ArrayList<HomepageUnit>();
    HuatiListAdapter.ListFilter filterMode = HuatiListAdapter.ListFilter.all;
    /**
     * The tag the list is currently filtered by. The row renderers and toggleTagPanel compare its
     * title, not its id, to decide which text is highlighted.
     */
    CourseTag selectedTag;
    List<CourseTag> filterTags = new ArrayList<CourseTag>();
    User user;
    /**
     * Tag passed in under the "slug" extra. It is null when the activity is started without one.
     */
    private CourseTag initialTag;
    AutoLoadListView listView;
    ListView innerListView;
    HomepageUnitAdapter listAdapter;
    LinearLayout headerContainer;
    View headerView;
    BannerPager banner;
    TextView filterButton;
    LinearLayout tagPanel;
    GridView tagGrid;
    LinearLayout tagRow1Container;
    LinearLayout tagRow2Container;
    TextView allTagText;

    Animation slideDownAnim;
    Animation slideUpAnim;

    /**
     * The tags drawn into the first and second panel rows by renderRow1Tags and renderRow2Tags.
     * Both lists are rendered in their list order.
     */
    List<CourseTag> row1Tags = new ArrayList<CourseTag>();
    List<CourseTag> row2Tags = new ArrayList<CourseTag>();

    DisplayMetrics metrics = null;

    int bannerInterval = 5000;
    int pageOffset = 0;

    /**
     * Holds 200 only until onCreate replaces it with the converted value of 200 dp.
     */
    int panelMaxHeight = 200;

    BitmapManager pageLoader = new BitmapManager();

    ProductListListener productListener = new ProductListListenerImpl(this);

    View.OnClickListener clickListener = new SelectedPageClickListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new FilterRefreshListener(this);
    AutoLoadListView.OnAutoLoadListener autoLoadListener = new FilterAutoLoadListener(this);
    BroadcastReceiver loginReceiver = new LoginReceiver(this);
    BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    FilterTagLoader filterTagLoader;

    /**
     * The whole CourseTag is stored under the "slug" key, and onCreate reads it back as
     * initialTag.
     */
    public static Intent getStartActIntent(Context context, CourseTag tag) {
        Intent intent = new Intent(context, HomeFilterSelectedActivity.class);
        intent.putExtra("slug", tag);
        return intent;
    }
    /**
     * With no extra set, initialTag stays null and the filter button starts with the "全部" label.
     */
    public static Intent getStartActIntent(Context context) {
        Intent intent = new Intent(context, HomeFilterSelectedActivity.class);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        filterTagLoader = new FilterTagLoader(this);

        // The page size is set before the list fetch that onCreate starts further down.
        pageLimit = 10;

        if (getIntent() != null) {
            initialTag = (CourseTag) getIntent().getSerializableExtra("slug");
        }

        metrics = getResources().getDisplayMetrics();
        // Replaces the 200 default with what ToastUtil.dip2px returns for 200.0F on this display.
        panelMaxHeight = ToastUtil.dip2px(currentActivity, 200.0F);

        // user is null when the intent carries no "user" extra.
        user = (User) getIntent().getSerializableExtra("user");

        // Each registration is paired with an unregisterReceiver in onDestroy. Removing one side
        // either leaves a receiver registered after the activity dies or makes unregisterReceiver
        // throw for a receiver that was never registered.
        registerReceiver(loginReceiver, new IntentFilter("user login"));
        registerReceiver(logoutReceiver, new IntentFilter("user logout"));

        // The flag is set before any setup step, so the view setup below runs at most once for
        // this instance.
        if (!tagsInitialized) {
            tagsInitialized = true;

            listAdapter = new HomepageUnitAdapter(this, units);

            View navLayout = findViewById(R.id.top_nav_bar);
            View backBtn = navLayout.findViewById(R.id.top_bar_input);
            backBtn.setOnClickListener(clickListener);

            filterButton = (TextView) navLayout.findViewById(R.id.top_filter_button);
            Drawable arrow = getResources().getDrawable(R.drawable.selector_filter_down_arrow);
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            filterButton.setCompoundDrawables(null, null, arrow, null);
            filterButton.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0F));
            filterButton.setOnClickListener(clickListener);

            ImageView rightBtn = (ImageView) navLayout.findViewById(R.id.top_nav_right_btn);
            rightBtn.setOnClickListener(clickListener);
            rightBtn.setImageResource(R.drawable.btn_search);

            rightBtn = (ImageView) navLayout.findViewById(R.id.top_nav_right_btn2);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(clickListener);
            rightBtn.setImageResource(R.drawable.btn_pro_filter);
            rightBtn.setEnabled(true);

            navLayout.setVisibility(View.VISIBLE);

            // With a start tag, the button shows its title and selectTag applies it as the filter.
            // Otherwise the label reads "全部".
            if(initialTag!=null)
            {
                filterButton.setText(initialTag.title);
                selectTag(initialTag);
            }
            else
            {
                filterButton.setText("全部");
            }
            // A tag with only the "全部" title set. toggleTagPanel recognises it by that title when
            // it colours allTagText.
            CourseTag tmp = new CourseTag();
            tmp.title = "全部";
            allTagText = (TextView) findViewById(R.id.all_tag_text);
            allTagText.setOnClickListener(new AllTagClickListener(this,tmp));

            tagPanel = (LinearLayout) findViewById(R.id.tag_grid_panel);
            tagPanel.setOnClickListener(clickListener);
            tagPanel.setVisibility(View.GONE);

            tagGrid = (GridView) findViewById(R.id.tag_grid);
            tagGridAdapter = new TagGridAdapterSelected(this);
            tagGrid.setAdapter(tagGridAdapter);
            tagGrid.setOnItemClickListener(new TagGridItemClickListener(this));

            tagRow1Container = (LinearLayout) findViewById(R.id.tag_row1_container);
            tagRow2Container = (LinearLayout) findViewById(R.id.tag_row2_container);

            View tagGridTail = findViewById(R.id.tag_grid_tail);
            tagGridTail.setOnClickListener(new ToggleTagPanelListener(this));

            // Tapping the search header and tapping its EditText both go to the same
            // clickListener, so the box acts as a button rather than an input field here.
            headerView = View.inflate(currentActivity, R.layout.topic_list_header, null).findViewById(R.id.rl_top_search_input);
            headerView.setOnClickListener(clickListener);
            EditText searchBox = (EditText) headerView.findViewById(R.id.et_top_nav_right);
            searchBox.setHint(R.string.your_keywords);
            searchBox.setOnClickListener(clickListener);

            // The banner header is inflated and wired up, but both the banner and its title start
            // hidden.
            LinearLayout li = (LinearLayout) View.inflate(currentActivity, R.layout.pic_text_header, null);
            banner = (BannerPager) li.findViewById(R.id.home_banner);
            banner.findViews(currentActivity);

            TextView tTitle = (TextView) li.findViewById(R.id.title_text);
            tTitle.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);

            listView = (AutoLoadListView) findViewById(R.id.ll_list_view);
            innerListView = listView.getRefreshableView();
            listView.setOnScrollListener(new ListScrollListener(this));

            headerContainer = new LinearLayout(currentActivity);
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            headerContainer.addView(li, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header is added with isSelectable false before setAdapter, because older Android
            // releases require header views to be added before the adapter is set.
            innerListView.addHeaderView(headerContainer, null, false);
            innerListView.setAdapter(listAdapter);

            listView.setOnRefreshListener(refreshListener);
            listView.setAutoLoadListener(autoLoadListener);
            // The list stays hidden at this point, and nothing in onCreate makes it visible again.
            listView.setVisibility(View.GONE);

            slideDownAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down_in);
            slideUpAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up_out);

            // setFillAfter keeps the panel at each animation's end position. The 200 ms durations
            // override whatever duration the animation resources define.
            slideDownAnim.setFillAfter(true);
            slideUpAnim.setFillAfter(true);

            slideDownAnim.setDuration(200);
            slideUpAnim.setDuration(200);

            slideDownAnim.setAnimationListener(new SlideDownListener(this));
            slideUpAnim.setAnimationListener(new SlideUpListener(this));

            // fetchTagList loads the first page of list content, while getTagList asks
            // filterTagLoader for the filter tags.
            fetchTagList();
            getTagList();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);
        if (innerListView != null) {
            // Detaches the adapter from the list before the activity is destroyed.
            innerListView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    final void toggleTagPanel() {
        // When the panel is showing, it is hidden. Otherwise it is shown, "全部" is highlighted in
        // #ff7da8 only when the selected tag carries that title (and in #666666 otherwise), the
        // grid is refreshed, and the slide-down animation starts with the up arrow set on the
        // button.
        if (tagPanel.getVisibility() == View.VISIBLE) {
            hideTagPanel();
        } else {
            tagPanel.setVisibility(View.VISIBLE);
            if(selectedTag!=null&&selectedTag.title!=null&&selectedTag.title.equals("全部"))
            {
                allTagText.setTextColor(Color.parseColor("#ff7da8"));
            }else{
                allTagText.setTextColor(Color.parseColor("#666666"));
            }
            tagGridAdapter.notifyDataSetChanged();
            tagGrid.setVisibility(View.VISIBLE);
            tagPanel.startAnimation(slideDownAnim);
            Drawable arrowUp = getResources().getDrawable(R.drawable.selector_filter_up_arrow);
            arrowUp.setBounds(0, 0, arrowUp.getIntrinsicWidth(), arrowUp.getIntrinsicHeight());
            filterButton.setCompoundDrawables(null, null, arrowUp, null);
            filterButton.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0F));
        }
    }
    final void hideTagPanel() {
        // Only the slide-up animation is started here, and the panel's visibility is not changed
        // in this method. The down arrow and its 6 dp padding are restored to match the state that
        // onCreate set.
        tagPanel.startAnimation(slideUpAnim);
        Drawable arrow = getResources().getDrawable(R.drawable.selector_filter_down_arrow);
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        filterButton.setCompoundDrawables(null, null, arrow, null);
        filterButton.setCompoundDrawablePadding(ToastUtil.dip2px(currentActivity, 6.0F));
    }

    final void selectTag(CourseTag tag) {
        try {
            // selectedTag is set before the rows are re-rendered so that their highlight follows
            // the new tag. listOffset is reset before fetchTagList, so that a pending later-page
            // load is cancelled in favour of the first page.
            selectedTag = tag;
            filterButton.setText(selectedTag.title);

            hideTagPanel();

            renderRow1Tags();
            renderRow2Tags();

            listOffset = 0;
            fetchTagList();
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the steps after the one that failed are
            // skipped.
            LogUtil.e(this.tag, e);
        }
    }

    boolean tagsInitialized = false;
    /**
     * This handler is created when the field is initialised and posts to the thread that
     * constructs the activity. postDelayedScroll uses it.
     */
    Handler handler = new Handler();
    /**
     * Offset of the page that the next fetch asks for. selectTag resets it to 0.
     */
    int listOffset = 0;

    /**
     * tagListLoading keeps a second load from starting while one is pending; it must be cleared
     * once the task finishes, or no later fetch will run. A load of the first page replaces a
     * pending load of a later page.
     */
    final void fetchTagList() {

        // Example: a load for offset 10 is pending, and the user picks a tag, which sets
        // listOffset to 0. That task is cancelled and the flag is cleared, so the block below
        // starts a fresh load. If the pending task is already for offset 0, it is kept and no new
        // task starts.
        if (tagListLoading && listOffset == 0 && tagListTask != null && tagListTask.requestOffset != 0) {
            tagListTask.cancel(true);
            tagListLoading = false;
        }
        if (!tagListLoading) {
            tagListLoading = true;

            String slug = "";

            if (selectedTag != null) {
                slug = selectedTag.id;
            }
            tagListTask = new FetchTagListTask(this);
            tagListTask.execute();
        }
    }

    boolean tagListLoading = false;
    FetchTagListTask tagListTask;

    final void renderRow1Tags() {
        // The row is rebuilt from scratch on each call, so calling it again never duplicates
        // cells. Tags match the selected one by title, so two tags with equal titles are both
        // highlighted. Every cell after the first gets a 15 dp left margin; for three tags the
        // margins are 0, 15 and 15 dp. Each cell's Row1TagClickListener is bound to that cell's
        // own tag.
        tagRow1Container.removeAllViews();
        View cell;
        CourseTag tag;
        for (int i = 0; i < row1Tags.size(); i++) {
            tag = row1Tags.get(i);
            cell = View.inflate(currentActivity, R.layout.tag_cell, null);
            TextView title = ((TextView) cell.findViewById(R.id.title_text));
            title.setText(tag.title);
            if (selectedTag != null && selectedTag.title != null
                    && tag != null && selectedTag.title.equals(tag.title)) {
                title.setTextColor(Color.parseColor("#ff7da8"));
            }else{
                title.setTextColor(Color.parseColor("#666666"));
            }
            cell.setOnClickListener(new Row1TagClickListener(this,tag));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = ToastUtil.dip2px(currentActivity, 15.0F);
            }
            tagRow1Container.addView(cell, lp);

        }
    }

    final void renderRow2Tags() {
        // Works the same way as renderRow1Tags but reads row2Tags, and its cells use
        // Row2TagClickListener.
        tagRow2Container.removeAllViews();

        View cell;
        CourseTag tag;

        for (int i = 0; i < row2Tags.size(); i++) {
            tag = row2Tags.get(i);
            cell = View.inflate(currentActivity, R.layout.tag_cell, null);
            TextView title = ((TextView) cell.findViewById(R.id.title_text));
            title.setText(tag.title);
            if (selectedTag != null && selectedTag.title != null
                    && tag != null && selectedTag.title.equals(tag.title)) {
                title.setTextColor(Color.parseColor("#ff7da8"));
            }else{
                title.setTextColor(Color.parseColor("#666666"));
            }
            cell.setOnClickListener(new Row2TagClickListener(this,tag));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = ToastUtil.dip2px(currentActivity, 15.0F);
            }
            tagRow2Container.addView(cell, lp);
        }

    }

    final void postDelayedScroll() {
        // ScrollRunnable runs 200 ms later on the activity's handler and receives this activity.
        handler.postDelayed(new ScrollRunnable(this), 200);
    }
    public void getTagList() {
        // filterTagLoader is created at the start of onCreate, so this null check only matters for
        // a call made before onCreate.
        if (filterTagLoader != null) {
            filterTagLoader.getFilterListTask();
        }
    }
}
