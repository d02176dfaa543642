/*
 * Click handler for the product label; it opens the product detail screen for the product attached
 * to the row's photo.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowItem;
import com.midenix.meila.product.ProductDetailActivity;

/** 產品點擊事件監聽器 */
class ShowProductClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowItem item;
	ShowProductClickListener(ShowListAdapter owner,ShowItem item){
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// Reads item.photo.product.slug at click time; the adapter attaches this listener only
		// when that slug is non-empty.
		owner.activity.startActivity(ProductDetailActivity.getStartActIntent(owner.activity, item.photo.product.slug));
	}
}
