/*
 * Routes every tap on the order detail screen. Seller and chat actions use the first ware's
 * seller, link actions open web pages from URLs on the order, and the two bottom buttons act
 * according to the order status. Cancelling and confirming receipt go through a confirmation
 * dialog whose listener posts a message to the activity's handler, which does the work; status 11
 * on the right button posts its message directly.
 */
package com.midenix.meila.pay.order;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.webView.WebViewActivity;

class PayOrderDetailClickListener implements View.OnClickListener{
    final PayOrderDetailActivity activity;
    PayOrderDetailClickListener(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;

            case R.id.seller_info_rl:
                // The seller is taken from the first ware only; an order with no wares, or a ware
                // lacking a seller or user, makes the tap do nothing.
                if((activity.orderDetail != null) && (activity.orderDetail.wares != null) && (activity.orderDetail.wares.size() > 0)){
                    WareItem item = activity.orderDetail.wares.get(0);
                    if(item != null && item.seller != null && item.seller.user != null){
                        activity.jumpToOtherUserInfoShow(item.seller.user);
                    }
                }
                break;

            case R.id.chat_iv:
                if((activity.orderDetail != null) && (activity.orderDetail.wares != null) && (activity.orderDetail.wares.size() > 0)){
                    WareItem item = activity.orderDetail.wares.get(0);
                    if(item != null && item.seller != null && item.seller.user != null){
                        // Chat opens with the seller's user slug and the seller name, passing
                        // false as the flag.
                        activity.startActivity(ChatContentActivity.getStartActIntent(activity.currentActivity, 
                                item.seller.user.slug,
                                item.seller.name, false));
                    }
                }
                break;

            case R.id.refund_apply_btn:
                if(activity.orderDetail != null && !TextUtils.isEmpty(activity.orderDetail.refund_url)){
                    // Flags the activity for reload on resume before the refund page opens; no
                    // other branch here sets this flag.
                    activity.needReloadOnResume = true;
                    activity.currentActivity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.orderDetail.refund_url, null));
                }
                break;

            case R.id.pay_check_logistics:
                // Logistics open only for status 21 with an express URL; any other status or an
                // empty URL ignores the tap.
                if((activity.orderDetail != null) && (activity.orderDetail.status == 21))
                {
                    if(!TextUtils.isEmpty(activity.orderDetail.express_url)){
                        activity.currentActivity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, 
                                activity.orderDetail.express_url, null));
                    }
                }
                break;

            case R.id.pay_left_btn:
                if(activity.orderDetail != null) {
                    // Left button: status 0 asks for confirmation in a dialog whose positive
                    // button posts message 65 through CancelOrderDialogListener, status 41 opens
                    // the comment screen, and other statuses do nothing.
                    switch(activity.orderDetail.status) {
                        case 0:
                            if((activity.orderDetail != null) && (activity.orderDetail.status == 0)){
                                // The negative button has no listener, so dismissing the dialog
                                // changes nothing.
                                new AlertDialog.Builder(activity.currentActivity)
                                .setTitle("提示")
                                .setMessage("确定要取消订单吗？\n不可恢复哦！")
                                .setPositiveButton("确定", new CancelOrderDialogListener(this))
                                .setNegativeButton("取消", null)
                                .show();
                            }
                            break;
                            
                        case 41:
                            if(activity.orderDetail != null){
                                activity.startActivity(WareCommentActivity.getStartActIntent(activity.currentActivity, activity.orderDetail, false));
                            }
                            break;

                        default:
                            break;
                    }

                }
                break;

            case R.id.pay_right_btn:
                if(activity.orderDetail != null) {
                    // Right button: status 0 opens payment with true as the flag when a trade
                    // number exists, 11 posts message 66 at once, 21 confirms receipt through a
                    // dialog and message 67, and 31 opens the comment screen if a trade number
                    // exists.
                    switch(activity.orderDetail.status) {
                        case 0:
                            if((activity.orderDetail != null) && !TextUtils.isEmpty(activity.orderDetail.trade_no)){
                                activity.currentActivity.startActivity(PaymentActivity.getStartActIntent(activity.currentActivity, activity.orderDetail, true));
                            }
                            break;

                        case 11:
                            activity.handler.sendEmptyMessage(66);
                            break;

                        case 21:
                            new AlertDialog.Builder(activity.currentActivity)
                            .setTitle("提示")
                            .setMessage("真的收到货了再确认收货哦～\n不然可能财货两空！！")
                            .setPositiveButton("确定", new ConfirmReceiptDialogListener(this))
                            .setNegativeButton("取消", null)
                            .show();
                            break;

                        case 31:
                            if((activity.orderDetail != null) && !TextUtils.isEmpty(activity.orderDetail.trade_no)){
                                activity.currentActivity.startActivity(WareCommentActivity.getStartActIntent(activity.currentActivity, activity.orderDetail, false));
                            }
                            break;

                        default:
                            break;
                    }

                }
                break;

            case R.id.pay_order_share_product:
                // Sharing is skipped while orderDetail is null.
                if(activity.orderDetail != null){
                    activity.doShare();
                }
                break;

            default:
                break;
        }
    }
}
