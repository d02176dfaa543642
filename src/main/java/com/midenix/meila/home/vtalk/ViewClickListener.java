/*
 * Routes each click on the comment screen, by view id, to HuatiOtherUserPinglunListActivity. It
 * also moves the activity's inputState between typing, emoji-panel and attachment-panel states,
 * keeping the reply (huifu) states apart from the new-comment ones. The report, vbook-choice and
 * send actions call checkUserLogin first and stop there if it returns false.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import com.midenix.meila.R;
import com.midenix.meila.home.video.VideoChooseActivity;
import com.midenix.meila.util.ToastUtil;

/**
 * The screen's buttons: back, share, report the topic, the attachment and emoji switches, the
 * input, send, the attached item (to drop it) and the pickers for a picture, a photo, a product,
 * a vbook and a video.
 */
class ViewClickListener implements View.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    ViewClickListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is read once here, so every branch below tests the state as it was when the
        // click arrived, even after the branch assigns activity.inputState.
        HuatiPinglunDetailActivity.InputState state = activity.inputState;
        switch (v.getId()) {
        case R.id.iv_back:
            activity.onBackPressed();
            break;
        case R.id.iv_menu:
            activity.doShare();
            break;
        case R.id.iv_share:
            // The report dialog opens for this topic's huatiSlug only when the user is logged in.
            if (activity.checkUserLogin(null))
                activity.showReportDialog(HuatiPinglunDetailActivity.ReportType.vtalk, activity.huatiSlug);
            break;
        case R.id.et_input:
            activity.focusInput();
            break;
        case R.id.btn_emoji:
            // The emoji button toggles between the emoji panel and the keyboard. When the panel is
            // already shown, it is closed and the soft keyboard comes back.
            if (state == HuatiPinglunDetailActivity.InputState.face || state == HuatiPinglunDetailActivity.InputState.huifu_face) {
                // The mode is kept: face returns to pinglun_input, and huifu_face returns to
                // huifu.
                activity.inputState = state == HuatiPinglunDetailActivity.InputState.face ? HuatiPinglunDetailActivity.InputState.pinglun_input : HuatiPinglunDetailActivity.InputState.huifu;
                activity.hideInputPanel();
                activity.btnEmojiSwitch.setBackgroundResource(R.drawable.btn_biaoqing_selector);
                activity.showSoftInput();
            } else {
                // The huifu state becomes huifu_face. Every other state, such as pinglun_choose or
                // pinglun_input, becomes face, so the emoji panel always ends in comment mode
                // unless a reply was in progress.
                activity.inputState = state == HuatiPinglunDetailActivity.InputState.huifu ? HuatiPinglunDetailActivity.InputState.huifu_face : HuatiPinglunDetailActivity.InputState.face;
                activity.setBottomPanelVisibility(true);
                activity.btnEmojiSwitch.setBackgroundResource(R.drawable.reply_keyboard_bg);
                ToastUtil.hideSoftInput(activity.currentActivity);
            }
            break;
        case R.id.btn_add:
            // A second tap on the add button closes the attachment chooser and brings back the
            // keyboard. Any other state opens the chooser and hides the keyboard.
            if (state == HuatiPinglunDetailActivity.InputState.pinglun_choose) {
                activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_input;
                activity.hideInputPanel();
                ToastUtil.showSoftInput(activity.currentActivity);
            } else {
                activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_choose;
                activity.showInputPanel();
                ToastUtil.hideSoftInput(activity.currentActivity);
            }
            break;
        case R.id.ll_attachment:
            activity.showDeleteConfirm();
            break;
        case R.id.btn_choose_img:
            activity.imagePicker.getPictureFromGallery();
            break;
        case R.id.btn_choose_camera:
            activity.imagePicker.getPictureFromCamera();
            break;
        case R.id.btn_choose_product:
            activity.productPicker.jumpToSearch();
            break;
        case R.id.btn_choose_vbooks:
            if (activity.checkUserLogin(null))
                activity.jumpToVbookChoose();
            break;
        case R.id.rl_video:
            // The video picker's result comes back to the activity under request code 1014.
            activity.startActivityForResult(VideoChooseActivity.getStartActIntent(activity), 1014);
            break;
        case R.id.btn_submit:
            if (!activity.checkUserLogin(null))
                break;
            // Images go out only with a new comment. In huifu or huifu_face, queued images are
            // ignored; for example, two queued images while replying still lead to
            // sendTextPinglun.
            if (activity.imageTasks.size() > 0 && state != HuatiPinglunDetailActivity.InputState.huifu && state != HuatiPinglunDetailActivity.InputState.huifu_face)
                activity.sendPinglunWithImages();
            else
                activity.sendTextPinglun();
            break;
        default:
            break;
        }
    }
}
