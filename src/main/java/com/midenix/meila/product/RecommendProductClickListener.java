/*
 * Opens the detail screen of one recommended product from the similar-products screen, after
 * writing a debug log line and a statistics click event. The product is fixed at construction, so
 * each listener serves one product.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.util.LogUtil;

class RecommendProductClickListener implements View.OnClickListener
{
    final SearchResultProduct product;
    final ProductSimilarProductActivity activity;
    RecommendProductClickListener(ProductSimilarProductActivity activity,SearchResultProduct product){
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        String slug = product.getSlug();
        LogUtil.d(activity.tag, "log_click_productdetailv4_recommendproduct");
        StatFunctions.log_click_productdetailv4_recommendproduct();
        Intent i = ProductDetailActivity.getStartActIntent(activity.currentActivity, slug);
        activity.startActivity(i);
    }
}
