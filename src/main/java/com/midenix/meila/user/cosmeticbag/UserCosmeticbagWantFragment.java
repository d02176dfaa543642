/*
 * Shows a paged list of the products a user has marked as wanted, built like the used-bag
 * fragment. onCreateView reads the user slug, name and MengZhu flag from the arguments, builds the
 * products list and WantProductAdapter, wires the views and starts the first load. getList runs
 * WantListLoadTask when no load is in progress; deletes go through WantDeleteCallback, a
 * confirmation dialog and WantDeleteTask, and addProduct runs WantAddTask. No broadcast receiver
 * is registered here.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WantProductAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserCosmeticbagWantFragment extends BaseCosmeticbagFragment
{
    public final String logTag = "UserCosmeticbagWantFragment";

    String userSlug;
    String userName;
    AutoLoadListView autoLoadListView;
    private ListView innerListView;
    View addButton;
    
    List<SearchResultProduct> products;
    WantProductAdapter adapter;
    
    /**
     * Both branches give 10, so the page size is the same in debug and release.
     */
    public int pageSize = AppConfig.isDebug() ? 10 : 10;
    int lastLoadCount = pageSize;
    private int pageIndex = 0;
    public int totalCount = 0;
    /**
     * Set by getList and cleared only at the end of WantListLoadTask.applyResult, which keeps page
     * loads from overlapping.
     */
    boolean isLoading;
    boolean isMengZhu = false;
    boolean isLocal = false;
    
    WantProductAdapter.WantDeleteListener itemDeleteCallback = new WantDeleteCallback(this);

    

    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) 
	{
	    View layout = inflater.inflate(R.layout.fragment_user_cosmetic, null);

	    Bundle args = getArguments();
	    userSlug = args.getString("user slug");
	    userName = args.getString("user name");
	    isMengZhu = args.getBoolean("MengZhu");
	    isLocal = User.isLocalUser(userSlug);
	    if(isLocal)
	    	userName = null;
	    
	    products = new ArrayList<SearchResultProduct>();
	    adapter = new WantProductAdapter(activityGroup, products, itemDeleteCallback);
	    // Delete buttons are enabled only when the slug belongs to the local user.
	    adapter.showDelete = User.isLocalUser(userSlug);
	    
		initViews(layout,isLocal);
		getList();
		
		return layout;
	}

	@Override
	public void getList()
	{
		if(!isLoading)
		{
			isLoading = true;
			// The task keeps its own copy of the offset, so later changes do not affect a running
			// load.
			int pageIndex = getPageIndex();
			new WantListLoadTask(this,pageIndex).execute();
		}
	}
	
    private void initViews(View layout,boolean local)
    {
    	this.initNullDataView(layout,local,false);
    	addButton = layout.findViewById(R.id.add);
    	addButton.setOnClickListener(clickListener);
    	addButton.setVisibility(View.GONE);
    	
    	autoLoadListView = (AutoLoadListView) layout.findViewById(R.id.list_lv);
    	
    	innerListView = autoLoadListView.getRefreshableView();
        innerListView.setAdapter(adapter);
        autoLoadListView.onAutoLoadComplete(false);
        autoLoadListView.setOnRefreshListener(new WantRefreshListener(this));
        autoLoadListView.setAutoLoadListener(new WantAutoLoadListener(this));
    }
    
    /**
     * Swaps the list and the empty-state view: show hides the list and shows nullDataView, and
     * false does the reverse. If either view is null, it returns without changing anything.
     */
    @Override
    public void showNullDataView(boolean show,AutoLoadListView listView)
    {
    	LogUtil.d(logTag, "=============================showNullDataView isShow:"+show);    		
    		
    	if(nullDataView == null || listView == null)
    		return;
    	
    	if(show)
    	{
    		listView.setVisibility(View.GONE);
    		nullDataView.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		nullDataView.setVisibility(View.GONE);
    		listView.setVisibility(View.VISIBLE);
    	}
    }
    

    void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    int getPageIndex()
    {
        return pageIndex;
    }
    
	void deleteProduct(int position)
	{
		try {
			// An out-of-range position throws here, is caught and logged, and neither the dialog
			// nor the task starts.
			String slug = products.get(position).slug;
			activityGroup.showProgressDlg();
			new WantDeleteTask(this,slug,position).execute();
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	/**
	 * Reloads the list from its first row.
	 */
	void loadHeader()
	{
		// With offset 0, WantListLoadTask clears the old rows when the page arrives.
		setPageIndex(0);
		getList();
	}

	void addProduct(SearchResultProduct product)
	{
		// Unlike getList, this has no in-progress check, so each call starts a new WantAddTask.
		activityGroup.showProgressDlg();
		new WantAddTask(this, product).execute();
	}

    public void toldStatusChanged()
    {
    	// Uses the same action as the used fragment, so listeners get one change signal for both
    	// lists.
    	activityGroup.sendBroadcast(new Intent("ProductDetailActivity.ACTION_USERCOSMETICBAG_CHANGED"));
    }
}
