/*
 * Click handler for one product in an appraise report; it opens the product detail screen using
 * the slug of the wrapped product.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseReportProduct;
import com.midenix.meila.product.ProductDetailActivity;

class AppraiseDetailProductClickListener implements View.OnClickListener{
    AppraiseDetailActivity activity;
    AppraiseReportProduct product;

    AppraiseDetailProductClickListener(AppraiseDetailActivity activity, AppraiseReportProduct product){
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // product.product must be non-null when clicked, because getSlug() is called on it with no
        // check.
        activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, product.product.getSlug()));
    }
}
