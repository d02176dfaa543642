/*
 * Fetches one page of the user's bag products in the background and merges it into the used
 * fragment on the UI thread. applyResult replaces the list for the first page and appends
 * otherwise, records lastLoadCount and the server total, then refreshes the views and clears
 * isLoading so getList can start the next load.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class UsedListLoadTask extends AsyncTask 
{
	final UserCosmeticbagUsedFragment fragment;
	final int pageIndex;
	UsedListLoadTask(UserCosmeticbagUsedFragment fragment,int pageIndex)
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
		return ServerApi.getProductListInBag(fragment.userSlug, pageIndex, fragment.pageSize);
	}

    @SuppressWarnings("unchecked")
    protected void applyResult(ServerResult result)
	{
		if(result != null && result.ret==0)
		{
		    if(result.obj != null)
			{ 
				List<Cosmeticbag> listLoad = (List<Cosmeticbag>) result.obj;
				// pageIndex holds the number of rows already loaded, so 0 means a fresh load and
				// the old rows are dropped.
				if (pageIndex == 0) {
					// clear old data
					fragment.cosmeticbags.clear();
				}
				
				fragment.lastLoadCount = listLoad.size();
				fragment.cosmeticbags.addAll(listLoad);
		    }
			else
				fragment.lastLoadCount = 0;
			
			// The total is read from obj2, but only when obj3 is also present.
			if(result.obj2 != null && result.obj3 != null)
			{
				fragment.totalCount = (Integer) result.obj2;
				if(fragment.tabTitleCallback != null)
				{
					if(fragment.isMengZhu)
						fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 1);
					else
						fragment.tabTitleCallback.setTabTitle(fragment.totalCount, 0);
				}
			}
		}else
			fragment.lastLoadCount = 0;
		
		// The next request starts after the rows now held, so 20 rows give offset 20.
		fragment.setPageIndex(fragment.cosmeticbags.size());
		// show null data view
		fragment.showBgView(fragment.cosmeticbags, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
		fragment.adapter.notifyDataSetChanged();
		fragment.autoLoadListView.onRefreshComplete();  
		// A full page, 10 rows with pageSize 10, keeps auto-load going; a shorter page or a
		// failure, which sets lastLoadCount to 0, marks the end.
		fragment.autoLoadListView.onAutoLoadComplete(fragment.lastLoadCount >= fragment.pageSize);
		fragment.isLoading = false;
	}
}
