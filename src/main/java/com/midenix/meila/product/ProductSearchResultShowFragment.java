/*
 * Shows product search results in a pull-to-refresh list that loads more pages as it scrolls,
 * together with sort tabs, an optional brand filter panel and separate data and no-data layouts.
 * onCreateView reads SearchParams from the host activity and builds a MultiplicityAdapter that
 * stacks the sub-list header adapter above the product adapter. It then sets up the views and
 * loads the brand tree unless the params already carry a filter. doSearchCategory starts a
 * SearchResultThread, which calls the server with the current params and reports through
 * messageHandler: what 1 for a non-empty page, 0 for an empty page or exception, and 3 for a
 * failed response. The lists, searchResult and the loading/hasMore flags are state shared with the
 * listener, runnable and handler classes built with this fragment.
 */
package com.midenix.meila.product;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.SearchProductHeaderAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.searchtree.LastRefreshHolder;
import com.midenix.meila.bean.CategoryItem;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.SearchResultTree;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.ContactView;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 美妆搜索结果页
 */
public class ProductSearchResultShowFragment extends Fragment{
    AutoLoadListView autoLoadListView;
    ListView listView;
    /**
     * Page size for the next request: 20 for the first page, then set to 10 by SearchResultThread
     * after each non-empty page. searchParams.pageSize is a separate value.
     */
    public int pageSize = 20;
    private static Drawable arrowDownDrawable;
    private static Drawable arrowUpDrawable;
    private TextView searchPromptTv;
    MultiplicityAdapter productAdapter;
    ProductSearchResultAdapter brandHeaderAdapter;
    private SearchProductHeaderAdapter subListAdapter;
    ImageView toTopImage;
    int tabIndex;
    BitmapManager loadingHelper;
    BaseFragmentActivityGroup activityGroup;
    SearchParams searchParams;
    /**
     * Number of products in the last response; 0 after an empty page or an exception.
     */
    public int resultCount = 0;
    boolean hasMore = false;
    /**
     * brandTrees feeds the left column of contactView and brandItems its flattened right column.
     * productList backs brandHeaderAdapter and subList backs subListAdapter. getTree and
     * buildBrandList refill these lists in place and then call
     * notifyLeftChanged/notifyRightChanged.
     */
    List<CategoryTree> brandTrees = new ArrayList<CategoryTree>();
    List<CategoryItem> brandItems = new ArrayList<CategoryItem>();
    List<SearchResultProduct> productList = new ArrayList<SearchResultProduct>();
    List<SubListItem> subList = new ArrayList<SubListItem>();
    boolean keepOldResults = false;
    boolean hasLoadedResult = false;
    /**
     * Cleared at the end of every GetSearchResult run; doSearchCategory shows the progress dialog
     * only while it is false and the offset is 0.
     */
    boolean loading = false;
    boolean brandChanged = false;
    boolean filterChanged = false;
    ProductSearchResultAdapter.ProductClickListener searchResultListener = new SearchProductClickListener(this);
    Handler handler = new Handler();

    LinearLayout tabLayout;
    MeilaTabGroup tabGroup;
    private LinearLayout brandLayout;
    CustomTextView brandText;

    /**
     * Sort tab ids; currentSortTab starts at the default tab, 1.
     */
    private final int sortDefaultTab = 1;
    private final int sortPriceTab = 2;
    private int currentSortTab = sortDefaultTab;

    private LinearLayout footerLayout;
    RelativeLayout filterLayout;
    ContactView contactView;
    private Animation slideDownAnim, slideUpAnim;
    private String selectedSortKey;
    private String selectedBrandKey;
    private String selectedCategoryKey;
    String selectedCategoryName;
    String selectedTagName;
    private AttachListener attachListener;
    LoadDataCallback loadDataCallback;
    View hasDataLayout, noDataLayout;
    RelativeLayout yunyingView;
    ImageView yunyingImg;
    String searchType;
    DisplayMetrics displayMetrics;
    /**
     * Set to 3 by buildBrandList.
     */
    int viewMode;

    private RelativeLayout rootView;
    BlankRelativeLayout blankLayout;
    SearchResult searchResult;

    private ImageView noResultImg;

    ContactView.ContactSelectListener rightItemClickListener = new BrandSortClickListener(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new SearchRefreshListener(this);
    View.OnClickListener blankClickListener = new SearchResetClickListener(this);
    boolean scrollingUp = false;

    public ProductSearchResultShowFragment(){
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        rootView       = (RelativeLayout)inflater.inflate(R.layout.fragment_makeup_searchresult, null);
        blankLayout = (BlankRelativeLayout)rootView.findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);

        activityGroup = (BaseFragmentActivityGroup)getActivity();
        // The host must implement SearchParamsProvider and extend BaseFragmentActivityGroup, or
        // the casts throw. A null params object is replaced by a fresh SearchParams below.
        searchParams = ((SearchParamsProvider)activityGroup).getSearchParams();

        arrowDownDrawable = getResources().getDrawable(R.drawable.topic_icon_arrow_down);
        arrowUpDrawable = getResources().getDrawable(R.drawable.topic_icon_arrow_up);

        if(searchParams == null)
            searchParams = new SearchParams();

        loadingHelper        = new BitmapManager(activityGroup);
        // Adapter order matters: subListAdapter is added first, so its rows come before the
        // product rows.
        productAdapter       = new MultiplicityAdapter();
        brandHeaderAdapter = new ProductSearchResultAdapter(activityGroup, productList, searchResultListener);
        brandHeaderAdapter.setIsNeedHeader(true);
        brandHeaderAdapter.setIsHeaderBottomLineShow(false);
        brandHeaderAdapter.setHeaderTitleTextColor(R.color.black_45);
        brandHeaderAdapter.setHeaderTitleTextSize(R.dimen.px_26_w750);
        brandHeaderAdapter.setHeaderTitleTextHeight(R.dimen.px_76_w750);
        brandHeaderAdapter.setHeaderBgColor(R.color.f5f5f5);
        brandHeaderAdapter.setListView(listView);
        subListAdapter = new SearchProductHeaderAdapter(activityGroup);
        subListAdapter.setDataList(subList);
        productAdapter. addDataAdapter(subListAdapter);
        productAdapter. addDataAdapter(brandHeaderAdapter);

        // Must follow adapter creation, because initViews sets productAdapter on the list.
        initViews();
        // With a filter already present, the brand tree is not loaded from the local copy.
        if(!searchParams.hasFilter)
            getTree();
        // The attach listener fires only after all views exist.
        if(attachListener != null)
            attachListener.onAttachActivity();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // With messageHandler null, a SearchResultThread still running checks it and sends nothing
        // to the destroyed fragment.
        if (messageHandler != null){
            messageHandler = null;
        }
        brandHeaderAdapter = null;
        subListAdapter = null;
        productAdapter = null;
        if(listView != null){
            listView.setAdapter(null);
            listView = null;
        }
        brandTrees.clear();
        brandItems.clear();
        productList.clear();
        subList.clear();
        autoLoadListView = null;
        searchResult = null;
        super.onDestroy();
    }

    protected View findViewById(int resId){
        return rootView.findViewById(resId);
    }

    private void initViews(){
        hasDataLayout   = findViewById(R.id.fl_hasdata);
        noDataLayout    = findViewById(R.id.fl_nodata);

        noResultImg = (ImageView)findViewById(R.id.iv_no_result);
        LinearLayout.LayoutParams llpNoResultImg = (LinearLayout.LayoutParams)noResultImg.getLayoutParams();
        // The no-result image is pushed down a quarter of the screen height, for example 480 px on
        // a 1920 px screen.
        llpNoResultImg.topMargin = (int)(MeilaApplication.screenHeight * 0.25f);
        noResultImg.setLayoutParams(llpNoResultImg);

        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        tabGroup =(MeilaTabGroup)findViewById(R.id.tab_host_layout);

        // Tab 0 starts selected and tab 1 gets the sequence icon; resetTabs restores this same
        // state.
        String[] tabTitleArray = {"综合排序", "价格排序"};
        for (String title : tabTitleArray) {
            MeilaTabHostItem tabItem = new MeilaTabHostItem();
            tabItem.title = title;
            if (tabGroup != null)
                tabGroup.addData(tabItem);
        }
        if (tabGroup != null) {
            tabGroup.setTabState(true, 0);
            tabGroup.setTabImgRes(R.drawable.search_icon_sequence_default, 1);
            tabGroup.setTabGroupClickListener(tabGroupListener);
        }

        View vBetweenTabs = findViewById(R.id.v_between_tabs);
        brandLayout = (LinearLayout)findViewById(R.id.layout_tab_brand);
        brandText  = (CustomTextView) findViewById(R.id.tv_tab_brand);
        brandText.setEllipsis("");
        brandText.setCustomText(activityGroup.getResources().getString(R.string.brand_sort));

         //小美搜索结果页，无品牌分类排序
        if (activityGroup instanceof ProductSearchActivity) {
            vBetweenTabs.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
        } else {
            vBetweenTabs.setVisibility(View.VISIBLE);
            brandLayout.setVisibility(View.VISIBLE);
            brandText.setOnClickListener(brandClickListener);
        }
        // Inflated without a parent here; yunyingView and yunyingImg are only kept in fields.
        yunyingView   = (RelativeLayout)View.inflate(activityGroup, R.layout.item_yunying, null);
        yunyingImg    = (ImageView)yunyingView.findViewById(R.id.img);

        searchPromptTv = (TextView) findViewById(R.id.search_result_prompt_tv);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.product_list);
        listView = autoLoadListView.getRefreshableView();
        autoLoadListView.setFooterVisible(false);
        autoLoadListView.setOnRefreshListener(refreshListener);
        autoLoadListView.setAutoLoadListener(autoLoadListener);
        autoLoadListView.setOnScrollListener(new SearchResultScrollListener(this));
        toTopImage = (ImageView) findViewById(R.id.to_top_iv);
        toTopImage.setOnClickListener(new SearchRetryClickListener(this));
        toTopImage.setVisibility(View.GONE);
        // An empty footer that refreshBlankView later fills with the adapter's blank view; it is
        // added before setAdapter.
        footerLayout = new LinearLayout(activityGroup);
        AbsListView.LayoutParams lpBt = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(lpBt);
        listView.addFooterView(footerLayout);
        listView.setAdapter(productAdapter);
        if(productAdapter != null)
            productAdapter.notifyDataSetChanged();

        // Must come before updateBrandArrow, which reads the visibility of filterLayout and
        // contactView.
        initFilterPanel();
        initAnim();
        updateBrandArrow();
    }

    final void delayedLoadMore(){
        handler.postDelayed(new ScrollToTopRunnable(this), 300);
    }

    final void delayedRefreshTree(){
        handler.postDelayed(new ScrollToHeaderRunnable(this), 300);
    }

    /**
     * Recomputes the blank view and swaps it into the footer. It is skipped once onDestroy has
     * nulled the adapter.
     */
    final void refreshBlankView(){
        if(brandHeaderAdapter != null){
            brandHeaderAdapter.calculateBlankView();
            if (footerLayout != null){
                footerLayout.removeAllViews();
                footerLayout.addView(brandHeaderAdapter.getBlankView());
            }
        }
    }

    /**
     * Clears keyword, category, price range, brand and every selected key or name, and returns to
     * offset 0, hasSort true and order type "all". It sets searchParams.pageSize to 0 but leaves
     * this fragment's pageSize field as it is.
     */
    public void resetParams(){
        if(searchParams != null){
            searchParams.startOffset = 0;
            searchParams.keyword = null;
            searchParams.category = null;
            searchParams.priceRange = null;
            searchParams.brand = null;
            searchParams.hasSort = true;
            selectedSortKey = null;
            selectedBrandKey = null;
            selectedCategoryKey = null;
            selectedCategoryName = null;
            selectedTagName = null;
            searchParams.pageSize = 0;
            searchParams.orderType = SearchParams.OrderType.all.name();
        }
    }

    /**
     * Restores the default tab titles, focus on tab 0 and the brand label, then resyncs the arrow
     * with the panel state.
     */
    final void resetTabs(){
        if (tabGroup != null) {
            tabGroup.setTabTitle(activityGroup.getResources().getString(R.string.default_sort), 0);
            tabGroup.setTabTitle(activityGroup.getResources().getString(R.string.price), 1);
            tabGroup.clearAllFocus();
            tabGroup.setTabState(true, 0);
            tabGroup.setTabImgRes(R.drawable.search_icon_sequence_default, 1);
        }
        if(brandText != null){
            brandText.setCustomText(activityGroup.getResources().getString(R.string.brand_sort));
        }
        updateBrandArrow();
    }

    void initFilterPanel(){
        filterLayout = (RelativeLayout)findViewById(R.id.filter_layout);
        // Bottom padding is 17% of screen height, for example 1920 * 0.17 = 326.4, truncated to
        // 326 px.
        int bottom = (int)(MeilaApplication.screenHeight * 0.17f);
        filterLayout.setPadding(0, 0, 0, bottom);
        filterLayout.setOnClickListener(new SearchFilterClickListener(this));

        contactView = (ContactView)findViewById(R.id.brand_list_layout);
        contactView.setOnRightListItemClickListener(rightItemClickListener);
        contactView.setLeftData(brandTrees);
        contactView.setRightData(brandItems);
    }

    /**
     * fillAfter keeps each slide's end position; both durations are forced to 200 ms over whatever
     * the animation resources set.
     */
    public void initAnim(){
        slideDownAnim = AnimationUtils.loadAnimation(activityGroup, R.anim.slide_down_in_slow);
        slideUpAnim  = AnimationUtils.loadAnimation(activityGroup, R.anim.slide_up_out_slow);
        slideDownAnim.setFillAfter(true);
        slideUpAnim.setFillAfter(true);
        slideDownAnim.setDuration(200);
        slideUpAnim.setDuration(200);
        slideDownAnim.setAnimationListener(new SlideDownAnimListener(this));
        slideUpAnim.setAnimationListener(new SlideUpAnimListener(this));
    }

    /**
     * The arrow points up only while both the filter panel and the brand list are visible;
     * otherwise it points down.
     */
    final void updateBrandArrow(){
        if(brandText != null){
            if(filterLayout.getVisibility() == View.VISIBLE && contactView.getVisibility() == View.VISIBLE){
                arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getIntrinsicWidth(), arrowUpDrawable.getIntrinsicHeight());
                brandText.setCompoundDrawables(null, null, arrowUpDrawable, null);
            }
            else{
                arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
                brandText.setCompoundDrawables(null, null, arrowDownDrawable, null);
            }
        }
    }

    final void hideFilterPanel(){
        if(filterLayout != null){
            filterLayout.setVisibility(View.GONE);
        }
        updateBrandArrow();
    }

    /**
     * Runs only when brandTrees is non-null and firstLevelPosition is in range with a non-null
     * entry. It flattens the trees into brandItems: index 0 is 全部/all, then each tree with
     * children adds a name-only header followed by its children. pushLink maps left row i to its
     * header, and pushContrastLink maps each right row back to i. For trees A (2 children), B
     * (none) and C (1 child), the right column is [全部, A, a1, a2, C, c1], with links 0→1 and 2→4
     * and rows 1–3→0 and 4–5→2.
     */
    final void buildBrandList(int firstLevelPosition){
        viewMode = 3;
        if(brandTrees != null && !(brandTrees != null && (firstLevelPosition >= brandTrees.size() || (firstLevelPosition < brandTrees.size() && brandTrees.get(firstLevelPosition) == null))))
        {
            brandItems.clear();
            CategoryItem allItem = new CategoryItem();
            allItem.name = "全部";
            allItem.slug = "all";
            brandItems.add(0, allItem);
            for(int i = 0; i < brandTrees.size(); i++){
                if(brandTrees.get(i)!=null && brandTrees.get(i).c != null && brandTrees.get(i).c.size() > 0){
                    CategoryItem itemP = new CategoryItem();
                    itemP.name = brandTrees.get(i).n;
                    contactView.pushLink(i, brandItems.size());
                    contactView.pushContrastLink(brandItems.size(), i);
                    brandItems.add(itemP);
                    for(int j = 0; j < brandTrees.get(i).c.size(); j++)
                    {
                        CategoryTree item = brandTrees.get(i).c.get(j);
                        CategoryItem itemC = new CategoryItem();
                        itemC.name = item.n;
                        itemC.slug = item.s;
                        contactView.pushContrastLink(brandItems.size(), i);
                        brandItems.add(itemC);
                    }
                }
            }
            contactView.notifyRightChanged();
            // Set from the first tree, whatever firstLevelPosition was.
            selectedCategoryName = brandTrees.get(0).n;
        }
    }

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new SearchLoadMoreListener(this);

    /**
     * The prompt shows searchResult.info, and only when both info and spellcheck are non-empty.
     */
    final void updateSearchPrompt(){
        if(searchResult != null && !TextUtils.isEmpty(searchResult.info) && !TextUtils.isEmpty(searchResult.spellcheck))
        {
            searchPromptTv.setVisibility(View.VISIBLE);
            searchPromptTv.setText(searchResult.info);
        }
        else
            searchPromptTv.setVisibility(View.GONE);
    }

    /**
     * Tabs show when any one of keyword, category or brand is non-empty.
     */
    final void updateTabVisibility(){
        if(!StringUtils.isEmpty(searchParams.keyword) || !StringUtils.isEmpty(searchParams.category) || !StringUtils.isEmpty(searchParams.brand))
            tabLayout.setVisibility(View.VISIBLE);
        else
            tabLayout.setVisibility(View.GONE);
    }

    MeilaTabGroup.TabClickListener tabGroupListener = new SearchTabListener(this);

    View.OnClickListener brandClickListener  = new FilterClickListener(this);

    /**
     * Scales the bitmap to the screen width and keeps its aspect ratio, plus 1. For example, a
     * 600x300 bitmap on a 1080 px screen gives 0.5 * 1080 + 1 = 541. Without metrics or a bitmap
     * it returns 133.
     */
    int calcImageHeight(Bitmap b){
        int defHeight = 133;
        if(displayMetrics != null && b != null){
            defHeight = (int)(((float)b.getHeight() / (float)b.getWidth()) * (float)(displayMetrics.widthPixels)) + 1;
        }
        return defHeight;
    }

    /**
     * Returns the create_time of the last loaded product, or getDefaultTime's 0 when the list is
     * empty.
     */
    long getLastCreateTime(){
        long t = getDefaultTime();
        if(productList != null)
        {
            if(productList.size() > 0)
                t = productList.get(productList.size() - 1).create_time;
        }
        return t;
    }

    long getDefaultTime(){
        if(activityGroup instanceof ProductSearchActivity)
            return 0;
        else
            return 0;
    }

    /**
     * Runs the request off the UI thread. The discover search type sends only the offset and page
     * size; every other type sends all search params. searchResult, resultCount, hasMore,
     * hasLoadedResult and loading are written here and read on the handler's thread.
     */
    @SuppressWarnings("unchecked")
    private class SearchResultThread extends Thread {

        public Object GetSearchResult(){
            try {

                ServerResult ret = null;
                if (searchType != CategoryTagItem.LABEL_discover)
                    ret = ServerApi.CategorySearchResult(searchParams.keyword, searchParams.category, searchParams.brand,
                        searchParams.priceRange, searchParams.searchText, searchParams.orderType, searchParams.pageSize, searchParams.sortKey,
                        searchParams.startOffset, pageSize, activityGroup.searchSource);
                else
                {
                    ret = ServerApi.DiscoverSearchResult(searchParams.startOffset , pageSize);
                }
                if (ret != null && ret.ret == 0 && ret.obj != null) {
                    hasLoadedResult = true;
                    searchResult = (SearchResult) ret.obj;
                    if (searchResult != null && searchResult.products != null)
                        resultCount = searchResult.products.size();
                    else
                        resultCount = 0;

                    hasMore = ret.hasMore;
                    if (resultCount > 0) {
                        Message msg = new Message();
                        // obj marks a first page. For example, the first call at offset 0 with
                        // size 20 sends true, then moves to offset 20 and size 10; the next call
                        // sends false and ends at offset 30.
                        msg.obj = (searchParams.startOffset == 0) ? true : false;
                        msg.what = 1;
                        if (messageHandler != null)
                            messageHandler.sendMessage(msg);
                        searchParams.startOffset += pageSize;
                        pageSize = 10;
                    } else {
                        if (messageHandler != null)
                            messageHandler.sendEmptyMessage(0);
                    }
                }else{
                    if(messageHandler != null)
                        messageHandler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                // Any exception is reported the same way as an empty page: resultCount 0 and what
                // 0.
                LogUtil.e("SearchResultActivity", e);
                resultCount = 0;
                if (messageHandler != null)
                    messageHandler.sendEmptyMessage(0);
            }
            // Reached on every path. searchResult is returned unchanged when the response failed.
            loading = false;
            return searchResult;
        }

        @Override
        public void run() {
            GetSearchResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the shared search tree once the refresh interval has passed since
        // LastRefreshHolder.lastRefreshTime.
        if(System.currentTimeMillis() - LastRefreshHolder.lastRefreshTime > MeilaConst.getConst().getRefreshIntervalInMs()){
            MainActivity.getSearchTree();
        }
    }

    public void doSearchCategory(){
        doSearchCategory(null);
    }

    /**
     * The progress dialog appears only for a first page that is not already loading. sortKey is
     * stored as given (null from the no-argument form), the filter panel is hidden, and a new
     * thread starts on every call.
     */
    public void doSearchCategory(String sortKey){
        if (activityGroup != null && searchParams != null){
            if(!loading && searchParams.startOffset == 0)
                activityGroup.showProgressDlg();
            searchParams.sortKey = sortKey;
            hideFilterPanel();
            new SearchResultThread().start();
        }
    }

    public void getTree(){
        getTree(SearchResultTree.getLocalTree());
    }

    /**
     * The callback hears about any non-null tree, even one without brands. The brand column is
     * replaced only when the tree has at least one brand.
     */
    public void getTree(SearchResultTree r){
        if(r != null)
        {
            if(loadDataCallback != null)
                loadDataCallback.onLoadTreeCompleted(r);

            if(r.brands == null || r.brands.size() == 0 || brandTrees == null)
                return;
            brandTrees.clear();
            brandTrees.addAll(r.brands);
            if(contactView != null)
                contactView.notifyLeftChanged();
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment;
     * SearchResultThread posts to it.
     */
    Handler messageHandler = new Handler(new ProductSearchResultHandler(this));

    /**
     * Listener through which getTree hands over each non-null tree it loads.
     */
    public interface LoadDataCallback{
        public void onLoadTitleCompleted(String title);
        public void onLoadTreeCompleted(SearchResultTree r);
    }

    public void setOnLoadDataCallback(LoadDataCallback callback){
        loadDataCallback = callback;
    }

    /**
     * Called at the end of onCreateView, once the views and adapters exist.
     */
    public interface AttachListener{
        public void onAttachActivity();
    }

    public void setOnAttachListener(AttachListener listener){
        attachListener = listener;
    }
}
