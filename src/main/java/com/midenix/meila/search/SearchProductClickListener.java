/*
 * Opens the product detail screen for a product tapped in the search results, using the result
 * fragment's hosting activity to start it.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

class SearchProductClickListener implements ProductSearchResultAdapter.ProductClickListener {
    final SearchResultMultipleFragment fragment;
    SearchProductClickListener(SearchResultMultipleFragment frag){
        fragment = frag;
    }

    @Override
    public void onClick(SearchResultProduct p)
    {
        // The slug is what the detail intent is built from, so a null product or one without a
        // slug is ignored.
        if (p != null && !TextUtils.isEmpty(p.slug))
            fragment.activity.startActivity(ProductDetailActivity.getStartActIntent(fragment.activity, p.slug));
    }
}
