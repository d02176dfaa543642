/*
 * Opens the product detail screen for the activity's productSlug when the buy view is clicked.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.product.ProductDetailActivity;

class UserFollowedProductBuyListener
    implements android.view.View.OnClickListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductBuyListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, activity.productSlug));
    }
}
