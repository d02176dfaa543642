/*
 * Opens the product detail page for a tapped row of the vbook's product list. The slug is taken
 * from activity.products by row position; that is the same list handed to the list adapter in
 * initViews.
 */
package com.midenix.meila.home.vbook;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.product.ProductDetailActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

    // Variables
    final VBookDetailActivity activity;

    // Constructors
    ProductItemClickListener(VBookDetailActivity _act)
    {
        activity = _act;
    }

    // Methods
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String productSlug = activity.products.get(position).getSlug();
        activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, productSlug));
    }
}
