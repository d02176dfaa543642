/*
 * Handles a tap on one grid cell of the category list: it builds a category tag from the tree
 * node's fields, records two statistics events, then passes the tag to the enclosing list
 * adapter's item callback if one is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.util.LogUtil;

class CategoryItemClickHandler implements View.OnClickListener {
	final CategoryListAdapter.CategoryGridAdapter adapter;
	final CategoryTree tree;

	CategoryItemClickHandler(CategoryListAdapter.CategoryGridAdapter adapter, CategoryTree tree) {
		this.adapter = adapter;
		this.tree = tree;
	}

	@Override
	public void onClick(View v) {
		CategoryTagItem tag = new CategoryTagItem();
		tag.title = tree.n;
		tag.data = tree.s;
		tag.label = CategoryTagItem.LABEL_category;

		// log_click_productindexv4_category
		try {
			LogUtil.d(adapter.outer.logTag, "log_click_productindexv4_category");
			StatFunctions.log_click_productindexv4_category(tree.n);
		} catch (Exception e) {
			LogUtil.e(adapter.outer.logTag, e.getMessage());
		}

		// log_click_productindex_category
		StatFunctions.log_click_productindex_category(1L, tag.title, tag.label, tag.data);

		if (adapter.outer.itemCallback != null)
			adapter.outer.itemCallback.onCategoryItemClick(tag);
	}
}
