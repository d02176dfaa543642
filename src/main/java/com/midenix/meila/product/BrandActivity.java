/*
 * Shows one brand's details above a list of its products, which can be sorted under three tabs:
 * popularity, rating and price. The brand slug comes from the intent's URI path or from its "slug"
 * extra; without one the activity goes back. Each tab index from 0 to 2 owns one slot of
 * resultsByTab, pageIndices and pageSizes. switchTab sets the sort fields and then starts a
 * BrandSearchTask for that tab. BrandLoadTask fetches the brand separately, and bindBrandInfo
 * fills the header from the brand field.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.Brand;
import com.midenix.meila.bean.MeilaTabHostItem;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.MeilaTabGroup;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivityGroup
{
	public enum SortType
	{
		popular,star,price
	}
	
	String brandSlug;
	Brand brand;
	private TextView titleView;
	View contentView;
	ListView listView;
	ProductSearchResultAdapter adapter;
	
	MeilaTabGroup tabGroup;
	
	MeilaTabGroup.TabClickListener tabClickListener=new BrandTabSelectListener(this);
	
	View.OnClickListener backClickListener=new BrandBackClickListener(this);
	
	int currentTab=-1;
	
	enum SortDirection
	{
		up,down
	}
	SortDirection sortDirection=SortDirection.down;
	
	/**
	 * Indexed by tab number 0 to 2, in the same order as the tab titles.
	 */
	List<SearchResultProduct> [] resultsByTab=new List[3];
	int [] pageIndices=new int[3];
	int [] pageSizes=new int[3];
	
	SortType sortType = SortType.popular;
	
	List<SearchResultProduct> visibleProducts=new ArrayList<SearchResultProduct>();
	
	AutoLoadListView productListView;
	
	AutoLoadListView.OnAutoLoadListener autoLoadListener=new BrandLoadMoreListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		// A data URI takes priority over the extra, and its first path parameter is taken as the
		// slug.
		if(!TextUtils.isEmpty(getIntent().getDataString()))
		{
			String params[]=UriUtils.getPathParamsFromDataString(getIntent().getDataString());
			brandSlug=params[0];
		}
		else
		{			
			brandSlug = getIntent().getStringExtra("slug");
		}
		if(TextUtils.isEmpty(brandSlug))
		{
			back();
		}
		else
		{
			for(int i=0;i<3;i++)
			{
				resultsByTab[i]=new ArrayList<SearchResultProduct>();
				pageIndices[i]=0;
				// pageLimit comes from the base class and is the starting page size for every tab.
				pageSizes[i]=pageLimit;
			}
			activityHelper = new BitmapManager(this);
			adapter = new ProductSearchResultAdapter(this, visibleProducts, null);
			initHeader();
			// tabGroup exists only after initHeader, so that call must come first. currentTab
			// starts at -1, so switchTab(0) is not skipped and runs the first search.
			tabGroup.switchTab(0);
			switchTab(0);
			loadBrand();
		}
	}
	
	void initHeader()
	{
		View header=findViewById(R.id.header);
		ImageView backIv=(ImageView)header.findViewById(R.id.left_iv);
		backIv.setOnClickListener(backClickListener);
		titleView = (TextView) header.findViewById(R.id.title_tv);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("");
		
		contentView=View.inflate(currentActivity, R.layout.item_brand_with_tabs, null);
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
		// The direction icon is attached to tab 2 only.
		tabGroup.setTabImgRes(getTabImageRes(), 2);
		tabGroup.setTabGroupClickListener(tabClickListener);
		initListView();
	}
	
	int getTabImageRes()
	{
		int res=R.drawable.tab_icon_default;
		// Only the price tab shows a direction. For example, currentTab 2 with direction up gives
		// the ascending icon, while tabs 0 and 1 get the default icon either way.
		if(currentTab==2)
		{
			if(sortDirection==SortDirection.up)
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
			if(sortDirection==SortDirection.up)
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
			sortType = SortType.popular;
			// Tabs 0 and 1 reset the direction to down, so entering the price tab from either of
			// them always starts descending.
			sortDirection=SortDirection.down;
			doSearch(currentTab);
			break;
		case 1:
			sortType = SortType.star;
			sortDirection=SortDirection.down;
			doSearch(currentTab);
			break;
		case 2:
			sortType = SortType.price;
			// tapping the price tab again toggles the sort direction
			if(isCurrent)
			{
				// Example: price is sorted down and price is tapped again, so the direction
				// becomes up and the page index 0, and the search starts over from the first page.
				sortDirection=(sortDirection==SortDirection.up?SortDirection.down:SortDirection.up);
				pageIndices[currentTab]=0;
			}
			doSearch(currentTab);
			break;
		}
		// Refreshed after every switch because the price icon depends on both currentTab and
		// sortDirection.
		tabGroup.setTabImgRes(getTabImageRes(), 2);
	}
	
	void loadBrand()
	{
		showProgressDlg();
		(new BrandLoadTask(this)).execute();
	}
	
	void bindBrandInfo()
	{
		// Nothing is bound until brand is set.
		if(brand==null)
			return;
		// Falls back to a fixed title when the brand has no name.
		titleView.setText(TextUtils.isEmpty(brand.name)?"品牌详情":brand.name);
		View layout = contentView.findViewById(R.id.info_layout);
		ImageView iv = (ImageView)layout.findViewById(R.id.iv);
    	activityHelper.loadBitmap(iv, brand.img, eventListener, null);
		((TextView)layout.findViewById(R.id.tv1)).setText(brand.name);
		
		TextView tv = (TextView)layout.findViewById(R.id.tv2);
		tv.setText("产        地 : ");
		// The location name is appended only when both the location and its name are present;
		// otherwise just the label remains.
		if (brand.location != null && !TextUtils.isEmpty(brand.location.name))
		{
			tv.append(brand.location.name);
		}
		
		tv = (TextView)layout.findViewById(R.id.tv3);
		tv.setText("产品数量 : " + brand.product_count);
		tv = (TextView)layout.findViewById(R.id.tv4);
		tv.setText("点评数量 : " + brand.comment_count);		
		((TextView) layout.findViewById(R.id.info_tv)).setText(TextUtils.isEmpty(brand.intro) ? "" : brand.intro);
	}
	
	void initListView()
	{
		productListView=(AutoLoadListView)findViewById(R.id.product_list);
		listView=productListView.getRefreshableView();
		productListView.setAutoLoadListener(autoLoadListener);
		// The list starts hidden.
		productListView.setVisibility(View.GONE);
		// 添加头部
		listView.addHeaderView(contentView);
		// The tab header is added before setAdapter, which older ListView versions require for
		// header views.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BrandItemClickListener(this));
	}
	
	public void doSearch(int king)
	{
		// king is the tab index whose results the task loads.
		new BrandSearchTask(this, king).execute();
	}
	
	public static Intent getStartActIntent(Context context,String brandSlug)
	{
		Intent intent=new Intent(context,BrandActivity.class);
		// The slug extra is added only when it is non-empty; without it, onCreate finds no slug
		// and goes back.
		if(!TextUtils.isEmpty(brandSlug))
			intent.putExtra("slug", brandSlug);
		return intent;
	}
}
