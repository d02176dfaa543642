/*
 * Opens the search result screen for a tapped category tag, building the intent through
 * SearchResultActivity.getStartActIntent with the activity's currentActivity as context.
 */
package com.midenix.meila.product.classifylist;

import android.content.Intent;

import com.midenix.meila.adapter.CategoryListAdapter;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.product.SearchResultActivity;

class CategoryItemClickListener implements CategoryListAdapter.OnCategoryItemClickListener
{
	final CategoryListActivity activity;
	CategoryItemClickListener(CategoryListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCategoryItemClick(CategoryTagItem item)
	{
		// A null item starts nothing.
		if(item!=null)
        {
        	Intent intent = SearchResultActivity.getStartActIntent(activity.currentActivity,item);
   	 		activity.startActivity(intent);
        }
	}
}
