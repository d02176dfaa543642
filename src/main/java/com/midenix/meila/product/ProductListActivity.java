/*
 * Lists the products for one search id in a pull-to-refresh list that also loads more on scroll.
 * onCreate reads the id from the extras, builds the adapter over resultList, wires the back,
 * refresh, auto-load and item-click handlers (each receiving this activity), then starts the first
 * page. Each load shows the progress dialog and then runs a ProductListLoadTask.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivityGroup {
    String searchId;
    /**
     * Page counter shared with the load handlers; onCreate resets it to 0 before the first load.
     */
    int pageIndex = 0;
    ProductSearchResultAdapter adapter;
    TextView titleText;
    private View backButton;
    AutoLoadListView productListView;
    ListView listView;
    BitmapManager dataHelper;
    /**
     * Passed to the adapter in onCreate, so this instance is the list the adapter shows.
     */
    List<SearchResultProduct> resultList = new ArrayList<SearchResultProduct>();

    View.OnClickListener backClickListener = new ProductListBackClick(this);
    PullToRefreshBase.OnRefreshListener refreshListener = new ProductListRefresh(this);

    AutoLoadListView.OnAutoLoadListener autoLoadListener = new ProductListLoadMore(this);

    public static Intent getStartActIntent(Context context, String searchId) {
        Intent intent = new Intent(context, ProductListActivity.class);
        Bundle bundle = new Bundle();
        // The "search id" key must match the one onCreate reads back.
        bundle.putString("search id", searchId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		Intent intent = getIntent();
		searchId = intent.getStringExtra("search id");
		dataHelper = new BitmapManager(this);
		// The adapter must exist before initViews, which sets it on the list view.
		adapter = new ProductSearchResultAdapter(this, resultList, null);
		initViews();
		pageIndex = 0;
		loadData();
	}

    private void initViews() {
        View headerView = findViewById(R.id.header);
        backButton = headerView.findViewById(R.id.left_iv);
        backButton.setOnClickListener(backClickListener);
        titleText = (TextView) headerView.findViewById(R.id.title_tv);

        productListView = (AutoLoadListView) findViewById(R.id.product_list);
        listView = productListView.getRefreshableView();
        productListView.setOnRefreshListener(refreshListener);
        productListView.setAutoLoadListener(autoLoadListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductListItemClick(this));

    }

    final void loadData() {
        showProgressDlg();
        new ProductListLoadTask(this).execute();
    }
}
