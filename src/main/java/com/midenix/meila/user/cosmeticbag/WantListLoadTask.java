/*
 * Fetches one page of the user's wanted-product collection in the background and merges it into
 * the want fragment on the UI thread. Page 0 replaces the list and later pages append; the total,
 * tab title and views are then refreshed, and isLoading is cleared at the end.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class WantListLoadTask extends AsyncTask 
{
	final UserCosmeticbagWantFragment fragment;
	final int pageIndex;
	WantListLoadTask(UserCosmeticbagWantFragment fragment,int pageIndex)
	{
		super();
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Object[] params) 
	{
		return requestList();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		applyResult((ServerResult) result);
	}

	protected ServerResult requestList(Void... params)
	{
		ServerResult result = null;
		
		// Any exception is logged and replaced by a new ServerResult, so applyResult gets a
		// non-null object whose ret decides whether it counts as success.
		try{
			result = ServerApi.getUserCollectList(fragment.userSlug, pageIndex, fragment.pageSize, UserCollectType.product);
		}catch(Exception e)
		{
			LogUtil.e(fragment.logTag, e.getMessage());
			result = new ServerResult();
		}

		return result;
	}

    @SuppressWarnings("unchecked")
    protected void applyResult(ServerResult result)
	{
		if(result != null && result.ret == 0)
		{
		    if(result.obj != null)
			{ 
				List<SearchResultProduct> listLoad = (List<SearchResultProduct>) result.obj;
				// pageIndex is the count of rows already held, so 0 means a fresh load that
				// replaces the old rows.
				if (pageIndex == 0) 
					fragment.products.clear();
				
				fragment.lastLoadCount = listLoad.size();
				fragment.products.addAll(listLoad);
		    }
			else
				fragment.lastLoadCount = 0;
			
			// Here the total comes from obj3, read only when obj2 is also present.
			if(result.obj2 != null && result.obj3 != null)
			{
				fragment.totalCount = (Integer) result.obj3;
				if(fragment.isMengZhu)
					fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 2);
				else
					fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 1);
			}
		}else
			fragment.lastLoadCount = 0;
		
		// The offset becomes the row count, so 10 rows after the first page make the next request
		// start at 10.
		fragment.setPageIndex(fragment.products.size());
		// show null data view
		fragment.showBgView(fragment.products, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
		fragment.adapter.notifyDataSetChanged();
		fragment.autoLoadListView.onRefreshComplete();
		// If fewer than pageSize rows arrived, such as 7 of 10, or the load failed, auto-load is
		// marked finished.
		fragment.autoLoadListView.onAutoLoadComplete(fragment.lastLoadCount >= fragment.pageSize);
		fragment.isLoading = false;
	}
}
