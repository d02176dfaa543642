/*
 * Routes clicks on the on-sale list screen: the back icon calls back(), the to-top icon calls
 * postLoadDelayed(), and other views are ignored.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class WareOnSaleClickListener implements View.OnClickListener {
    final WareOnSaleListActivity activity;

    WareOnSaleClickListener(WareOnSaleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.to_top_iv:
                activity.postLoadDelayed();
                break;
            default:
                break;
        }
    }
};
