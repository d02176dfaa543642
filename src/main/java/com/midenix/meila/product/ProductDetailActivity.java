/*
 * Shows one product's detail page as a pull-to-refresh list and reloads it on demand. The product
 * slug comes from the first path segment of the intent's data URI when there is one, and from the
 * "slug" extra otherwise. A single combined adapter chains three section adapters: product info,
 * merchant wares, then comments. ProductLoadTask fetches the product in the background and binds
 * it through onProductLoaded, or shows the blank or failure state. Receivers for the "user login"
 * and "product comment ok" broadcasts live from onCreate to onDestroy. Most listeners are helper
 * objects built with this activity.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.adapter.MerchantWareAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.MultiplicityTotalCountAdapter;
import com.midenix.meila.adapter.ProductDetailFooterAdapter;
import com.midenix.meila.adapter.ProductDetailAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.GuideHolder;
import com.midenix.meila.menu.SearchHost;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.AutoMatchTabhost;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;

import java.util.ArrayList;

public class ProductDetailActivity extends ShareActivity {
    private LinearLayout buyLayout;
    private View buyDivideLine;
    private TextView commentTextView;
    private View bottomLineLayout;
    private ImageView arrowBottomView;
    private BlankRelativeLayout blankLayout;

    private GuideHolder guideHolder;
    /**
     * Stays null until a ProductLoadTask returns a product with a non-empty slug; bindProduct and
     * writeComment do nothing while it is null.
     */
    protected Product product; //产品详细
    private TitleActionBar titleBar;

    User user;
    ProductComment myComment; //我的评论
    AutoLoadListView pullListView;
    ListView listView;
    LinearLayout footerLayout;
    BitmapManager dataSource;
    MultiplicityAdapter adapterManager;
    ProductDetailFooterAdapter productAdapter;
    MerchantWareAdapter merchantAdapter;
    ProductDetailAdapter commentAdapter;

    View tabHeader;
    AutoMatchTabhost tabView;

    String productSlug;
    private Bundle extras;
    int pendingSelection;
    boolean firstLoad;
    ImageView toTopView;
    private LinearLayout writeCommentLayout;


    final String logTag3 = "ProductDetailActivity";



    boolean writingComment = false;

    /**
     * Despite the name, showBlank(false) sets this to true after a successful load. Later failed
     * reloads then keep the loaded content on screen and show a toast instead of the blank page.
     */
    private boolean productLoadFailed = false;

    public ProductDetailActivity() {
        super();
    }

    // 登录广播接收器
    BroadcastReceiver loginReceiver = new ProductDetailUserReceiver(this);

    // 评论成功广播
    BroadcastReceiver commentReceiver = new ProductDetailStateReceiver(this);

    PullToRefreshBase.OnRefreshListener refreshListener = new ProductDetailRefresh(this);

    private AutoLoadListView.OnAutoLoadListener autoLoadListener = new ProductDetailLoadMore(this);

    /**
     * Set in onCreate so that only the first loadProduct call shows the progress dialog;
     * pull-to-refresh and resume reloads run without it.
     */
    private boolean initialLoad = false;
    /**
     * Checked in onResume to trigger a reload. It is cleared only after a successful load, so a
     * failed reload is tried again on the next resume.
     */
    boolean needReload = false;

    /**
     * Set only for reloads started from onResume, and consumed by onProductLoaded to jump the list
     * to the comment section.
     */
    private boolean scrollToTab = false;
    /**
     * Set to true in onDestroy before the superclass call.
     */
    private boolean destroyed2 = false;

    View.OnClickListener blankClickListener = new ProductDetailRetryClick(this);

    View.OnClickListener clickListener = new ProductDetailClick(this);

    TitleActionBar.ActionListener titleBarListener = new ProductDetailTitleListener(this);

    /**
     * A true value reloads the whole product, which also resets the sections. A false value asks
     * the comment adapter for its next page.
     */
    public void refreshList(boolean refresh) {
        if (refresh) {
            loadProduct();
        } else {
            commentAdapter.onLoadMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        initialLoad = true;

        // When a data URI is present, path segment 0 is the product slug. A second segment is
        // passed along with the slug to a statistics click log. Parse errors are only printed,
        // which leaves productSlug null.
        if(!TextUtils.isEmpty(getIntent().getDataString())){
            try {
                String[] list = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
                if(list!=null&&list.length>0){
                    productSlug = list[0];
                    if(list.length>1){
                        String v_token_slug = list[1];
                        StatFunctions.log_click_vtalkdetail_productmentioned(productSlug,v_token_slug);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            extras = getIntent().getExtras();
            if (extras != null) {
                productSlug = extras.getString("slug");
            }
        }
        guideHolder = new GuideHolder(currentActivity);
        dataSource = new BitmapManager(this);


        needLogin = false;
        initViews();

        // Receivers are registered before the first load so that broadcasts arriving during it are
        // not lost. They must be unregistered in onDestroy.
        registerReceiver(loginReceiver, new IntentFilter("user login"));
        registerReceiver(commentReceiver, new IntentFilter("product comment ok"));
        loadProduct();

    }

    @Override
    public void onResume() {
        super.onResume();
        // needReload is true here either because a reload was requested or because the last load
        // failed. The reload also scrolls to the comment tab.
        if(needReload){
            scrollToTab = true;
            loadProduct();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        unregisterReceiver(commentReceiver);

        destroyed2 = true;
        super.onDestroy();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapters() {
        // The order of addDataAdapter calls sets the list order: product rows, then merchant rows,
        // then comment rows. moveTabview and onProductLoaded compute the first comment position
        // from that order.
        adapterManager = new MultiplicityTotalCountAdapter();
        productAdapter = new ProductDetailFooterAdapter(this, dataSource);
        merchantAdapter = new MerchantWareAdapter(this, dataSource);
        merchantAdapter.setCallBack(new ProductDetailFooterListener(this));
        commentAdapter = new ProductDetailAdapter(this, dataSource);
        // The comment adapter gets the ListView and a tab-pager callback, which lets it drive the
        // tab view filled by fillTabHeader.
        commentAdapter.setListView(listView);
        commentAdapter.setCallback(new ProductDetailTabPagerListener(this));
        adapterManager.addDataAdapter(productAdapter);
        adapterManager.addDataAdapter(merchantAdapter);
        adapterManager.addDataAdapter(commentAdapter);
    }

    /**
     * Pushes the loaded product into every section adapter, then refreshes the collect button, buy
     * bar, comment button and tab header. It does nothing when no product has loaded yet.
     */
    private void bindProduct() {
        if (product != null) {
            changeCollectBtnStatus(product.is_collect);
            productAdapter.setData(product);
            merchantAdapter.setProductSlug(product);
            merchantAdapter.setMeilaMerchantDataList(product.wares);
            commentAdapter.setData(product);
            adapterManager.notifyDataSetChanged();
            updateBuyView(product);
            updateCommentButton();
            fillTabHeader();
        }

    }

    /**
     * Replaces the list's footer content with the comment adapter's blank view, for example when a
     * comment tab has nothing to show.
     */
    public void onSwitchTabRefreshFooter() {
        footerLayout.removeAllViews();
        footerLayout.addView(commentAdapter.getBlankView());
    }

    public void moveTabview() {
        try {
            // Shows the pinned tab header once the first visible row reaches the comment section.
            // With 3 product rows and 2 merchant rows the threshold is 3 + 2 + 1 = 6. Any
            // exception thrown while counting is only logged.
            if (listView.getFirstVisiblePosition() >= merchantAdapter.getTotalCount() + productAdapter.getTotalCount() + 1)
                tabHeader.setVisibility(View.VISIBLE);
            else
                tabHeader.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e("ProductDetailActivity", e.getMessage());
        }
    }

    private void initViews() {
        initTitleBar();
        initTabHeader();
        blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);

        toTopView = (ImageView)findViewById(R.id.to_top_iv);
        toTopView.setOnClickListener(clickListener);

        pullListView = (AutoLoadListView)findViewById(R.id.pull_listview);

        listView = pullListView.getRefreshableView();
        pullListView.setAutoLoadListener(autoLoadListener);
        pullListView.setOnRefreshListener(refreshListener);
        // Auto-load stays disabled and the footer hidden until onProductLoaded re-enables
        // auto-load after a successful fetch.
        pullListView.onAutoLoadComplete(false);
        pullListView.setFooterVisible(false);
        pullListView.setOnScrollListener(new ProductDetailScrollListener(this));
        initAdapters();
        // The footer container lets onSwitchTabRefreshFooter swap in the comment blank view
        // without rebuilding the list.
        footerLayout = new LinearLayout(currentActivity);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(layoutParams);
        listView.addFooterView(footerLayout);
        listView.setAdapter(adapterManager);


        writeCommentLayout = (LinearLayout) findViewById(R.id.ll_write_comments);
        commentTextView = (TextView) findViewById(R.id.tv_comments);
        buyDivideLine = findViewById(R.id.btn_divide_line);
        buyLayout = (LinearLayout) findViewById(R.id.ll_buy_view);
        // At this point product is still null, so this call hides the buy bar and divider until a
        // product is bound.
        updateBuyView(product);


        writeCommentLayout.setOnClickListener(clickListener);
        buyLayout.setOnClickListener(clickListener);

        bottomLineLayout = findViewById(R.id.rl_bottom_line_layout);
        arrowBottomView = (ImageView) findViewById(R.id.iv_arrow_bottom);
        arrowBottomView.setVisibility(View.GONE);
    }

    /**
     * Runs only when the connectivity check passes. The local flag and button change at once,
     * before the background collect or uncollect task reports back.
     */
    void updateCollectState(boolean is_collect) {
        if (ToastUtil.CheckConnectInternet(currentActivity, currentActivity)) {
            product.is_collect = is_collect;
            changeCollectBtnStatus(product.is_collect);
            if (is_collect) {
                collectProduct();
            } else {
                uncollectProduct();
            }
        }
    }

    void writeComment() {
        if (product != null) {
            // Passes the product and the user's existing comment, if any, so the editor can open
            // on that comment.
            startActivity(ProductWriteCommentActivity.getStartActIntent(currentActivity, productSlug, product.my_comment, product));
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            writingComment = false;
        }
    }


    /**
     * Uses the same "slug" key that onCreate reads. When the caller is a SearchHost with a
     * non-null search source, that source is attached under "search source".
     */
    public static Intent getStartActIntent(Context context, String productSlug) {
        Bundle bundle = new Bundle();
        bundle.putString("slug", productSlug);
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtras(bundle);
        if(context instanceof SearchHost){
            SearchHost host = (SearchHost)context;
            if(host.getSearchSource()!=null)
                intent.putExtra("search source",host.getSearchSource());
        }
        return intent;
    }

    @Override
    public void setShareParams() {
        shareParams.share_label = "product";
        // Uses banner, or banner_thumb when banner is empty, and then prefixes it with the
        // configured image host. The share URL is built the same way from share_url.
        shareParams.img = TextUtils.isEmpty(product.banner) ? product.banner_thumb : product.banner;
        shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareParams.img);
        shareParams.title = product.getShortName();
        shareParams.content = null;
        shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, product.share_url);
        shareParams.shareObjSlug = productSlug;
    }

    @Override
    public void doShare() {
        // Starts the auth-list fetch in every case, but opens the share flow only once a product
        // has loaded.
        loadAuthList();
        if (product != null)
            super.doShare();
    }

    private void updateBuyView(Product product) {
        // The buy bar appears only when ware_info exists and both jump_label and jump_data are
        // non-empty; in any other case it is hidden.
        if (product != null && product.ware_info != null && !TextUtils.isEmpty(product.ware_info.jump_label) && !TextUtils.isEmpty(product.ware_info.jump_data)) {
            buyDivideLine.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            buyDivideLine.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initShareActionBar() {
        showCopyButton(new ProductDetailShareCallback(this));
        showCollectButton(new ProductDetailCollectCallback(this));

    }

    private void initTitleBar() {
        titleBar = (TitleActionBar) findViewById(R.id.product_detail_header);
        titleBar.setShowView(0,8,2);
        titleBar.setTitleText(R.string.product_des_title);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        titleBar.setClickListener(titleBarListener);
    }


    public void initTabHeader() {
        tabHeader = findViewById(R.id.tab_header);
        tabHeader.setVisibility(View.GONE);
        tabView = (AutoMatchTabhost) findViewById(R.id.view_tabview);
        tabView.setOnItemClickListener(new ProductDetailTabListener(this));
    }

    public void updateListViewFooterText() {
        // The footer's end label reads "all loaded" when there are comments, and the product-blank
        // text when the comment adapter is empty.
        if (commentAdapter.getCount() > 0) {
            pullListView.setFooterCompleteLabel(getResources().getString(R.string.load_all_end));
        } else {
            pullListView.setFooterCompleteLabel(getResources().getString(R.string.product_detail_blank_text));
        }
    }

    public void fillTabHeader() {
        commentAdapter.fillTabView(tabView, product);
    }

    void collectProduct() {
        new ProductDetailCollectTask(this).execute();
    }

    void uncollectProduct() {
        new ProductDetailUncollectTask(this).execute();
    }

    void updateCommentButton() {
        // A non-empty slug on my_comment marks that the user has already commented, and the button
        // text changes to match.
        if (product.my_comment != null && !TextUtils.isEmpty(product.my_comment.slug)) {
            commentTextView.setText(R.string.had_comment);
        } else {
            commentTextView.setText(R.string.product_write_comment_title);
        }
    }


    @Override
    public SearchSource getSearchSource() {
        // Lazily creates the source and its code list. Each call appends another "pro_detail"
        // entry, so repeated calls add repeated codes. ProductLoadTask sends the searchSource
        // field directly, without calling this method.
        if(searchSource==null)
            searchSource = new SearchSource();
        if(searchSource.sourceCodeList==null)
            searchSource.sourceCodeList = new ArrayList<String>();
        searchSource.sourceCodeList.add("pro_detail");
        return searchSource;
    }

    // 获取用户的分享平台的认证列表
    class AuthListLoadTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchAuthList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleAuthListResult(result);
        }

        protected ServerResult fetchAuthList(Void... params) {
            ServerResult sr = null;
            if (openPlatformHelper.authList == null || !openPlatformHelper.authList.hasAuthList()) {
                sr = ServerApi.getAuthList();
            }
            return sr;
        }

        protected void handleAuthListResult(ServerResult result) {
            // The stored list is replaced only by a result with ret == 0.
            if (result != null && result.ret == 0)
                openPlatformHelper.authList = (AuthList) result.obj;
        }
    }

    void loadAuthList() {
        new AuthListLoadTask().execute();
    }



    private class ProductLoadTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return fetchProduct(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            handleProductResult(result);
        }

        protected ServerResult fetchProduct(Void... params) {
            return ServerApi.GetProduct(productSlug,searchSource);
        }

        /**
         * A result counts as a product only if its obj is non-null and has a non-empty slug;
         * anything else goes to onProductLoadFailed. On success a netBroken result still binds and
         * shows a timeout toast. The progress dialog is dismissed on both paths.
         */
        protected void handleProductResult(ServerResult result) {
            super.onPostExecute(result);
            Product loaded = (Product) result.obj;
            if (loaded != null && !TextUtils.isEmpty(loaded.getSlug())) {
                product = loaded;
                // myComment keeps its earlier value when the new product has no comment of the
                // user's.
                if (product.my_comment != null)
                    myComment = product.my_comment;
                onProductLoaded();
                needReload = false;
                if (result.netBroken) {
                    ToastUtil.displayToastCenter(ProductDetailActivity.this, getString(R.string.connect_time_out));
                }
            } else {
                onProductLoadFailed();
            }
            dismissProgressDlg();
        }

    }

    private void loadProduct() {
        if (initialLoad) {
            initialLoad = false;
            showProgressDlg();
        }

        new ProductLoadTask().execute();
    }

    /**
     * Clears the blank view, which also marks that a product has been shown, and then binds. The
     * optional jump uses the same first-comment index as moveTabview, for example 3 + 2 + 1 = 6.
     */
    private void onProductLoaded() {
        showBlank(false);

        bindProduct();

        if (scrollToTab) {
            scrollToTab = false;
            listView.setSelection(merchantAdapter.getTotalCount() + productAdapter.getTotalCount() + 1);
        }

        pullListView.onRefreshComplete();
        updateListViewFooterText();
        pullListView.onAutoLoadComplete(true);

    }

    /**
     * Before any success, showBlank(true) shows the blank page and no toast appears. After a
     * success, the blank page is suppressed and the toast is shown instead. Both paths stop the
     * refresh spinner and keep auto-load disabled.
     */
    private void onProductLoadFailed() {
        showBlank(true);

        if (productLoadFailed)
            ToastUtil.displayToastCenter(this, "加载产品详情时异常");

        pullListView.onRefreshComplete();
        pullListView.onAutoLoadComplete(false);
    }

    /**
     * Showing the blank view is skipped once a product has been displayed. Hiding it always
     * happens and records that display.
     */
    private void showBlank(boolean show) {
        if (show) {
            if (!productLoadFailed)
                blankLayout.showBlank(show);
        } else {
            blankLayout.showBlank(show);
            productLoadFailed = true;
        }
    }


}
