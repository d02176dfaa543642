/*
 * Opens SearchResultActivity for a tapped category tag, with the tag sent as the intent's "data"
 * extra; a null tag does nothing.
 */
package com.midenix.meila.product;

import com.midenix.meila.adapter.HomeCategoryAdapter;
import com.midenix.meila.bean.CategoryTagItem;

class CategoryTagClickListener implements HomeCategoryAdapter.OnCategoryTagClickListener
{
	final ClassifyActivity activity;
	CategoryTagClickListener(ClassifyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCategoryTagClick(CategoryTagItem data) 
	{
		if (data != null) 
		{
			activity.startActivity(SearchResultActivity.getStartActIntent(activity.currentActivity, data));
		}
	}
}
