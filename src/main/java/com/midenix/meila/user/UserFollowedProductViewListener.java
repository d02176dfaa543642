/*
 * Opens product detail for one ClubProduct fixed when the listener is built, so each clicked view
 * needs its own listener. The current activity is used to build and start the intent.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.product.ProductDetailActivity;

class UserFollowedProductViewListener
    implements android.view.View.OnClickListener
{
    final UserFollowedProductDetailActivity activity;
    final ClubProduct product;

    UserFollowedProductViewListener(UserFollowedProductDetailActivity activity, ClubProduct product)
    {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view)
    {
        activity.currentActivity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, product.product.slug));
    }
}
