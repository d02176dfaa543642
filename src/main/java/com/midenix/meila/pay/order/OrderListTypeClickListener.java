/*
 * Routes clicks on the order list header. The back icon leaves the screen, and the five type
 * buttons, in order, select tab ids 1001 to 1005. Views with any other id are ignored.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.R;

class OrderListTypeClickListener implements View.OnClickListener{
    final PayOrderListActivity activity;
    OrderListTypeClickListener(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;

            // Tabs 1001 and 1005 are the two that OrderListStatusReceiver treats specially when an
            // order's status changes.
            case R.id.btn_type1:
                activity.selectTab(1001);
                break;

            case R.id.btn_type2:
                activity.selectTab(1002);
                break;

            case R.id.btn_type3:
                activity.selectTab(1003);
                break;

            case R.id.btn_type4:
                activity.selectTab(1004);
                break;

            case R.id.btn_type5:
                activity.selectTab(1005);
                break;

            default:
                break;
        }
    }
}
