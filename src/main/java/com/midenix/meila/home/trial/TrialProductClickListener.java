/*
 * Click handler bound to one product of a trial. A click opens that product's detail screen by its
 * slug.
 */
package com.midenix.meila.home.trial;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

class TrialProductClickListener implements View.OnClickListener
{
    final TrialDetailActivity activity;
    final SearchResultProduct product;
    
    TrialProductClickListener(TrialDetailActivity act, SearchResultProduct product)
    {
        this.activity = act;
        // The product is fixed at construction, so each product view needs its own listener
        // instance.
        this.product = product;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity,
                product.getSlug()));
    }

}
