/*
 * Routes clicks on the seller's order detail screen: back, a status button whose action depends on
 * the order's numeric status, a deliver entry and a change-address entry. Each branch except back
 * opens another screen with the activity's orderDetail. The modify screen from the status button
 * and the address screen are started for a result, so their replies return to the activity under
 * request codes 10010 and 10011.
 */
package com.midenix.meila.c2c.seller;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.pay.address.AddressInputActivity;
import com.midenix.meila.pay.order.WareCommentActivity;
import com.midenix.meila.webView.WebViewActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final SellerOrderDetailActivity activity;

    OrderDetailClickListener(SellerOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
            case R.id.order_status_btn:
                // With no order loaded yet, the status button does nothing.
                if (this.activity.orderDetail != null) {
                    switch (this.activity.orderDetail.status) {
                        // Status 0 opens OrderInfoModifyActivity in mode 101 and waits for its
                        // result.
                        case 0:
                            this.activity.startActivityForResult(OrderInfoModifyActivity.getStartActIntent(this.activity.currentActivity, this.activity.orderDetail, 101), 10010);
                            break;
                        // Status 21 opens the order's express_url in a web view, only when the
                        // order carries one.
                        case 21:
                            if (!TextUtils.isEmpty(this.activity.orderDetail.express_url)) {
                                this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, this.activity.orderDetail.express_url, null));
                            }
                            break;
                        // Statuses 31 and 41 share one branch that opens WareCommentActivity, only
                        // when the order has a trade_no; any other status falls to the default and
                        // does nothing.
                        case 31:
                        case 41:
                            if (!TextUtils.isEmpty(this.activity.orderDetail.trade_no)) {
                                this.activity.startActivity(WareCommentActivity.getStartActIntent(this.activity.currentActivity, this.activity.orderDetail, true));
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.order_status_deliver:
                // Unlike the status button, this opens the same screen in mode 102 with plain
                // startActivity, so no result comes back.
                this.activity.startActivity(OrderInfoModifyActivity.getStartActIntent(this.activity.currentActivity, this.activity.orderDetail, 102));
                break;
            case R.id.order_status_changeaddress:
                // Passes the order's trade_no and address, plus a fixed title shown on the address
                // screen.
                this.activity.startActivityForResult(AddressInputActivity.getStartActIntent(this.activity.currentActivity, this.activity.orderDetail.trade_no, this.activity.orderDetail.address, "修改收货信息"), 10011);
                break;
        }
    }
}
