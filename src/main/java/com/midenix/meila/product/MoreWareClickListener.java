/*
 * Logs a statistics click event, then opens the list of wares on sale for the product shown on the
 * shop info screen, identified by the product's slug.
 */
package com.midenix.meila.product;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;

class MoreWareClickListener implements View.OnClickListener
{
    final ProductShopInfoActivity activity;
    MoreWareClickListener(ProductShopInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        StatFunctions.log_click_productdetailv4_moreware();
        Intent i = WareOnSaleListActivity.getStartActIntent(activity.currentActivity,activity.product.slug);
        activity.startActivity(i);
    }
}
