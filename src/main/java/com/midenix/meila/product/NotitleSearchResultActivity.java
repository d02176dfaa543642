/*
 * Base for product search result screens without a title bar. It sets up a pull-to-refresh,
 * auto-loading list over the adapter and a scroll-to-top button, then resets searchOffset and
 * calls doSearch, which each subclass supplies. The listener classes receive this activity and can
 * reach the package-visible list, adapter, results, searchOffset and loading fields. The list and
 * the button both start hidden.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

abstract public class NotitleSearchResultActivity extends BaseActivityGroup {
    AutoLoadListView listView;
    ProductSearchResultAdapter adapter;
    BitmapManager searchService;
    ListView resultListView;
    int pageNumber;
    int searchOffset = 0; // 当前产品数
    ImageView toTopButton;
    List<SearchResultProduct> results = new ArrayList<SearchResultProduct>();
    boolean loading = false;

    PullToRefreshBase.OnRefreshListener refreshListener = new NotitleSearchResultRefreshListener(this);

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new NotitleSearchResultLoadMoreListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list2);
        searchService = new BitmapManager(this);
        adapter = new ProductSearchResultAdapter(this,results,null);
        // initViews runs before doSearch so the list and adapter exist by the time the search
        // starts.
        initViews();
        searchOffset = 0;
        doSearch();
    }

    /**
     * Called once from onCreate with searchOffset at 0; subclasses run the query for the current
     * offset.
     */
    public abstract void doSearch();

    View.OnClickListener  toTopClickListener = new NotitleSearchResultClickListener(this);


    /**
     * Created while the activity is constructed on the main thread, so posted tasks run on the UI
     * thread.
     */
    Handler handler = new Handler();
    final void scrollToTopDelayed(){
        // Waits 300 ms before running the scroll-to-top task.
        handler.postDelayed(new NotitleSearchResultScrollToTopTask(this),300);
    }

    private void initViews() {
        listView = (AutoLoadListView) findViewById(R.id.product_list);
        resultListView = listView.getRefreshableView();
        listView.setOnRefreshListener(refreshListener);
        listView.setAutoLoadListener(loadMoreListener);
        listView.setOnScrollListener(new NotitleSearchResultScrollListener(this));
        listView.setVisibility(View.GONE);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new NotitleSearchResultItemClickListener(this));
        toTopButton = (ImageView) findViewById(R.id.to_top_iv);
        toTopButton.setOnClickListener(toTopClickListener);
        toTopButton.setVisibility(View.GONE);
    }
}
