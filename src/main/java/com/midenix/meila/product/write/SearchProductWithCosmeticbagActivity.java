/*
 * Implements a product-search screen that lists products, loads further pages as the list scrolls,
 * and can send a chosen product to the server for the topic given by huatiSlug. onCreate reads the
 * intent extras written by getStartActIntent, builds the adapters and views, and starts a
 * KeywordFilterTask thread that talks to the screen through handler. ProductTaskManager starts and
 * cancels the AsyncTask loaders, keeping one running flag for each kind. On the UI thread, each
 * loader's result updates the shared productList, offset, lastPageCount and searchState. onDestroy
 * stops the worker thread and cancels the loading tasks.
 */
package com.midenix.meila.product.write;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AssociationalWordAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.related.MeilaSearchLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is shared by the listeners, the keyword thread handler and the inner task classes.
 * Those classes read and write these package-private fields directly.
 */
public class SearchProductWithCosmeticbagActivity extends BaseActivityGroup {
    MeilaSearchLayout searchLayout;
    BlankRelativeLayout blankLayout;

    AutoLoadListView productListView;
    ListView productInnerListView;
    private View headerView;
    TextView hintView;
    ProductSearchResultAdapter productAdapter;
    /**
     * Filled only by ProductListTask alongside productList, and emptied whenever a filter or
     * all-product result arrives.
     */
    List<SearchResultProduct> loadedProducts = new ArrayList();
    /**
     * The list shown by productAdapter; every loader appends a page here and derives offset from
     * its size.
     */
    List<SearchResultProduct> productList = new ArrayList();
    List<AssociationalWord> associationalWords = new ArrayList();

    String searchText;

    ListView keywordListView;
    AssociationalWordAdapter keywordAdapter;

    /**
     * Created in onCreate with handler, so its results come back as handler messages; onDestroy
     * clears its running flag.
     */
    KeywordFilterTask workerThread;

    ProductTaskManager productTaskManager;
    ///////////////////////////////////////////////////////////////////////////
    // self
    ///////////////////////////////////////////////////////////////////////////
    boolean isAddProduct = false;// 是否为选择商品或者是搜索商品。如果是选择商品则为TRUE,否则为FALSE。
    private String huatiSlug;
    /**
     * When true, onCreate requires a non-empty huatiSlug and closes the screen without one.
     */
    boolean needSubmitToServer = false;
    /**
     * Reset to false in onCreate, so AllProductTask shows its progress dialog and requests edit
     * focus on a first page.
     */
    boolean isFirstLoad = false;

    ///////////////////////////////////////////////////////////////////////////
    // listener
    ///////////////////////////////////////////////////////////////////////////
    PullToRefreshBase.OnRefreshListener refreshListener = new CosmeticbagRefreshListener(this);

    View.OnClickListener blankClickListener = new CosmeticbagRetryClickListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new CosmeticbagLoadMoreListener(this);

    MeilaSearchLayout.SearchCallback searchLayoutCallback = new CosmeticbagSearchListener(this);

    AdapterView.OnItemClickListener productItemClickListener = new CosmeticbagItemClickListener(this);

    AdapterView.OnItemClickListener keywordItemClickListener = new CosmeticbagSuggestClickListener(this);

    View.OnClickListener cosmeticbagClickListener = new CosmeticbagClickListener(this);

    Animation slideUpAnimation = null;

    Handler handler = new CosmeticbagKeywordHandler(this);

    ///////////////////////////////////////////////////////////////////////////
    // vars
    ///////////////////////////////////////////////////////////////////////////
    int offset = 0;
    /**
     * Cleared whenever a filter or all-product result is handled, whether or not the request
     * succeeded.
     */
    boolean isLoading = false;

    ///////////////////////////////////////////////////////////////////////////
    // static
    ///////////////////////////////////////////////////////////////////////////
    public static Intent getStartActIntent(Context context, boolean isAddProduct)
    {
        // The extra key must match the one onCreate reads with getBooleanExtra, which defaults to
        // false when it is absent.
        Intent intent = new Intent(context, SearchProductWithCosmeticbagActivity.class);
        intent.putExtra("add product", isAddProduct);
        return intent;
    }

    /**
     * With needSubmitToServer true, huatiSlug must be non-empty, or onCreate calls back() and the
     * screen closes before any view is set up.
     */
    public static Intent getStartActIntent(Context context, boolean isAddProduct, String huatiSlug , boolean needSubmitToServer)
    {
        Intent intent = new Intent(context, SearchProductWithCosmeticbagActivity.class);
        intent.putExtra("add product", isAddProduct);
        intent.putExtra("huati slug", huatiSlug);
        intent.putExtra("KEY_NEED_SUBMIT_TO_SERVER", needSubmitToServer);
        return intent;
    }

    ///////////////////////////////////////////////////////////////////////////
    // overrides
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_search_product);
         productTaskManager   = new ProductTaskManager();
        isFirstLoad = false;
        // Message 0 is queued before the extras are read; handler processes it later on the main
        // looper.
        handler.sendEmptyMessage(0);
        isAddProduct = getIntent().getBooleanExtra("add product", false);
        needSubmitToServer = getIntent().getBooleanExtra("KEY_NEED_SUBMIT_TO_SERVER", false);
        huatiSlug = getIntent().getStringExtra("huati slug");
        // Returning straight after back() skips adapter, view and thread setup, so workerThread
        // stays null, which onDestroy checks for.
        if (needSubmitToServer && StringUtils.isEmpty(huatiSlug)) {
            back();
            return;
        }

        productAdapter = new ProductSearchResultAdapter(this, this.productList, null);
        keywordAdapter = new AssociationalWordAdapter(this, this.associationalWords);
        initViews();

        // The thread starts only after the adapters and views exist, because its results arrive
        // through handler and may touch them.
        workerThread = new KeywordFilterTask(this.handler);
        workerThread.setRunningFlag(true);
        workerThread.start();
    }

    @Override
    protected void onDestroy() {
        // The worker is stopped through its flag rather than interrupted. Only the three loading
        // tasks are cancelled here; an add request is left to run.
        if (workerThread != null) {
            workerThread.setRunningFlag(false);
        }

        if(productTaskManager != null){
            productTaskManager.cancelAllTask();
        }

        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////

    private void initViews() {
        // The search bar shows a cancel button but no back button, and its events go to
        // searchLayoutCallback.
        this.searchLayout = ((MeilaSearchLayout)findViewById(R.id.search_layout));
        this.searchLayout.setIsNeedBackBtn(false);
        this.searchLayout.setIsNeedCancelBtn(true);
        this.searchLayout.setCallback(this.searchLayoutCallback);
        this.searchLayout.setSearchEditHint(R.string.search_hint_product_select);
       this.searchLayout.clearEditFocus();

        this.blankLayout = ((BlankRelativeLayout)findViewById(R.id.blank_layout));
        this.blankLayout.setOnBlankClickListener(this.blankClickListener);
        this.blankLayout.setBlankBackgroudColor(getResources().getColor(R.color.f5f5f5));
        this.blankLayout.setOnPreTouchListener(new CosmeticbagTouchListener(this));

        this.productListView = ((AutoLoadListView)findViewById(R.id.product_list));
        this.productListView.setOnRefreshListener(this.refreshListener);
        this.productListView.setAutoLoadListener(this.autoLoadListener);
        // The footer stays hidden until a loader reports a full page through onAutoLoadComplete.
        this.productListView.setFooterVisible(false);
        this.productInnerListView = this.productListView.getRefreshableView();
        this.headerView = View.inflate(currentActivity, R.layout.item_searchincosmeticbag, null);
        // The header is added before setAdapter and is not selectable, so item click positions on
        // productInnerListView count this header as position 0.
        productInnerListView.addHeaderView(headerView, null, false);
        this.hintView = ((TextView)this.headerView.findViewById(R.id.chooseinyourcosmetic));
        // The hint row lives in the list header and starts hidden.
        this.hintView.setVisibility(View.GONE);

        this.productInnerListView.setAdapter(this.productAdapter);
        this.productInnerListView.setOnItemClickListener(productItemClickListener);

        this.keywordListView = ((ListView)findViewById(R.id.keyword_list));
        this.keywordListView.setAdapter(this.keywordAdapter);
        this.keywordListView.setOnItemClickListener(this.keywordItemClickListener);
        // The suggestion list starts hidden; showKeywordList and hideKeywordList only toggle its
        // visibility.
        this.keywordListView.setVisibility(View.GONE);
    }


    ///////////////////////////////////////////////////////////////////////////
    // ui
    ///////////////////////////////////////////////////////////////////////////

    void showKeywordList()
    {
        this.keywordListView.setVisibility(View.VISIBLE);
    }

    void hideKeywordList()
    {
        this.keywordListView.setVisibility(View.GONE);
    }

    /**
     * Empties the results and returns searchState to TYPE_DEFAULT, which is the only state in
     * which loadProducts will start a new search.
     */
    void dismissKeywordList()
    {
        clearProductList();
        this.searchState = this.TYPE_DEFAULT;
      // The animation is built once and reused. With fill-after set, the list stays at the
      // animation's end position after it finishes.
      if (this.slideUpAnimation == null) {
            this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
           this.slideUpAnimation.setFillAfter(true);
            this.slideUpAnimation.setAnimationListener(new SlideUpAnimationEndListener(this));
        }

        // When the suggestions are hidden, products load at once. Otherwise only the slide-up
        // animation starts here, with SlideUpAnimationEndListener attached.
        if (this.keywordListView.getVisibility() == View.VISIBLE)
            this.keywordListView.startAnimation(this.slideUpAnimation);
        else
            loadProducts();
    }

    void clearProductList() {
       this.productList.clear();
        this.productAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only from TYPE_DEFAULT and moves to TYPE_KEYWORD at once, so repeated calls start no
     * second search. Once a result arrives, the state is TYPE_FILTER, and dismissKeywordList must
     * reset it before the next search.
     */
    void loadProducts() {
        if (this.searchState == this.TYPE_DEFAULT) {
            this.searchState = this.TYPE_KEYWORD;
            this.productListView.setFooterVisible(false);
            clearProductList();
            showProgressDlg(this.getString(R.string.loading_for_search), false);
            // A zero offset is captured by the new FilterProductTask as requestOffset, so its
            // result replaces the list rather than appending to it.
            this.offset = 0;
            searchProducts(this.searchText);
        }
    }

    /**
     * Searches for text starting at the current offset; a pull refresh or an auto-load reaches the
     * server only through this path.
     */
    void searchProducts(String text) {
        // Empty or null text sends no request and only ends the pull-refresh indicator.
        if (TextUtils.isEmpty(text))
            this.productListView.onRefreshComplete();
       else if(productTaskManager != null){
            productTaskManager.getProductTask(text);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // thread
    ///////////////////////////////////////////////////////////////////////////

    final int TYPE_DEFAULT = 1;
    final int TYPE_KEYWORD = 2;
    final int TYPE_FILTER = 3;
    /**
     * Moves from TYPE_DEFAULT to TYPE_KEYWORD in loadProducts, to TYPE_FILTER when a filter or
     * all-product result arrives, and back to TYPE_DEFAULT in dismissKeywordList.
     */
    int searchState = this.TYPE_DEFAULT;


    /**
     * Posts the product parameter to the topic named by huatiSlug. On success it returns the
     * server's product list to the caller as the activity result and closes the screen.
     */
    private class AddProductsTask extends AsyncTask<Void, Void, ServerResult>
    {
        String productParam;
        //加入购物车
        SearchResultProduct shoppingProduct;

        public AddProductsTask addParams(String param)
        {
            productParam = param;
            return this;
        }

        /**
         * The product passed here supplies the shopping_cart value copied onto the first product
         * the server returns.
         */
        public AddProductsTask addParams(String param, SearchResultProduct
                shopproduct){
            productParam = param;
            shoppingProduct = shopproduct;
            return this;
        }
        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestAddProducts(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAddResult(result);
        }


        /**
         * Runs on the background thread; huatiSlug is read from the activity at request time.
         */
        protected ServerResult requestAddProducts(Void... params)
        {
            return ServerApi.addProductsToHuati(huatiSlug, productParam);
        }

        /**
         * Succeeds only when ret is 0 and obj is non-null. On failure it shows the server's
         * message, or the generic string when there is none, and the screen stays open.
         */
        protected void onAddResult(ServerResult result)
        {
            super.onPostExecute(result);
            if (result != null && result.ret == 0 && result.obj != null) {
                Intent intent = new Intent();
                List<Product> productList = null ;
                // 如果有购物车模块产品
                if(shoppingProduct != null){
                    // If obj is not a list, the cast throws and is caught, productList stays null,
                    // and the raw obj is returned instead.
                    try{
                        productList = (List<Product>) result.obj;
                        if(productList.size()>0){
                            Product  recomProduct = productList.get(0);
                            if(shoppingProduct.shopping_cart != null)
                                recomProduct.shopping_cart = shoppingProduct.shopping_cart;
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Without a shopping product, productList is never assigned here, so the server
                // object goes out unchanged.
                if(productList != null)
                    intent.putExtra("EXTRA_ADD_PRODUCT_LIST_TO_HUATI", (Serializable) productList);
                else
                    intent.putExtra("EXTRA_ADD_PRODUCT_LIST_TO_HUATI", (Serializable) result.obj);
                // The caller reads the list under the EXTRA_ADD_PRODUCT_LIST_TO_HUATI key with
                // RESULT_OK; back() then closes this screen.
                setResult(RESULT_OK, intent);
                back();
            } else if (result != null && StringUtils.isNotEmpty(result.msg)) {
                ToastUtil.displayToast(SearchProductWithCosmeticbagActivity.this, result.msg);
            } else {
                ToastUtil.displayToast(SearchProductWithCosmeticbagActivity.this, R.string.get_const_failed);
            }
        }
    }


    /**
     * Loads one page of search results for a single keyword and merges it into productList on the
     * UI thread.
     */
    class FilterProductTask extends AsyncTask<String, Void, ServerResult>
    {
        /**
         * Captured when the task is created, not when it runs. The request and the clear-or-append
         * choice then use the same page, and getProductTask can tell a first-page task from a
         * later-page one.
         */
        private final int requestOffset = offset;

        @Override
        protected ServerResult doInBackground(String... params) {
            return requestFilterProducts(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onFilterResult(result);
        }

        protected ServerResult requestFilterProducts(String... params)
        {

            // Exactly one keyword is expected; any other argument count returns null, which
            // onFilterResult treats as a failure and shows the blank layout for.
            if ((params == null) || (params.length != 1))
                return null;

            return ServerApi.FilterSearchResult(params[0], requestOffset, pageLimit);
        }

        protected void onFilterResult(ServerResult result)
        {

            // The flag is cleared before the result is handled, so getProductTask can start the
            // next request.
            if(productTaskManager != null)
            {
                productTaskManager.setProductTaskRunning(false);
            }

            isLoading = false;
            dismissProgressDlg();
            searchState = TYPE_FILTER;
            // A failed or empty result leaves lastPageCount at 0, which turns auto-load off below.
            lastPageCount = 0;

            if ((result != null) && (result.ret == 0)) {
                List objList = (List)result.obj;

                if (objList != null) {
                    blankLayout.show(false);


                    // A first-page result replaces the list; any later page is appended.
                    if (requestOffset == 0)
                        productList.clear();

                    loadedProducts.clear();

                    productList.addAll(objList);

                    lastPageCount = objList.size();
                    // For example, if pageLimit is 20, a first page of 20 items gives offset 20
                    // and the next request asks from 20. A second batch of 7 gives offset 27, and
                    // 7 < 20 stops auto-load.
                    offset = productList.size();

                    productAdapter.setData(productList);
                    productAdapter.notifyDataSetChanged();

                    // Only in add-product mode does an empty result show the empty-product image
                    // and text and return focus to the search box.
                    if (isAddProduct && (productList.size() == 0)) {
                        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
                        blankLayout.setBlankText(R.string.ware_search_blank_product_text);
                        blankLayout.show(true);
                        searchLayout.requestEditFocus();
                    }
                }
            }
            else {
                // Failure shows the blank layout, whose click listener retries the load.
                blankLayout.showBlank(true);
            }

            productListView.onRefreshComplete();
            // More loading stays enabled only while the last batch filled a whole page: with
            // pageLimit passed as the page length, a batch of that many items keeps auto-load
            // on, and any shorter batch ends it.
            productListView.onAutoLoadComplete(lastPageCount >= pageLimit);
        }
    }

    /**
     * Loads a page of all products with no category or keyword filter, using the same merge and
     * paging rules as FilterProductTask.
     */
    class AllProductTask extends AsyncTask<Void, Void, ServerResult>
    {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestAllProducts(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onAllProductResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog shows only for a first page and only while isFirstLoad is false.
            if ((offset == 0) && (!isFirstLoad))
                showProgressDlg();
        }

        protected ServerResult requestAllProducts(Void... params) {
            // offset is read on the background thread when the request runs; every other criterion
            // is null or 0.
            return ServerApi.CategorySearchResult(null, null, null, null, null, null, 0, null, offset, pageLimit, null);
        }

        protected void onAllProductResult(ServerResult result)
        {
            if(productTaskManager != null)
            {
                productTaskManager.setAllProductTaskRunning(false);
            }

            isLoading = false;
            dismissProgressDlg();
            searchState = TYPE_FILTER;
            lastPageCount = 0;

            if ((result != null) && (result.ret == 0))
            {
                // Focus moves to the search box only after a successful first-page load.
                if((offset == 0) && (!isFirstLoad))
                    searchLayout.requestEditFocus();

                SearchResult searchResult = (SearchResult)result.obj;
                List objList = searchResult.products;

                if (objList != null)
                {
                    blankLayout.show(false);

                    // Unlike FilterProductTask, this clear checks the live offset, not a captured
                    // one.
                    if (offset == 0)
                        productList.clear();

                    loadedProducts.clear();

                    productList.addAll(objList);

                    lastPageCount = objList.size();
                    offset = productList.size();

                    productAdapter.setData(productList);
                    productAdapter.notifyDataSetChanged();

                    if (isAddProduct && (productList.size() == 0))
                    {
                        blankLayout.setBlankImage(R.drawable.empty_photo_lipin);
                        blankLayout.setBlankText(R.string.ware_search_blank_product_text);
                        blankLayout.show(true);
                    }
                }
            }
            else
            {
                blankLayout.showBlank(true);
            }

            productListView.onRefreshComplete();
            productListView.onAutoLoadComplete(lastPageCount >= pageLimit);
        }
    }

    /**
     * Loads a page of the product list via getCosbugProList. It fills loadedProducts as well as
     * productList, and reports network failure with a toast rather than the blank layout.
     */
    class ProductListTask extends AsyncTask<Void, Void, ServerResult> {



        protected void onPreExecute() {
            if (offset == 0)
                showProgressDlg(getString(R.string.progress_loading_hint));
            super.onPreExecute();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            return requestProductList(params);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onProductListResult(result);
        }


        protected ServerResult requestProductList(Void... params) {
            ServerResult result =  null;
            // Any exception becomes an empty ServerResult, so the result handler runs and the
            // spinners stop instead of the task failing.
            try {
                result = ServerApi.getCosbugProList(offset, pageLimit);
            } catch (Exception e) {
                LogUtil.e("WriteSearchProductActivity",e.getMessage());
                result = new ServerResult();
            }
            return result;
        }


        protected  void onProductListResult(ServerResult result){
            handleProductListResult(result);
            // The running flag is cleared only after the result is handled, so GetProductListTask
            // cannot start another load mid-update.
            productTaskManager.setGetProductListRunning(false);
            super.onPostExecute(result);
       }

        private void handleProductListResult(ServerResult result){
            lastPageCount = 0;
            if (result != null && result.ret == 0 && result.obj != null) {
                    List<SearchResultProduct> objList = (List<SearchResultProduct>)result.obj;
                if (objList != null && objList.size() > 0) {
                    // The lists are cleared only when a non-empty first page arrives, so an empty
                    // first-page reply keeps the products already shown.
                    if (offset == 0) {
                        productList.clear();
                        loadedProducts.clear();
                    }

                    productList.addAll(objList);
                    // Both lists grow together here, keeping loadedProducts in step with
                    // productList for this loader only.
                    loadedProducts.addAll(objList);
                    lastPageCount = objList.size();
                    if (productAdapter != null) {
                        productAdapter.setData(productList);
                        productAdapter.notifyDataSetChanged();
                    }
                }
                // offset is recomputed even for an empty batch; with no items added, it stays
                // unchanged.
                offset = productList.size();
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(currentActivity, result.msg);
            } else {
                ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
            }

            dismissProgressDlg();
            productListView.onRefreshComplete();
            productListView.onAutoLoadComplete(lastPageCount >= pageLimit);
        }

    }

  /**
   * Holds at most one task of each loader kind plus its running flag. The flags block duplicate
   * starts, and each result handler resets its flag when it finishes.
   */
  class   ProductTaskManager{
        private FilterProductTask filterProductTask;
        private AllProductTask  allProductTask;
        private ProductListTask productListTask;
        private AddProductsTask addProductTask;
        private  boolean isProductListRunning = false ;
        private  boolean isAllProductRunning  = false ;
        private  boolean isFilterRunning  = false ;

        public ProductTaskManager() {
        }

        /**
         * Used by onDestroy. The add task is not cancelled.
         */
        public void cancelAllTask(){
            cancelGetProductListTask();
            cancelProductTask();
            cancelAllProductTask();
        }
        public void setGetProductListRunning(boolean running){
            isProductListRunning = running ;
        }

        /**
         * A running keyword search is cancelled first, so its results cannot mix into the list; a
         * product-list load already running is kept.
         */
        public void GetProductListTask(){
            cancelProductTask();
            if(!isProductListRunning)
            {
                isProductListRunning = true ;
                productListTask = new ProductListTask();
                productListTask.execute();
            }
        }

        /**
         * A cancelled AsyncTask skips onPostExecute, so its result handler never clears the flag;
         * it is cleared here instead. The reference is dropped only when the task had not
         * finished.
         */
        public  void  cancelGetProductListTask(){
            if(isProductListRunning || productListTask != null)
            {
                isProductListRunning = false ;
                if(productListTask != null && productListTask.getStatus() != AsyncTask.Status.FINISHED){
                    productListTask.cancel(true);
                    productListTask = null;
                }
            }
        }

        public void setAllProductTaskRunning(boolean running){
            isAllProductRunning = running ;
        }

        /**
         * cancelAllProductTask clears isAllProductRunning, so the check below always passes and a
         * new request replaces any one in flight.
         */
        public void getAllProductTask(){
            cancelAllProductTask();
            if(!isAllProductRunning)
            {
                isAllProductRunning = true;
                allProductTask = new AllProductTask();
                allProductTask.execute();
            }
        }

        public  void  cancelAllProductTask(){
            if(isAllProductRunning || allProductTask != null)
            {
                isAllProductRunning = false ;
                if(allProductTask != null && allProductTask.getStatus() != AsyncTask.Status.FINISHED){
                    allProductTask.cancel(true);
                    allProductTask = null;
                }
            }
        }

        public void setProductTaskRunning(boolean running){
            isFilterRunning = running ;
        }

        public void getProductTask(String text){
            // Stopping the product-list loader first keeps two loaders from writing productList
            // and offset at the same time.
            cancelGetProductListTask();
            // While a filter request is running, a new keyword is ignored rather than queued; only
            // a refresh replaces a running load of a later page.
            if(isFilterRunning && offset == 0 && filterProductTask != null && filterProductTask.requestOffset != 0)
                cancelProductTask();
            if(!isFilterRunning)
            {
                isFilterRunning = true;
                filterProductTask = new FilterProductTask();
                filterProductTask.execute(text);
            }
        }

        /**
         * Clears isFilterRunning even if the task already finished, which lets the next
         * getProductTask call start a request.
         */
        public  void  cancelProductTask(){
            if(isFilterRunning || filterProductTask != null)
            {
                isFilterRunning = false ;
                if(filterProductTask != null && filterProductTask.getStatus() != AsyncTask.Status.FINISHED){
                    filterProductTask.cancel(true);
                    filterProductTask = null;
                }
            }
        }

        /**
         * A fresh task is created for each call and the field keeps only the latest one; nothing
         * here checks whether an earlier add is still running.
         */
        public void addProductTask(String param){
            addProductTask = new AddProductsTask();
                    addProductTask.addParams(param).execute();
        }

        public void addProductTask(String param , SearchResultProduct one){
            addProductTask = new AddProductsTask();
            addProductTask.addParams(param, one).execute();
        }

    }
}
