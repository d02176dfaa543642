/*
 * Routes header clicks in the seller order list. Each of the five tab buttons calls switchTab with
 * a code from 1001 to 1005 and then setMargins with the matching index 0 to 4. The left icon calls
 * back, and any other view id is ignored.
 */
package com.midenix.meila.c2c.seller;

import android.view.View;

import com.midenix.meila.R;

class SellerOrderListTabListener implements View.OnClickListener {
    final SellerOrderListActivity activity;

    SellerOrderListTabListener(SellerOrderListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_type1:
                activity.switchTab(1001);
                activity.setMargins(0);
                break;
            case R.id.btn_type2:
                activity.switchTab(1002);
                activity.setMargins(1);
                break;
            case R.id.btn_type3:
                activity.switchTab(1003);
                activity.setMargins(2);
                break;
            case R.id.btn_type4:
                activity.switchTab(1004);
                activity.setMargins(3);
                break;
            case R.id.btn_type5:
                activity.switchTab(1005);
                activity.setMargins(4);
                break;
            case R.id.left_iv:
                activity.back();
                break;
            default:
                break;
        }
    }
}
