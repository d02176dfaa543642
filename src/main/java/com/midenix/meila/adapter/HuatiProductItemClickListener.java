/*
 * Reacts to a tap on a product in a topic's product list, choosing its action from the adapter's
 * editMode at tap time rather than when the row was bound. The adapter's operateCallback and
 * callback are also read at tap time, and the stat page name, module and position come from the
 * adapter's fields.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * In edit mode a tap asks the delete listener to remove the product; otherwise it reports the jump
 * and opens product detail.
 */
class HuatiProductItemClickListener implements View.OnClickListener {
    final HuatiProductAdapter adapter;
    final Product product;
    final Activity activity;

    HuatiProductItemClickListener(HuatiProductAdapter adapter, Product product, Activity activity) {
        this.adapter = adapter;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // editMode is read on each tap, so toggling it takes effect without rebinding the rows.
        if (adapter.editMode) {
            if (adapter.operateCallback != null) {
                adapter.operateCallback.doDeleteUsedProduct(product);
            }
        } else {
            // Products without a slug are not opened. product is assumed non-null here.
            if (!TextUtils.isEmpty(product.slug)) {
                // 处理日志统计监听
                if (adapter.callback != null) {
                    // The report is sent before the detail screen starts, using the stat fields
                    // set via setClickStatRes.
                    adapter.callback.onJumpReport(product.slug, adapter.statPageName, adapter.statModule, adapter.statPosition);
                }
                // The intent carries only the product slug, and the activity given to the
                // constructor starts it.
                Intent intent = ProductDetailActivity.getStartActIntent(activity, product.slug);
                activity.startActivity(intent);
            }
        }
    }
}
