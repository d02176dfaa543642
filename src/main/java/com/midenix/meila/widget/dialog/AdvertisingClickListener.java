/*
 * Handles taps inside an AdvertisingDialog. A tap on the ad image with usable jump data logs stat
 * code 1 and calls MeilaJump.jump, but only when the context is an Activity, then closes the
 * dialog. A tap on the dismiss icon just closes it.
 */
package com.midenix.meila.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;

class AdvertisingClickListener implements View.OnClickListener{
	final AdvertisingDialog dialog;
	AdvertisingClickListener(AdvertisingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.iv_ad_image:
            // With no message, or with null or empty jump_data, an image tap does nothing and the
            // dialog stays open.
            if(dialog.message != null && !TextUtils.isEmpty(dialog.message.jump_data)){
            	if(dialog.context instanceof Activity){
            		Activity activity = (Activity) dialog.context;
            	    StatFunctions.log_click_adpop_button(1L);//1表示点击图片
            		MeilaJump.jump(activity, dialog.message.jump_data,dialog.message.jump_label);
            	}
                // Runs even when the context is not an Activity, so the dialog still closes
                // without jumping.
                dialog.dismiss();
            }
            break;

        case R.id.iv_dismiss:
            dialog.dismiss();
            break;

        default:
            break;
    }
		
	}
}
