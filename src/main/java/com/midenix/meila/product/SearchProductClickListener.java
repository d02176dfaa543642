/*
 * Opens the detail screen for a tapped search result: it logs the product's slug, then starts the
 * detail activity from the fragment with an intent built on the fragment's activity group.
 */
package com.midenix.meila.product;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;

class SearchProductClickListener implements ProductSearchResultAdapter.ProductClickListener
{
    final ProductSearchResultShowFragment fragment;

    SearchProductClickListener(ProductSearchResultShowFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SearchResultProduct product)
    {
        if (product != null)
        {// if钩子，避免一个空产品数据引起的crash
            // Logged before navigating; this statistics call has no try block.
            StatFunctions.log_click_productlistsearch_product(product.getSlug());
            fragment.startActivity(ProductDetailActivity.getStartActIntent(fragment.activityGroup, product.getSlug()));
        }
    }
}
