/*
 * Routes clicks in the seller center to back, publishing, commodity management, the orders web
 * page and the income web page. Each screen is opened with plain startActivity, so none returns a
 * result here.
 */
package com.midenix.meila.c2c.seller;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class SellerCenterClickListener implements View.OnClickListener {
    final SellerCenterActivity activity;

    SellerCenterClickListener(SellerCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
            case R.id.publish_commodity_ll:
                // Builds the intent from the activity itself, while the other entries use
                // currentActivity.
                this.activity.startActivity(PublishCommodityActivity.getStartActIntent(this.activity));
                break;
            case R.id.commodity_manager_ll:
                this.activity.startActivity(SellerWareActivity.getStartActIntent(this.activity.currentActivity));
                break;
            case R.id.order_manager_ll:
                // Sets needReload on the activity before opening the orders page, which is given
                // as a relative path.
                this.activity.needReload = true;
                this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/m/seller/orders/", "我的订单"));
                break;
            case R.id.my_income_ll:
                // The income page needs sellerInfo for its income_url, so until sellerInfo is
                // loaded this entry does nothing.
                if (this.activity.sellerInfo != null) {
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, this.activity.sellerInfo.income_url, "我的收入"));
                }
                break;
            default:
                break;
        }
    }
}
