/*
 * Item-click handler for the homepage category strip: it looks up the tapped entry in the owner
 * adapter's list, either jumps to the all-categories page or hands a category tag to the owner's
 * listener, then logs the click.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.CategoryItemInHomepage;
import com.midenix.meila.bean.CategoryTagItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final HomeCategoryAdapter owner;

	CategoryItemClickListener(HomeCategoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The size check ignores taps past the end of the list, e.g. position 5 when only 5
		// entries exist.
		if (owner.categories != null && owner.categories.size() > position) {
			CategoryItemInHomepage tag = owner.categories.get(position);

			// The label is compared without regard to case; a productcategory entry triggers the
			// jump and skips the tag listener.
			if (MeilaJump.JumpLabel.productcategory.toString().equalsIgnoreCase(tag.label))
				MeilaJump.jump(owner.activity, null, tag.label); // 跳到全部分类
			else if (owner.itemClickListener != null)
			{
				CategoryTagItem item = new CategoryTagItem();
				item.title = tag.title;
				item.data = tag.data;
				item.label=CategoryTagItem.LABEL_category;
				owner.itemClickListener.onCategoryTagClick(item);
			}

			if (tag != null) {
				try {
					StatFunctions.log_click_paihangbang_chanpinfenlei(tag.label, tag.data);
				} catch (Exception e) {
					LogUtil.e(owner.logTag, e.getMessage());
				}
			}
		}
	}
}
