/*
 * Row click handler for the want-product list. Each row gets its own instance holding the adapter
 * and that row's search result, and a click starts the detail screen through the adapter's
 * activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * Opens the product detail screen for one search result, resolved by the product's slug when the
 * row is clicked.
 */
class WantProductRowClickListener implements View.OnClickListener
{
  final WantProductAdapter adapter;
  final SearchResultProduct product;

  /**
   * The product is captured when the row is bound, so a recycled row needs a new listener or it
   * opens the previous product.
   */
  WantProductRowClickListener(WantProductAdapter adapter, SearchResultProduct product)
  {
    this.adapter = adapter;
    this.product = product;
  }

  public void onClick(View view)
  {
    // Uses the adapter's activity both as the Intent context and as the launcher, so the adapter
    // must hold a live activity.
    this.adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(this.adapter.activity, this.product.getSlug()));
  }
}
