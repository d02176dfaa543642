/*
 * Handles the popup button on the payment screen. After repeated failures it opens a chat with the
 * customer service user; otherwise it posts message 68, carrying callbackData, to the activity's
 * handler.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.pay.PopViewDialog;
import com.midenix.meila.user.chat.ChatContentActivity;

class PaymentPopClickListener implements PopViewDialog.BtnClickCallback {

    final PaymentActivity activity;
    PaymentPopClickListener(PaymentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBtnClick(View v) {
        // A failCount of 2 or more sends the user to chat instead of retrying.
        if (activity.failCount > 1) {
            activity.startActivity(ChatContentActivity.getStartActIntent(activity.currentActivity, MeilaConst.getMeigouUserSlug(),"示例客服", false));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(68, activity.callbackData));
        }
    }
}
