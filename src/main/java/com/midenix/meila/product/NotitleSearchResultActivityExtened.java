/*
 * A variant of the search result base that uses a MultiAutoLoadListView with auto-loading but no
 * pull-to-refresh or scroll listener. onCreate inflates the layout and attaches the adapter over
 * results and the item click listener. It then resets startIdx to 0 and calls the subclass's
 * doSearch. The list starts hidden.
 */
package com.midenix.meila.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MultiAutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public abstract class NotitleSearchResultActivityExtened extends BaseActivityGroup {
    MultiAutoLoadListView listView;
    ProductSearchResultAdapter adapter;
    BitmapManager searchService;
    ListView resultListView;
    int startIdx = 0; // 当前产品数

    List<SearchResultProduct> results = new ArrayList<SearchResultProduct>();

    /**
     * Runs the subclass query; onCreate calls it after the views are ready and startIdx is reset.
     */
    public abstract void doSearch();

    AutoLoadListView.OnAutoLoadListener loadMoreListener = new NotitleSearchResultExtenedLoadMoreListener(this);
    View.OnClickListener clickListener = new NotitleSearchResultExtenedClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_extened);
        searchService = new BitmapManager(this);
        adapter = new ProductSearchResultAdapter(this, results,null);
        initViews();
        // Reset before the first search so doSearch starts from the first item.
        startIdx = 0;
        doSearch();
    }

    private void initViews() {
        listView = (MultiAutoLoadListView) findViewById(R.id.product_list);
        resultListView = listView.getRefreshableView();
        listView.setAutoLoadListener(loadMoreListener);
        listView.setVisibility(View.GONE);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new NotitleSearchResultExtenedItemClickListener(this));
    }

}
