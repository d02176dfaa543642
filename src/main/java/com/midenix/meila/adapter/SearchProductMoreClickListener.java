/*
 * Opens ProductSearchActivity for the searchKeyword held by SearchResultProductAdapter, read when
 * the tap happens, and pairs the start with a slide_left_in entry and a fade_out exit.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.product.ProductSearchActivity;

class SearchProductMoreClickListener implements View.OnClickListener {
	final SearchResultProductAdapter adapter;

	SearchProductMoreClickListener(SearchResultProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.startActivity(ProductSearchActivity.getStartActIntent(adapter.activity, adapter.searchKeyword));
		// When the activity is embedded in a parent group, the transition is applied on the parent
		// so the animation takes effect.
		if (adapter.activity.getParent() !=null) {
			adapter.activity.getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
		} else {
			adapter.activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
		}
	}
}
