/*
 * Routes clicks on the order confirmation screen to the activity: back, address choice, seller
 * profile, quantity steps, the coin toggle and submission. Quantity and coin clicks change the
 * activity's checkDetail and useCoin fields directly, then redraw through bindGoods or
 * refreshTotal. Submission is passed to the activity's handler as message 63. Clicks on any other
 * view id do nothing.
 */
package com.midenix.meila.pay.order;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.pay.address.AddressInputActivity;
import com.midenix.meila.pay.address.AddressManageActivity;
import com.midenix.meila.util.ToastUtil;

/**
 * 下单点击响应事件
 * 
 * 
 */
class PayOrderCheckClickListener implements View.OnClickListener {

    /**
     * The listener reads and writes this activity's fields directly, relying on package access.
     */
    final PayOrderCheckActivity activity;
    PayOrderCheckClickListener(PayOrderCheckActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.back();
            break;

        case R.id.pay_address_fit_ll: // 选择地址
            // With no saved address (null, or an empty slug) the input screen opens to create one;
            // otherwise the manage screen opens. Each uses its own request code, so the result can
            // be told apart when it returns.
            if (activity.postAddr == null || TextUtils.isEmpty(activity.postAddr.slug)) {
                activity.currentActivity.startActivityForResult(AddressInputActivity.getStartActIntent(activity.currentActivity,
                        null), 1008);
            } else {
                activity.currentActivity.startActivityForResult(
                        AddressManageActivity.getStartActIntent(activity.currentActivity),
                        1001);
            }
            break;

        case R.id.seller_info_rl:
            if (activity.checkDetail != null) {
                activity.jumpToOtherUserInfoShow(activity.checkDetail.seller_user);
            }
            break;

        case R.id.pay_piece_reduce_tv: // 减
            if (activity.checkDetail != null && activity.checkDetail.sub_ware != null) {
                // Keeps the quantity at 1 or more: at buy_count 1 the test 0 >= 1 fails and
                // nothing changes.
                if (activity.checkDetail.sub_ware.buy_count - 1 >= 1) {
                    activity.checkDetail.sub_ware.buy_count--;
                    activity.bindGoods(activity.checkDetail);
                }
            }
            break;

        case R.id.pay_piece_add_tv: // 加
            if (activity.checkDetail != null && activity.checkDetail.sub_ware != null) {
                int expectBuyCount = activity.checkDetail.sub_ware.buy_count + 1;
                // A limit or stock of 0 or less means no cap. The limit is checked first: with
                // limit_count 2, left_count 1 and buy_count 1, the expected 2 passes the limit but
                // exceeds the stock, so the stock toast shows.
                if (activity.checkDetail.limit_count > 0 && expectBuyCount > activity.checkDetail.limit_count) {
                    ToastUtil.displayToast(activity.currentActivity, "每人限购"+activity.checkDetail.limit_count+"件哦~");
                } else if (activity.checkDetail.sub_ware.left_count > 0 && expectBuyCount > activity.checkDetail.sub_ware.left_count) {
                    ToastUtil.displayToast(activity.currentActivity, "没那么多货了啦~");
                } else {
                    activity.checkDetail.sub_ware.buy_count++;
                    activity.bindGoods(activity.checkDetail);
                }
            }
            break;

        case R.id.iv_use_coin:
            if (activity.useCoin) {
                activity.useCoinIv.setBackgroundResource(R.drawable.address_normal);
                activity.useCoin = false;
            } else {
                activity.useCoinIv.setBackgroundResource(R.drawable.address_selected);
                activity.useCoin = true;
            }
            // Runs in both branches, after useCoin has been updated.
            activity.refreshTotal(activity.checkDetail);

            break;

        case R.id.pay_ok_btn:
            // The order is not placed here; the handler receives the message and does the work.
            activity.handler.sendEmptyMessage(63);
            break;
        }

    }

}
