/*
 * Routes clicks on the product list screen by view id: the overlay area closes the brand filter,
 * the brand tab and select row toggle it, and the to-top button jumps the inner list to its first
 * row.
 */
package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.R;

/**
 * 商品列表界面点击监听器
 */
class ProductListClickListener implements View.OnClickListener{
	final MProductListActivity activity;
	ProductListClickListener(MProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_contactview: // 隐藏筛选界面
			// All four views must exist; closing puts the down arrow back on the brand tab, with
			// bounds set first because setCompoundDrawables draws with the bounds already on the
			// drawable.
			if (activity.filterView != null && 
					activity.contactLayout != null && 
					activity.arrowDownIcon != null && 
					activity.brandTab != null) {
				// 隐藏整个布局
				activity.filterView.setVisibility(View.GONE);
				activity.contactLayout.setVisibility(View.GONE);
				activity.arrowDownIcon.setBounds(0, 0, activity.arrowDownIcon.getIntrinsicWidth(), activity.arrowDownIcon.getIntrinsicHeight());
				activity.brandTab.setCompoundDrawables(null, null, activity.arrowDownIcon, null);				
			}
			break;
			
		case R.id.tv_tab_brand:
		case R.id.ll_select: // 品牌筛选
			activity.toggleFilter();
			break;

		case R.id.to_top_iv: // 滑动到初始位置 
			if (activity.innerListView != null) {
				activity.innerListView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}

}
