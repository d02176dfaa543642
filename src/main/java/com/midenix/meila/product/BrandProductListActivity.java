/*
 * Lists products for a slug under three sort tabs (popularity, rating and price), with
 * pull-to-refresh and automatic loading of further pages. The "club type" extra only picks the
 * title, and the brand info part of the shared header layout is hidden. Each tab index from 0 to 2
 * has its own result list, page index, page size, loading flag and search task slot. doSearch uses
 * the flag to stop a second search for the same tab from starting, except when a first-page load
 * replaces a later-page one. switchTab sets the sort fields and calls doSearch for the chosen tab.
 */
package com.midenix.meila.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.BrandActivity.SortType;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MeilaTabGroup;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BrandProductListActivity extends BaseActivityGroup{
	
	String slug;
	String clubType;
	View contentView;;
	private TextView titleView;
	private View leftButton;
	AutoLoadListView productList;
	ListView listView;
	ProductSearchResultAdapter adapter;
	MeilaTabGroup tabGroup;
	/**
	 * Holds "popular", the name of the enum constant.
	 */
	String popularSortName=SortType.popular.name();
	int	currentTab=-1;
	ProductListSortDirection sortDirection=ProductListSortDirection.down;
	List<SearchResultProduct> [] resultsByTab=new List[3];
	int [] pageIndices=new int[3];
	int [] pageSizes=new int[3];
	/**
	 * doSearch sets a tab's flag when it starts a task and drops further calls for that tab while
	 * the flag is true.
	 */
	boolean[]loadingByTab = new boolean[3];
	SortType sortType = SortType.popular;
	List<SearchResultProduct> visibleProducts=new ArrayList<SearchResultProduct>();
	
	
	MeilaTabGroup.TabClickListener tabClickListener=new BrandProductTabSelectListener(this);
	View.OnClickListener backClickListener=new BrandProductBackClickListener(this);
	
	PullToRefreshBase.OnRefreshListener refreshListener=new BrandProductRefreshListener(this);
	
	AutoLoadListView.OnAutoLoadListener autoLoadListener=new BrandProductLoadMoreListener(this);
	
	enum ProductListSortDirection
	{
		up,down
	}
	
	public static Intent getStartActIntent(Activity activity,String slug,String clubType)
	{
		Intent intent=new Intent(activity,BrandProductListActivity.class);
		intent.putExtra("slug", slug);
		intent.putExtra("club type", clubType);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);	
		slug = getIntent().getStringExtra("slug");
		clubType=getIntent().getStringExtra("club type");
		// Without a slug the activity goes back and skips all setup.
		if(TextUtils.isEmpty(slug))
		{
			back();
		}
		else
		{
			for(int i=0;i<3;i++)
			{
				resultsByTab[i]=new ArrayList<SearchResultProduct>();
				pageIndices[i]=0;
				pageSizes[i]=pageLimit;
				loadingByTab[i] = false;
			}
			activityHelper = new BitmapManager(this);
			adapter = new ProductSearchResultAdapter(this, visibleProducts, null);
			initViews();
			// currentTab starts at -1, so switchTab(0) is not skipped and starts the first search.
			tabGroup.switchTab(0);
			switchTab(0);
		}
	}

	private void initViews() {
		View header=findViewById(R.id.header);
		leftButton=header.findViewById(R.id.left_iv);		
		leftButton.setOnClickListener(backClickListener);
		titleView=(TextView)header.findViewById(R.id.title_tv);
		// Calling equalsIgnoreCase on the literal handles a null club type, which gets the mall
		// title like any value other than "brand".
		if("brand".equalsIgnoreCase(clubType))
		{
			titleView.setText(R.string.brand_product_list_title);
		}
		else
		{
			titleView.setText(R.string.mall_product_list_title);
		}
		
		contentView=View.inflate(currentActivity, R.layout.item_brand_with_tabs, null);
		int p10dp= ToastUtil.dip2px(currentActivity, 10);
		// Adds 10dp of padding on the left, top and right, and none at the bottom.
		contentView.setPadding(p10dp, p10dp, p10dp, 0);
		View brandInfoView = contentView.findViewById(R.id.info_layout);
		// BrandActivity inflates the same layout; here only its tabs are used.
		brandInfoView.setVisibility(View.GONE);
		tabGroup=(MeilaTabGroup)contentView.findViewById(R.id.tab_host_layout);		
		final String[] mTitles = { "按人气", "按好评", "按价格" };
		MeilaTabHostItem tabItem = null;
		
		for (int j = 0, size = mTitles.length; j < size; j++)
		{
			tabItem = new MeilaTabHostItem();
			tabItem.title = mTitles[j];
			if(j==2)
			{
				tabItem.resId=R.drawable.tab_icon_default;
			}
			if (tabGroup != null)
			{
				tabGroup.addData(tabItem);
			}
		}
		tabGroup.setTabImgRes(getTabImageRes(), 2);
		tabGroup.setTabGroupClickListener(tabClickListener);
		productList=(AutoLoadListView)findViewById(R.id.product_list);
		listView=productList.getRefreshableView();
		productList.setOnRefreshListener(refreshListener);
		productList.setAutoLoadListener(autoLoadListener);
		// 添加头部
		listView.addHeaderView(contentView);
		// The header is added before setAdapter, as older ListView versions require.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BrandProductItemClickListener(this));
	}
	
	public void doSearch(int king)
	{
		// Tab indices outside 0 to 2 are ignored, matching the three-slot arrays.
		if(king<0||king>2)
			return;
		// A refresh replaces a running load of a later page of the same tab.
		if(loadingByTab[king]&&pageIndices[king]==0&&searchTasks[king]!=null&&searchTasks[king].requestOffset!=0)
		{
			// Example: tab 1 is loading a request with offset 20 while pageIndices[1] is 0. The
			// task is cancelled and the flag cleared, so the first-page load below can start.
			searchTasks[king].cancel(true);
			loadingByTab[king] = false;
		}
		// Any other call while the tab is loading is dropped, so auto-load cannot start a second
		// request for the same tab.
		if(loadingByTab[king])
			return;
		loadingByTab[king] = true;
		searchTasks[king] = new BrandProductSearchTask(this, king);
		searchTasks[king].execute();
	}	
	/**
	 * Holds one task per tab; the cancel check in doSearch reads its requestOffset.
	 */
	BrandProductSearchTask[] searchTasks = new BrandProductSearchTask[3];
	
	int getTabImageRes()
	{
		int res=R.drawable.tab_icon_default;
		// Only the price tab shows the direction; other tabs always get the default icon.
		if(currentTab==2)
		{
			if(sortDirection==ProductListSortDirection.up)
			{
				res=R.drawable.tab_icon_ascending;
			}
			else
			{
				res=R.drawable.tab_icon_descending;
			}
		}
		else
		{
			if(sortDirection==ProductListSortDirection.up)
			{
				res=R.drawable.tab_icon_default;
			}		
			else
			{
				res=R.drawable.tab_icon_default;
			}
		}
		return res;
	}
	
	void switchTab(int i)
	{
		// Re-selecting tab 0 or 1 does nothing; tab 2 is let through so that a second tap can flip
		// the direction.
		if(currentTab==i&&i!=2)
			return;
		boolean isCurrent=(i==currentTab);
		currentTab=i;
		switch(i)
		{
		case 0:
			// Tabs 0 and 1 leave sortDirection untouched, so returning to the price tab keeps the
			// last direction chosen there.
			sortType = SortType.popular;
			doSearch(currentTab);
			break;
			
		case 1:
			sortType = SortType.star;
			doSearch(currentTab);
			break;
		case 2:
			sortType = SortType.price;
			// tapping the price tab again toggles the sort direction
			if(isCurrent)
			{
				// Example: price is sorted up and price is tapped again, so the direction becomes
				// down and the page index 0, and the search starts over from the first page.
				sortDirection=(sortDirection==ProductListSortDirection.up?ProductListSortDirection.down:ProductListSortDirection.up);
				pageIndices[currentTab]=0;
			}
			doSearch(currentTab);
			break;
		}
		// The price tab icon depends on currentTab and sortDirection, so it is reset after every
		// switch.
		tabGroup.setTabImgRes(getTabImageRes(), 2);
	}	
}
