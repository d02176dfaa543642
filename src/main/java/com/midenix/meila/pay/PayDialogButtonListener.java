/*
 * Button action for BasePay's retry dialog. After more than one server check it opens a chat with
 * customer service; otherwise it posts message 68 with the saved payResult to start another check.
 */
package com.midenix.meila.pay;

import android.view.View;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.user.chat.ChatContentActivity;

class PayDialogButtonListener implements PopViewDialog.BtnClickCallback{
    final BasePay payManager;

    PayDialogButtonListener(BasePay payManager){
        this.payManager=payManager;
    }

    @Override
    public void onBtnClick(View v) {
        if(payManager.retryCount>1){
            payManager.activity.startActivity(ChatContentActivity.getStartActIntent(payManager.activity, MeilaConst.getMeigouUserSlug(),"示例客服", false));
        }
        else{
            payManager.handler.sendMessage(payManager.handler.obtainMessage(68, payManager.payResult));
        }
    }
}
