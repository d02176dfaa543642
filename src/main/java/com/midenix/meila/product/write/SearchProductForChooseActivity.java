/*
 * Lets the user search products by keyword and pick one from paged results. Typing is handled by a
 * text watcher and by a background KeywordFilterTask built with handler. Running a search resets
 * the state, slides the keyword list away if it is showing, and startSearch launches SearchTask
 * for the first page. Pages are appended as they arrive, with pageStart moved to the list size so
 * the next load continues from there. In add-product mode an empty result list opens a prompt
 * dialog.
 */
package com.midenix.meila.product.write;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AssociationalWordAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.api.KeywordFilterTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchProductForChooseActivity extends BaseActivityGroup {
    EditText searchInput;
    Button cancelButton;
    ImageView clearButton;
    AutoLoadListView productList;
    ListView keywordList, productListView;
    LinearLayout keywordLayout;
    /**
     * products backs productAdapter and keywords backs keywordAdapter. Both lists are handed to
     * the adapters in onCreate and are only changed in place, never reassigned.
     */
    List<SearchResultProduct> products = new ArrayList<SearchResultProduct>();
    List<AssociationalWord> keywords = new ArrayList<AssociationalWord>();
    ProductSearchResultAdapter productAdapter;
    AssociationalWordAdapter keywordAdapter;
    KeywordFilterTask keywordThread;
    String keyword;
    /**
     * Set from the "add product" extra; when true, an empty result list brings up the add-product
     * prompt.
     */
    boolean addProductMode = false;

    /**
     * Builds the launch intent. onCreate reads the flag back under the same "add product" key,
     * with false as the default.
     */
    public static Intent getStartActIntent(Context context, boolean add_product) {
        Intent i = new Intent(context, SearchProductForChooseActivity.class);
        i.putExtra("add product", add_product);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_search_product);
        addProductMode = this.getIntent().getBooleanExtra("add product", false);
        productAdapter = new ProductSearchResultAdapter(this, products, null);
        keywordAdapter = new AssociationalWordAdapter(this, keywords);
        initViews();

        // handler is a field initializer, so it already exists here; the thread keeps running
        // until onDestroy clears its running flag.
        keywordThread = new KeywordFilterTask(handler);
        keywordThread.setRunningFlag(true);
        keywordThread.start();
    }

    @Override
    protected void onDestroy() {
        keywordThread.setRunningFlag(false);
        // Clearing active stops a SearchTask that finishes after destruction from opening the
        // add-product dialog.
        active = false;
        super.onDestroy();
    }

    /**
     * These listeners are field initializers, so they exist before initViews attaches them during
     * onCreate.
     */
    PullToRefreshBase.OnRefreshListener refreshListener=new SearchProductRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener=new AutoLoadMoreListener(this);

    private boolean active = true;
    Animation slideUpAnim = null;


    private void initViews() {
        View hView = findViewById(R.id.header);
        ((ImageView) hView.findViewById(R.id.left_iv)).setOnClickListener(clickListener);
        ((TextView) hView.findViewById(R.id.title_tv)).setText(R.string.search_product);
        // getParent() is non-null when this activity is embedded in another, and then its own
        // header is hidden.
        if (getParent() != null) {
            hView.setVisibility(View.GONE);
        }
        keywordLayout = (LinearLayout) findViewById(R.id.keyword_layout);

        searchInput = (EditText) findViewById(R.id.txtSearch);
        searchInput.setHint(R.string.search_hint_product);
        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(textWatcher);
        clearButton = (ImageView) findViewById(R.id.txt_search_clear);
        clearButton.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.cancel_search_btn);
        cancelButton.setText(R.string.cancel);

        clearButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        productList = (AutoLoadListView) findViewById(R.id.product_list);
        productList.setOnRefreshListener(refreshListener);
        productList.setAutoLoadListener(autoLoadListener);
        // Auto-load starts off, so no further page loads before the first search returns.
        productList.onAutoLoadComplete(false);
        productListView = productList.getRefreshableView();
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(productItemClickListener);

        keywordList = (ListView) findViewById(R.id.keyword_list);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(keywordItemClickListener);
        keywordList.setVisibility(View.GONE);
    }

    void showKeywordList() {
        keywordList.setVisibility(View.VISIBLE);
    }

    void hideKeywordList() {
        keywordList.setVisibility(View.GONE);
    }

    private TextView.OnEditorActionListener editorActionListener = new SearchChooseEditorListener(this);

    Handler handler = new SearchChooseKeywordHandler(this);

    int pageStart = 0;

    /**
     * Search state moves from idle to loading in startSearch and to loaded in onSearchResult. In
     * this class only hideKeywordsAndSearch sets it back to idle.
     */
    final int stateIdle = 1, stateLoading = 2, stateLoaded = 3;
    int searchState = stateIdle;

    /**
     * Clears the results and the state before a new search. If the keyword list is visible, a
     * slide-up animation plays first with a listener holding this activity; otherwise the search
     * starts at once.
     */
    void hideKeywordsAndSearch() {
        clearProducts();
        searchState = stateIdle;

        // The animation is built once and reused; setFillAfter keeps the list in its slid-out
        // position after the animation ends.
        if (slideUpAnim == null) {
            slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
            slideUpAnim.setFillAfter(true);
            slideUpAnim.setAnimationListener(new SlideUpAnimationListener(this));
        }
        if (keywordList.getVisibility() == View.VISIBLE) {
            keywordList.startAnimation(slideUpAnim);
        } else {
            startSearch();
        }
    }

    void clearProducts() {
        products.clear();
        productAdapter.notifyDataSetChanged();
    }

    boolean searching = false;

    /**
     * A search starts only from the idle state, so calls made while one is loading, or after it
     * has loaded, are ignored until the state is reset.
     */
    void startSearch() {
        keyword = searchInput.getText().toString();

        if (searchState == stateIdle) {
            searchState = stateLoading;

            clearProducts();

            this.showProgressDlg(getString(R.string.loading_for_search), false);
            // A new search begins at offset 0, which onSearchResult takes as the signal to replace
            // the list rather than append to it.
            pageStart = 0;
            searchKeyword(keyword);
        }
    }

    void searchKeyword(String keyword) {
        // An empty keyword sends no request and only ends the list's refresh indicator.
        if (TextUtils.isEmpty(keyword)) {
            productList.onRefreshComplete();
        } else {
            new SearchTask().execute(keyword);
        }
    }

    TextWatcher textWatcher = new SearchChooseTextWatcher(this);

    View.OnClickListener clickListener = new SearchChooseClickListener(this);

    /**
     * 按关键字分页搜索产品
     */
    class SearchTask extends AsyncTask<String, Integer, ServerResult> {

        @Override
        protected ServerResult doInBackground(String... params) {
            return (searchProducts(params));
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            onSearchResult(result);
        }

        /**
         * pageStart and pageLimit are read on the background thread when the request is made.
         * Anything other than exactly one keyword yields null, and onSearchResult then treats the
         * search as failed.
         */
        protected ServerResult searchProducts(String... params) {
            if (params != null && params.length == 1) {
                return (ServerApi.FilterSearchResult(params[0], pageStart, pageLimit));
            } else {
                return (null);
            }
        }

        @SuppressWarnings("unchecked")
        protected void onSearchResult(ServerResult result) {
            searching = false;
            dismissProgressDlg();
            searchState = stateLoaded;
            // lastPageCount holds the size of the latest page. It stays 0 on failure, so auto-load
            // turns off.
            lastPageCount = 0;

            int num = 0;
            if ((result != null) && (result.ret == 0)) {
                List<SearchResultProduct> objs = (List<SearchResultProduct>) result.obj;
                if (objs != null) {
                    // Offset 0 means a fresh search, so the old items are dropped; later pages are
                    // appended. Example: a first page of 20 sets pageStart to 20, and a next page
                    // of 20 brings it to 40.
                    if (pageStart == 0) {
                        products.clear();
                    }
                    products.addAll(objs);
                    lastPageCount = objs.size();
                    pageStart = products.size();

                    productAdapter.notifyDataSetChanged();
                    num = objs.size();
                    if (num == 0) {
                    }
                }
            }
            productList.onRefreshComplete();
            // Auto-load stays on only when the page had at least pageLimit items. The same
            // value also serves as the request timeout.
            productList.onAutoLoadComplete(lastPageCount >= pageLimit);

            // The check uses the whole list, not the last page, so an empty later page after
            // earlier results shows no dialog; active keeps it from appearing after onDestroy.
            if (active && addProductMode && products.size() == 0) {

                UnifyDialogData dd = new UnifyDialogData();
                dd.title = "这个产品还未进入悦颜产品库噢";
                dd.okString = "告诉悦颜";
                dd.cancelString = "取消";
                UnifyPopupDialog upd = new UnifyPopupDialog(currentActivity, dd, R.style.UnifyDialog);
                upd.setCallBack(new AddProductPromptListener(SearchProductForChooseActivity.this));
                upd.show();
            }
        }

    }

    /**
     * Taps on result items and on suggested keywords go to separate listeners, each given this
     * activity.
     */
    AdapterView.OnItemClickListener productItemClickListener = new SearchChooseItemClickListener(this);

    AdapterView.OnItemClickListener keywordItemClickListener = new SearchChooseSuggestClickListener(this);
}
