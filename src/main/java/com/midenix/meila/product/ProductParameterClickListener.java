/*
 * Click handler for the product parameter screen that dispatches on the clicked view's id. The
 * title layout toggles the extra detail, and the ingredients text opens the ingredient detail.
 * Each branch first logs a statistics event and catches and logs any failure. Clicks on any other
 * view do nothing.
 */
package com.midenix.meila.product;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class ProductParameterClickListener implements View.OnClickListener {
    final ProductParameterActivity activity;

    ProductParameterClickListener(
            ProductParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                try {
                    LogUtil.d(activity.simpleClassName, "log_click_productdetailv4_moredetail");
                    StatFunctions.log_click_productdetailv4_moredetail();
                } catch (Exception ex) {
                    LogUtil.e(activity.simpleClassName, ex.getMessage());
                }
                // Reached even when the statistics call threw, because the catch block only logs.
                activity.toggleMore();
                break;
            case R.id.tv_product_ingredients:
                try {
                    LogUtil.d(activity.simpleClassName, "log_click_productdetailv4_ingredient");
                    StatFunctions.log_click_productdetailv4_ingredient();
                } catch (Exception ex) {
                    LogUtil.e(activity.simpleClassName, ex.getMessage());
                }
                activity.openIngredientsDetail();
                break;
        }
    }
}
