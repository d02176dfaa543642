/*
 * Handles taps on the sort tab bar: it picks a sort type for the tapped position, resets paging,
 * closes an open brand filter and reloads the list through the list controller. Nothing happens
 * when the tab group is missing.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.widget.MeilaTabGroup;

/**
 * 商品列表界面标签栏监听器
 */
class ProductListTabGroupListener implements MeilaTabGroup.TabClickListener {
	final MProductListActivity activity;
	ProductListTabGroupListener(MProductListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(View parent, View v, int position) {
		// tab被点击时切换
		if (activity.tabGroup != null) {
			activity.tabGroup.switchTab(position);
			// Positions 0 and 1 reset the price tab's icon at index 2 to its neutral image;
			// position 2 flips between ascending and descending, e.g. price_asc becomes price_desc
			// and any other sort becomes price_asc.
			switch (position) {
			case 0: // 综合
				activity.sortType = "all";
				activity.offset = 0;
				activity.tabGroup.setTabImgRes(R.drawable.search_icon_sequence_default, 2); // 价格时的Image改变
				break;
			case 1:	 // 销量
				activity.sortType = "sale_desc";
				activity.offset = 0;
				activity.tabGroup.setTabImgRes(R.drawable.search_icon_sequence_default, 2);
				break;
			case 2:	 // 价格
				activity.offset = 0;
				// sortType must be non-null here, since equalsIgnoreCase is called on it.
				if (activity.sortType.equalsIgnoreCase("price_asc")) {
					activity.sortType = "price_desc";
					activity.tabGroup.setTabImgRes(R.drawable.tab_icon_descending, 2);
				} else {
					activity.sortType = "price_asc";
					activity.tabGroup.setTabImgRes(R.drawable.tab_icon_ascending, 2);
				}
				break;
			default:
				break;
			}
			// 筛选状態下，点击Tab栏需要取消筛选
			if (activity.filterView != null && activity.contactLayout != null && activity.arrowDownIcon != null && activity.brandTab != null) {
				if (activity.contactLayout.getVisibility() == View.VISIBLE) {
					activity.filterView.setVisibility(View.GONE);
					activity.contactLayout.setVisibility(View.GONE);
					activity.arrowDownIcon.setBounds(0, 0, activity.arrowDownIcon.getIntrinsicWidth(), activity.arrowDownIcon.getIntrinsicHeight());
					activity.brandTab.setCompoundDrawables(null, null, activity.arrowDownIcon, null);
				}
			}
			
			// 刷新列表
			if (activity.listController != null) {
				// Cleared before the task starts, so the request runs with the offset of 0 set
				// above and isLoadingMore false.
				activity.isLoadingMore = false;
				activity.listController.getMbuyListTask();
			}
		}
	}

}
