/*
 * Shows a paged, sortable list of products for one tag, category or brand, with a brand filter
 * panel. One of three intent factories starts the screen, and onCreate turns its extras into the
 * tagId and categoryId request filters. A single MbuyListController keeps at most one MbuyListTask
 * in flight; each task sends the current filters and the shared offset to
 * ServerApi.getProductList. When it finishes, the task appends the returned wares to the list the
 * adapter shows, advances offset, and rebuilds the filter panel's left and right data from the
 * response's brand tree. Listener objects built with this activity drive later refreshes, page
 * loads, tab clicks and filter clicks.
 */
package com.midenix.meila.mbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MbuyPopularAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.bean.MbuyClassifyListHomeData;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.ProductTagItem;
import com.midenix.meila.bean.ProductTags;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.ContactView;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;
import java.util.List;

public class MProductListActivity extends BaseActivityGroup {
    private TitleActionBar titleBar;
    private LinearLayout tabContainer;

    // tab-bar
    MeilaTabGroup tabGroup;
    String sortType;
    /**
     * Share of screen width given to the select layout in adjustTabWidth; on a 1080 px wide screen
     * that is (int) 299.16 = 299 px.
     */
    final private float widthRatio = 0.277f;
    private TextView productNumText;

    // list
    private AutoLoadListView autoLoadListView;
    ListView innerListView;
    private MbuyPopularAdapter adapter;
    /**
     * Set from the last successful response and passed to onAutoLoadComplete, which gets the value
     * left by the previous response if a request fails.
     */
    private boolean hasMoreData = false;
    private BlankRelativeLayout blankView;

    // filter
    LinearLayout contactLayout;
    ContactView filterView;
    /**
     * Left column of the filter panel: the brand groups exactly as the server returned them,
     * including any without children.
     */
    private List<CategoryTree> brands = new ArrayList<CategoryTree>();
    /**
     * Right column of the filter panel, flattened: an "all" entry first, then for each brand with
     * children a header entry followed by those children.
     */
    private List<CategoryTree> navTrees = new ArrayList<CategoryTree>();

    private MbuyClassifyListHomeData homeData;
    private final String defaultSortKey = "all";
    /**
     * The same list object is handed to the adapter, so it is cleared and extended in place rather
     * than replaced.
     */
    private ArrayList<WareItem> wares = new ArrayList<WareItem>();
    private ProductTagItem tagItem;
    private ProductTags productTags;

    MbuyListController listController;
    /**
     * When true, a first-page request shows and dismisses no progress dialog.
     */
    boolean isLoadingMore = false;
    
    int selectedIndex;
    CustomTextView brandTab;
    private LinearLayout selectLayout;
    boolean isPaused = false;
    ImageView toTopView;
    Drawable arrowDownIcon;
    private Drawable arrowUpIcon;

    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    private PullToRefreshBase.OnRefreshListener refreshListener = new ListRefreshListener(this);
    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new ListLoadListener(this);

    /**
     * One tab is built per name; only the third gets an icon in initViews.
     */
    private String[] sortNames = new String[] { "综合排序", "销量优先", "价格" };
    /**
     * Candidate values for sortType, which goes with every list request; initFilterData sets
     * sortType to "all".
     */
    private final String sortAllKey = "all";
    private final String sortSaleKey = "sale_desc";
    private final String sortPriceDescKey = "price_desc";
    private final String sortPriceAscKey = "price_asc";
    
    private TitleActionBar.ActionListener titleClickListener = new ProductListTitleBarListener(this);
    MeilaTabGroup.TabClickListener tabClickListener = new ProductListTabGroupListener(this);
    
    /**
     * -1 is the value these filters hold when no extra or response supplies one; all three are
     * sent with every request.
     */
    private int tagId = -1;
    private int categoryId = -1;
    int brandId = -1;

    View.OnClickListener clickListener = new ProductListClickListener(this);

    /**
     * Each factory stores a different extra key; onCreate reads all three keys, so only the one
     * supplied takes effect.
     */
    public static Intent getStartActIntent(Context context, ProductTags productTags) {
        Intent i = new Intent(context, MProductListActivity.class);
        i.putExtra("extra product tags classify", productTags);
        return i;
    }

    public static Intent getStartActIntent(Context context, ProductTagItem productTagItem) {
        Intent i = new Intent(context, MProductListActivity.class);
        i.putExtra("extra product tag classify", productTagItem);
        return i;
    }

    public static Intent getStartActIntent(Context context, String tag_id) {
        Intent i = new Intent(context, MProductListActivity.class);
        i.putExtra("extra product tag id", tag_id);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mproduct_list);
        listController = new MbuyListController();
        Intent i = getIntent();
        // One try block covers all three reads, so a failed cast skips the reads after it, and a
        // non-numeric id such as "abc" leaves tagId at -1.
        if (i != null) {
            try {
                tagItem = (ProductTagItem) i.getSerializableExtra("extra product tag classify");
                productTags = (ProductTags) i.getSerializableExtra("extra product tags classify");
                String id = i.getStringExtra("extra product tag id");
                if (!TextUtils.isEmpty(id))
                    tagId = Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Order matters: the views and tab group must exist before switchTab, and initFilterData
        // must set the filters and sortType before the first task reads them on its background
        // thread.
        initViews();
        initFilterData();
        tabGroup.switchTab(0);
        listController.getMbuyListTask();
    }

    private void initViews() {
        titleBar = (TitleActionBar) findViewById(R.id.tab_titile);
        titleBar.setClickListener(titleClickListener);
        titleBar.showTitle();
        // A tag item's title takes priority over the tag group's; parseResult later replaces
        // either with a non-empty title from the server.
        if (tagItem != null && !TextUtils.isEmpty(tagItem.title)) {
            titleBar.setTitleText(tagItem.title);
        } else if (productTags != null && !TextUtils.isEmpty(productTags.title)) {
            titleBar.setTitleText(productTags.title);
        } 
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);

        tabGroup = (MeilaTabGroup) findViewById(R.id.mtg_select);
        selectLayout = (LinearLayout)findViewById(R.id.ll_select);
        brandTab = (CustomTextView)findViewById(R.id.tv_tab_brand);
        brandTab.setEllipsis("");
        brandTab.setCustomText(getResources().getString(R.string.brand_sort));
        brandTab.setOnClickListener(clickListener);
        for (int i = 0, length = sortNames.length; i < length; i++) {
            MeilaTabHostItem item = new MeilaTabHostItem();
            item.title = sortNames[i];
            if(i == 2) {
                item.resId = R.drawable.search_icon_sequence_default;
            }
            if (tabGroup != null) {
                tabGroup.addData(item);
            }
        }
        if (tabGroup != null) {
            tabGroup.setTabGroupClickListener(tabClickListener);
        }
        // Must follow the lookup of selectLayout above, since adjustTabWidth reads its layout
        // params.
        adjustTabWidth();
        
        toTopView = (ImageView)findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(clickListener);
        contactLayout = (LinearLayout)findViewById(R.id.ll_contactview);
        // Bottom padding is 17% of screen height, e.g. (int) (1920 * 0.17) = 326 px on a 1920 px
        // screen.
        int size = (int) (MeilaApplication.screenHeight * 0.17f);
        contactLayout.setPadding(0, 0, 0, size);
        contactLayout.setOnClickListener(clickListener);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.listview);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setFooterVisible(false);
        autoLoadListView.setOnScrollListener(scrollListener);
        innerListView = autoLoadListView.getRefreshableView();
        // The product-count header is added first and the blank view second, so both sit above the
        // ware rows inside the list.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(currentActivity).inflate(R.layout.part_header_mproduct_list, null);
        productNumText = (TextView) headerView.findViewById(R.id.tv_product_num);
        productNumText.setVisibility(View.GONE);
        innerListView.addHeaderView(headerView);
        blankView = new BlankRelativeLayout(currentActivity);
        blankView.setBlankImage(R.drawable.empty_photo_lipin);
        // Places the empty-state content a quarter of the way down the area below the px_88_w750
        // bar, e.g. (1920 - 88) * 0.25 = 458 px.
        blankView.setMarginTopofContent((int) ((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_88_w750)) * 0.25));
        blankView.setBlankText(R.string.search_no_result_tips);
        // The blank view's height fills the screen minus that bar and the status bar, so the empty
        // state covers the list area.
        blankView.setExactlyHeight((int) ((MeilaApplication.screenHeight - getResources().getDimension(R.dimen.px_88_w750) - ToastUtil.getStatusHeight())));
        blankView.showBlank(false);
        innerListView.addHeaderView(blankView);
        adapter = new MbuyPopularAdapter(currentActivity, wares);
        innerListView.setAdapter(adapter);

        filterView = (ContactView)findViewById(R.id.cv_filter);
        filterView.setOnRightListItemClickListener(new ClassifyTagClickListener(this));
        arrowDownIcon = getResources().getDrawable(R.drawable.topic_icon_arrow_down);
        arrowUpIcon = getResources().getDrawable(R.drawable.topic_icon_arrow_up);
        // setCompoundDrawables draws nothing sensible unless the drawable's bounds are set first,
        // so each icon is given its intrinsic size before use.
        arrowDownIcon.setBounds(0, 0, arrowDownIcon.getIntrinsicWidth(), arrowDownIcon.getIntrinsicHeight());
        brandTab.setCompoundDrawables(null, null, arrowDownIcon, null);
    }

    private void adjustTabWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)selectLayout.getLayoutParams();
        if(params != null) {
            // When params exist, only the width changes, keeping the other layout settings from
            // the layout file.
            params.width = (int) (MeilaApplication.screenWidth * widthRatio);
        } else {
            params = new LinearLayout.LayoutParams((int) currentActivity.getResources().getDimension(R.dimen.px_80_w750), (int) (MeilaApplication.screenWidth * widthRatio));
        }
        selectLayout.setLayoutParams(params);
    }

    private void initFilterData() {
        if (productTags != null) {
            categoryId = productTags.id;
        }
        if (tagItem != null) {
            tagId = tagItem.tag_id;
        }
        sortType = defaultSortKey;
    }
    
    /**
     * Flips between the open state (panel shown, up arrow) and the closed state (panel hidden,
     * down arrow); a panel in any other visibility state is left unchanged.
     */
    final void toggleFilter() {
        if (contactLayout.getVisibility() == View.GONE) {
            contactLayout.setVisibility(View.VISIBLE);
            filterView.setVisibility(View.VISIBLE);
            arrowUpIcon.setBounds(0, 0, arrowUpIcon.getIntrinsicWidth(), arrowUpIcon.getIntrinsicHeight());
            brandTab.setCompoundDrawables(null, null, arrowUpIcon, null);
        } else if (contactLayout.getVisibility() == View.VISIBLE) {
            filterView.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
            arrowDownIcon.setBounds(0, 0, arrowDownIcon.getIntrinsicWidth(), arrowDownIcon.getIntrinsicHeight());
            brandTab.setCompoundDrawables(null, null, arrowDownIcon, null);
        }
    }

    /** offset */
    int offset = 0;

    /**
     * Holds the running flag and current task that getMbuyListTask uses to gate requests.
     */
    class MbuyListController {
        private boolean running = false;
        private MbuyListTask task;

        private MbuyListController() {
        }

        /**
         * At most one request runs at a time; a call made while one is running is dropped rather
         * than queued, except that a refresh replaces a running load of a later page.
         */
        public void getMbuyListTask() {
            // Compares the current offset with the offset captured by the running task: if offset
            // has gone back to 0 while a task for a later page is still running, that task is
            // cancelled so the first page can be fetched at once.
            if (running && offset == 0 && task != null && task.requestOffset != 0)
                cancelGetMbuyListTask();
            if (running)
                return;
            running = true;
            task = new MbuyListTask();
            task.execute();
        }

        /**
         * Called from onPostExecute to release the gate, so the next request can start.
         */
        public void setMbuyListTask(boolean running) {
            this.running = running;
        }

        /**
         * A cancelled AsyncTask gets no onPostExecute, so the flag must be cleared here or later
         * requests would be dropped; the task reference is kept if it has already finished.
         */
        public void cancelGetMbuyListTask() {
            if (running || task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }
    }

    private class MbuyListTask extends AsyncTask<Void, Void, ServerResult> {
        /**
         * Captured when the task is built, so the request and the decision to clear the list use
         * the offset at that moment even if offset changes while it runs.
         */
        private final int requestOffset = offset;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown only for a first page that is not a load-more;
            // onPostExecute uses the same test to dismiss it.
            if (offset == 0 && !isLoadingMore) {
                showProgressDlg();
            }
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // Runs off the main thread and reads the filter fields as they are when it runs.
            return ServerApi.getProductList(requestOffset, tagId, categoryId,brandId,sortType, pageLimit);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            super.onPostExecute(result);
            if (offset == 0 && !isLoadingMore) {
                dismissProgressDlg();
            }
            // Parsing comes first so hasMoreData is current when passed to onAutoLoadComplete; the
            // gate is released only after the list has been updated.
            parseResult(result);
            autoLoadListView.onAutoLoadComplete(hasMoreData);
            autoLoadListView.onRefreshComplete();
            listController.setMbuyListTask(false);
            // Hides the footer when the server reports no more data and the last parsed response
            // has no wares.
            if (result != null && !result.hasMore && (homeData == null || homeData.wares == null ||homeData.wares.size() == 0)) {
                autoLoadListView.setFooterVisible(false);
            }
        }

        private void parseResult(ServerResult result) {
            // ret 0 with a body is success; otherwise the server's message is toasted, or the
            // time-out text when there is no result or message.
            if (result != null && result.ret == 0 && result.obj != null) {
                homeData = (MbuyClassifyListHomeData) result.obj;
                hasMoreData = homeData.has_more;
                if (!TextUtils.isEmpty(homeData.count_title)) {
                    productNumText.setVisibility(View.VISIBLE);
                    productNumText.setText(homeData.count_title);
                } else {
                    productNumText.setVisibility(View.GONE);
                }
                fillNavTree(homeData);
                fillWares(homeData);
                if (titleBar != null && !TextUtils.isEmpty(homeData.title)) {
                    titleBar.setTitleText(homeData.title);
                }
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }
        }

        private void fillWares(MbuyClassifyListHomeData homeData) {
            if(homeData != null) {
                if (homeData.wares != null) {
                    // A first-page response replaces the list; later pages append. E.g. 20 wares
                    // at offset 0 leave offset 20, and the next 20 give offset 40.
                    if(requestOffset == 0) {
                        wares.clear();
                    }
                    wares.addAll(homeData.wares);
                    hasMoreData = homeData.has_more;
                    if (adapter != null) {
                        adapter.setDataList(wares);
                        adapter.notifyDataSetChanged();
                    }
                    if (innerListView != null) {
                        // Tests the shared offset before it is advanced below, so only a
                        // first-page load scrolls back to the top.
                        if (offset == 0) {
                            innerListView.setSelection(0);
                        }
                    }
                    offset += homeData.wares.size();
                }
            }
            // With no wares at all, the blank view replaces the count header and the tab row is
            // hidden.
            if(wares.size() == 0) {
                blankView.show(true);
                productNumText.setVisibility(View.GONE);
                tabContainer.setVisibility(View.GONE);
            } else {
                blankView.show(false);
                tabContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(homeData.count_title)) {
                    productNumText.setVisibility(View.VISIBLE);
                    productNumText.setText(homeData.count_title);
                } else {
                    productNumText.setVisibility(View.GONE);
                }
            }
        }
        /**
         * Links the two columns: pushLink maps a left index to the right-column position of its
         * header, and pushContrastLink maps each right position back to its left index. E.g.
         * brands A (children a1, a2), B (no children), C (child c1) give [all, A, a1, a2, C, c1],
         * links 0→1 and 2→4, and back-links 1,2,3→0 and 4,5→2; B and "all" get none.
         */
        private void fillNavTree(MbuyClassifyListHomeData homeData) {
            if (homeData != null && homeData.navtree != null && homeData.navtree.brands != null) {
                brands.clear();
                navTrees.clear();
                CategoryTree head = new CategoryTree();
                head.n = getResources().getString(R.string.product_mbuy_list_all);
                head.s = "all";
                navTrees.add(head);
                brands.addAll(homeData.navtree.brands);
                for (int i = 0; i < brands.size(); i++) {
                    if (brands.get(i) != null) {
                        if (brands.get(i).c != null) {
                            CategoryTree brand = new CategoryTree();
                            brand.n = brands.get(i).getData();
                            filterView.pushLink(i, navTrees.size());
                            filterView.pushContrastLink(navTrees.size(), i);
                            navTrees.add(brand);
                            for (int j = 0; j < brands.get(i).c.size(); j++) {
                                CategoryTree leaf = brands.get(i).c.get(j);
                                filterView.pushContrastLink(navTrees.size(), i);
                                navTrees.add(leaf);
                            }
                        }
                    }
                    filterView.notifyRightChanged();
                    filterView.notifyLeftChanged();
                }
                // The new lists are handed over only after both are fully built.
                filterView.setLeftData(brands);
                filterView.setRightData(navTrees);
            }
        }

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listController != null) {
            // Cancelling stops a running task from updating this activity's views after it has
            // been destroyed.
            listController.cancelGetMbuyListTask();
        }
    }
}
