/*
 * Opens the product detail screen for a tapped collected product, using the product's slug.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

class UserCollectsProductItemClickListener
    implements ProductSearchResultAdapter.ProductClickListener
{
    final UserCollectsProductActivity activity;

    UserCollectsProductItemClickListener(UserCollectsProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(SearchResultProduct product)
    {
        // A null product is ignored. The activity's activity field serves as both the intent
        // context and the starter.
        if(product != null)
            activity.activity.startActivity(ProductDetailActivity.getStartActIntent(activity.activity, product.slug));
    }
}
