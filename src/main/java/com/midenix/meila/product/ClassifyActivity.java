/*
 * Builds the product catalogue home screen: one pull-to-refresh list whose composite adapter
 * chains several section adapters, all filled from a single home-data response. onCreate wires the
 * views and adapters, starts the load task and, when hosted in MainActivity, subscribes to tab
 * clicks. handleHomeResult spreads the response over the section adapters and redraws the list, or
 * shows a blank retry layout or a toast on failure. setCaptureView wires the scan button and
 * search box, and openCapture starts the scanner in product-detail mode.
 */
package com.midenix.meila.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.AdviserAdapter;
import com.midenix.meila.adapter.FeatureCountryAdapter;
import com.midenix.meila.adapter.HomeCategoryAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.adapter.RankingTopAdapter;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.CategoryItemInHomepage;
import com.midenix.meila.bean.ClassifyHomeData;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchSource;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivityGroup {
	AutoLoadListView listView;
	ListView contentListView;
	/**
	 * The same object as this, set in onCreate. It serves as the context for adapters and for
	 * starting the scanner.
	 */
	BaseActivityGroup activity;

	MultiplicityAdapter dataAdapter;
	RankingTopAdapter topAdapter;
	FeatureCountryAdapter productAdapter;
	HomeCategoryAdapter categoryAdapter;
	FeatureCountryAdapter wareAdapter;
	AdviserAdapter bannerAdapter;
	
	private ClassifyHomeData homeData;//首页数据

	List<Banner> bannerList = new ArrayList<Banner>();

	int maxCount = 5000;

	List<CategoryItemInHomepage> categoryList = new ArrayList<CategoryItemInHomepage>();

	long startTime = System.currentTimeMillis();

	int pageIndex = 0;
	
	BlankRelativeLayout blankLayout;

	/**
	 * Defaults to true when the launch intent lacks the extra.
	 */
	boolean needBackButton = true;

	/**
	 * Set after the first successful response. After that, a failed load only shows a toast and
	 * keeps the existing content rather than the blank layout.
	 */
	private boolean hasLoaded = false;

	View detailHeaderView;
	View separatorView;

	PullToRefreshBase.OnRefreshListener refreshListener = new ClassifyRefreshListener(this);

	View.OnClickListener blankClickListener = new ClassifyRetryClickListener(this);

	public static Intent getStartActIntent(Context context, boolean need_back_btn) {
		Intent intent = new Intent(context, ClassifyActivity.class);
		intent.putExtra("need_back_btn", need_back_btn);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chanpinku_refreshable);
		activity = this;
		startTime = System.currentTimeMillis();
		if (getIntent() != null)
			needBackButton = getIntent().getBooleanExtra("need_back_btn", true);
		initAdapter();
		initHeader();

		// Page 0 marks the load as a refresh, so handleHomeResult clears categoryList before
		// refilling it.
		pageIndex = 0;
		loadHomeData();
		
		MainActivity.getSearchTree();
		
		Activity parent = getParent();
		// Tab clicks are observed only when this screen is a child of MainActivity and
		// MainActivity's static instance exists.
		if (parent != null && parent instanceof MainActivity) {
			if (MainActivity.instance != null)
				MainActivity.instance.addTabClickObserver(new ClassifyTabClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}

	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Each section adapter is registered in the composite dataAdapter. The two
	 * FeatureCountryAdapter instances differ by constructor flags and by type codes 1000 and 1001.
	 * They are later fed indexes 0 and 1 of the same home data. categoryList is handed over here
	 * and later refilled in place rather than replaced.
	 */
	public void initAdapter() {
		dataAdapter = new MultiplicityAdapter();
		
		topAdapter = new RankingTopAdapter(this, activityHelper);
		dataAdapter.addDataAdapter(topAdapter);
		
		categoryAdapter = new HomeCategoryAdapter(currentActivity, categoryList, categoryClickListener, activityHelper);
		dataAdapter.addDataAdapter(categoryAdapter);

		productAdapter = new FeatureCountryAdapter(activity, false, true, activityHelper);
		productAdapter.setType(1000);
		dataAdapter.addDataAdapter(productAdapter);
		
		wareAdapter = new FeatureCountryAdapter(activity, true, false, activityHelper);
		wareAdapter.setType(1001);
		dataAdapter.addDataAdapter(wareAdapter);

		bannerAdapter = new AdviserAdapter(activity, activityHelper);
		dataAdapter.addDataAdapter(bannerAdapter);

	}

	private void initHeader() {

		LinearLayout relativeLayout = (LinearLayout) View.inflate(currentActivity, R.layout.item_huati_header_banner_page, null);
		TextView tv = (TextView) relativeLayout.findViewById(R.id.tv);
		tv.setVisibility(View.GONE);
		separatorView = relativeLayout.findViewById(R.id.view_sep);

		//setup the empty view
		blankLayout = (BlankRelativeLayout) findViewById(R.id.blank_layout);
        blankLayout.setOnBlankClickListener(blankClickListener);
		
		listView = (AutoLoadListView ) findViewById(R.id.pull_listview);
		contentListView = listView.getRefreshableView();
		
		View emptyView = View.inflate(currentActivity, R.layout.item_empty, null);
		View v = emptyView.findViewById(R.id.tv);
		ViewUtils.setWH(v, -1, ToastUtil.dip2px(currentActivity, 20));
		
		// Adds a 20 dp spacer as a non-selectable footer. It goes in before setAdapter, which
		// older ListView versions require for footers.
		contentListView.addFooterView(emptyView, null, false);
		
		contentListView.setAdapter(dataAdapter);
		
		listView.setOnRefreshListener(refreshListener);
		// Auto-load is marked finished with no further pages, and its footer is hidden from the
		// start.
		listView.onAutoLoadComplete(false);
		listView.setFooterVisible(false);

		detailHeaderView = findViewById(R.id.huazp_include_part_detail_header);

		setCaptureView();

	}

    public void setCaptureView() {
        findViewById(R.id.btnCapture).setOnClickListener(new ClassifySearchBoxClickListener(this));
        EditText txtSearch = (EditText) findViewById(R.id.txtSearch);
        MeilaConst mc = MeilaConst.getConst();
        
        // Uses the server-configured hint when it is present and non-empty, otherwise the built-in
        // string.
        if (mc.searchConfig!=null && !StringUtils.isEmpty(mc.searchConfig.search_box_product)){
        	txtSearch.setHint(mc.searchConfig.search_box_product);
    	}else{
    		txtSearch.setHint(R.string.search_hint_product2);
    	}
        
        txtSearch.setOnClickListener(new ClassifySearchOpenListener(this));
    }

	void openCapture() {
		Intent intent=new Intent(this,CaptureActivity.class);
		// Mode 12 makes the scanner open the product detail page on a match.
		intent.putExtra("capture_for", 12);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}

	boolean isLoading = false;

	void loadHomeData()
	{
		// Later calls are ignored while isLoading is true. The flag has to be reset once the task
		// finishes, or a refresh or retry will never load again.
		if (isLoading)
			return;

		isLoading = true;
		ClassifyHomeLoadTask loadTask = new ClassifyHomeLoadTask(this);
		loadTask.execute(new Void[0]);
	}

	HomeCategoryAdapter.OnCategoryTagClickListener categoryClickListener = new CategoryTagClickListener(this);




	final void handleHomeResult(ServerResult result) {

		// A pageIndex of 0 or below treats the response as a fresh load rather than an appended
		// page.
		boolean isRefresh = pageIndex <= 0;

		// Success needs ret 0 and a payload. With the netBroken flag set, the data is still shown,
		// after a timeout warning.
		if (result != null && result.ret == 0 && result.obj != null) {
			if (result.netBroken)
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);

			blankLayout.showBlank(false);
			hasLoaded = true;

			homeData = (ClassifyHomeData) result.obj;

            if (homeData != null) {
            	// On refresh the old categories are dropped first, so repeated loads do not
            	// duplicate them.
            	if (isRefresh)
            		categoryList.clear();
				
				categoryList.addAll(homeData.categories);
				topAdapter.setData(homeData.top);
				wareAdapter.setDataList(homeData, 1);
				productAdapter.setDataList(homeData, 0);
				topAdapter.setmMeilaWares(homeData.total_des);
				bannerAdapter.setData(homeData);

				refreshAdapter();
            }
		} else {
			// Before any successful load, the blank layout with its retry click is shown; after
			// one, only a toast appears.
			if (hasLoaded) {
				ToastUtil.displayToast(currentActivity, R.string.connect_time_out);
			} else 
				blankLayout.showBlank(true);
		}

	}

	void refreshAdapter() {
		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * Creates the source and its list lazily, then appends code "300" on every call, so two calls
	 * leave the list as ["300", "300"].
	 */
	@Override
	public SearchSource getSearchSource() {
		if (searchSource == null)
			searchSource = new SearchSource();
		if (searchSource.sourceCodeList == null)
			searchSource.sourceCodeList = new ArrayList<String>();
		searchSource.sourceCodeList.add(String.valueOf(300));
		return searchSource;
	}
}
