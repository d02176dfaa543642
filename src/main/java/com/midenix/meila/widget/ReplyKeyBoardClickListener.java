/*
 * Dispatches each click on the reply keyboard by view id, reading and writing
 * MeilaKeyBoardLayout.replyState to switch between soft input, the attachment panel and the emoji
 * panel. To open a panel, it first hides the soft input and then posts a ResetFujianRunnable,
 * ToggleFujianRunnable or ShowFaceFujianRunnable on keyBoardLayout.handler 200 ms later.
 * replyState is set before the post, so the runnable acts on the new state. The submit, like and
 * attachment-type buttons act only after their login check passes; they then launch pickers or
 * call the reply and praise listeners.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.home.vtalk.ChooseWareActivity;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.mass.topicpublish.VideoPicker;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ReplyKeyBoardClickListener implements View.OnClickListener {

    final MeilaKeyBoardLayout keyBoardLayout;

    ReplyKeyBoardClickListener(MeilaKeyBoardLayout meilaKeyBoardLayout) {
        keyBoardLayout = meilaKeyBoardLayout;
    }

    public void onClick(View v) {
        LogUtil.d("MeilaKeyBoardLayout", "===================mReplyState4:" + String.valueOf(keyBoardLayout.replyState));
        switch (v.getId()) {
        case R.id.btn_add_adjunct:
            // From ready, the attachment button moves to pinglun_choose; after the delay, the
            // attachment panel is reset and the emoji icon is restored.
            if (keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.ready) {
                keyBoardLayout.replyState = MeilaKeyBoardLayout.ReplyState.pinglun_choose;
                LogUtil.d("MeilaKeyBoardLayout", "replyState1:" + String.valueOf(keyBoardLayout.replyState));
                if (keyBoardLayout.baseActivity != null) {
                    ToastUtil.hideSoftInput(keyBoardLayout.baseActivity);
                }
               keyBoardLayout. handler.postDelayed(new ResetFujianRunnable(this), 200L);
            } else if (keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.pinglun_input || 
                    keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.pinglun_hide_fujian_keep_value || keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.face) {
                // From pinglun_input, pinglun_hide_fujian_keep_value or face, the state also
                // becomes pinglun_choose. The delayed runnable then shows the panel if
                // adjunctHasRelative is set, and resets it otherwise.
                LogUtil.d("MeilaKeyBoardLayout", "replyState2:" + String.valueOf(keyBoardLayout.replyState));
                keyBoardLayout.replyState = MeilaKeyBoardLayout.ReplyState.pinglun_choose;
                if (keyBoardLayout.baseActivity != null) {
                    ToastUtil.hideSoftInput(keyBoardLayout.baseActivity);
                }
                keyBoardLayout.handler.postDelayed(new ToggleFujianRunnable(this), 200L);
            } else if (keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.pinglun_choose) {
                // A second press while choosing closes the panel, restores the add icon and brings
                // back the soft input in pinglun_input.
                LogUtil.d("MeilaKeyBoardLayout", "replyState3:" + String.valueOf(keyBoardLayout.replyState));
                keyBoardLayout.replyState = MeilaKeyBoardLayout.ReplyState.pinglun_input;
                keyBoardLayout.hideFujian();
                keyBoardLayout.btnAddAdjunct.setBackgroundResource(R.drawable.reply_add_bg);
                keyBoardLayout.showSoftInput();
            }
            // Any other state, such as huifu, gives the attachment button no effect; only this log
            // runs.
            LogUtil.d("MeilaKeyBoardLayout", "replyState:" + String.valueOf(keyBoardLayout.replyState));
            break;
        case R.id.btn_add_emoji:
            // The emoji button toggles. From face the state goes back to pinglun_input, and from
            // huifu_face back to huifu; both reopen the soft input and hide adjunctTypeLayout.
            if (keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.face || keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.huifu_face) {
                keyBoardLayout.replyState = keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.face ? MeilaKeyBoardLayout.ReplyState.pinglun_input : MeilaKeyBoardLayout.ReplyState.huifu;
                keyBoardLayout.btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
                keyBoardLayout.adjunctTypeLayout.setVisibility(View.GONE);
                keyBoardLayout.showSoftInput();
            } else {
                // Otherwise, huifu becomes huifu_face and every other state becomes face; for
                // example, pinglun_choose turns to face. The emoji panel then opens after the
                // delay.
                keyBoardLayout.replyState = keyBoardLayout.replyState == MeilaKeyBoardLayout.ReplyState.huifu ? MeilaKeyBoardLayout.ReplyState.huifu_face : MeilaKeyBoardLayout.ReplyState.face;
                if (keyBoardLayout.baseActivity != null) {
                    ToastUtil.hideSoftInput(keyBoardLayout.baseActivity);
                }
                keyBoardLayout.handler.postDelayed(new ShowFaceFujianRunnable(this), 200L);
            }
            break;
        case R.id.et_input_reply:
        	LogUtil.d("MeilaKeyBoardLayout", "===================mReplyState3:" + String.valueOf(keyBoardLayout.replyState));
            // Tapping the input field hands focus handling to the layout, whatever the replyState.
            keyBoardLayout.focusReplyInput();
            break;
        case R.id.btn_reply_submit:
	        // Submit picks its action by replyType: huifu calls doReply and pinglun calls
	        // doPublish. Each needs an activity, a passed login check and a listener; any other
	        // replyType does nothing.
	        if (MeilaKeyBoardLayout.ReplyType.huifu == keyBoardLayout.replyType) {
	            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null) && keyBoardLayout.replyListener != null) {
	                keyBoardLayout.replyListener.doReply();
	            }
	        } else if (MeilaKeyBoardLayout.ReplyType.pinglun == keyBoardLayout.replyType && keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null) && keyBoardLayout.replyListener != null) {
	            keyBoardLayout.replyListener.doPublish();
	        }
            break;
        case R.id.iv_like_loading:
            // Liking checks login through menuHelper instead of baseActivity, so it does not need
            // a baseActivity.
            if (keyBoardLayout.menuHelper != null && keyBoardLayout.menuHelper.checkUserLogin(null) && keyBoardLayout.praiseListener != null) {
                keyBoardLayout.praiseListener.doPraise();
            }
            break;
        case R.id.tv_adjunct_picture:
            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null)) {
                // Opens the picker in only_select_img mode with argument 1. The result returns to
                // baseActivity under request code 100010.
                keyBoardLayout.baseActivity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(keyBoardLayout.baseActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                keyBoardLayout.baseActivity.setStartTopicpublishAnim(keyBoardLayout.baseActivity);
            }
            break;
        case R.id.tv_adjunct_product:
            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null) && keyBoardLayout.productPicker != null) {
               keyBoardLayout. productPicker.jumpToSearchWithCosmeticbag();
            }
            break;
        case R.id.tv_adjunct_ware:
            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null)) {
                // The chosen ware comes back to baseActivity under request code 1019.
                keyBoardLayout.baseActivity.startActivityForResult(ChooseWareActivity.getStartActIntent(keyBoardLayout.baseActivity), 1019);
            }
            break;
        case R.id.tv_adjunct_huati:
            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null)) {
                keyBoardLayout.baseActivity.jumpToUserHuatiList(User.getLocalUser(), true);
            }
            break;
        case R.id.tv_adjunct_vbook:
            if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null)) {
                keyBoardLayout.baseActivity.jumpToVbookChoose();
            }
            break;
        case R.id.tv_adjunct_video:
        	if (keyBoardLayout.baseActivity != null && keyBoardLayout.baseActivity.checkUserLogin(null)) {
            	VideoPicker.goPickVideo(keyBoardLayout.baseActivity);
            }
        	break;
        case R.id.tv_product_switch:
        	try
        	{
        		// The statistics call is wrapped so that any exception is only logged, and the
        		// switch toggle below still runs.
        		StatFunctions.log_click_vtalkdetailv5_flow_product(keyBoardLayout.huatiSlug);
        	}catch(Exception e){
        		LogUtil.d("MeilaKeyBoardLayout", e.getMessage());
        	}
        	// Flips the product switch: in product_open it calls resetProductSwitchStatus(false),
        	// and in any other state resetProductSwitchStatus(true).
        	if(MeilaKeyBoardLayout.ReplyState.product_open == keyBoardLayout.replyState)
        	{
        		keyBoardLayout.resetProductSwitchStatus(false);
        	}
        	else
        	{
        		keyBoardLayout.resetProductSwitchStatus(true);
        	}
        	break;
        }
    }
}
