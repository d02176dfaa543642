package com.midenix.meila.home.vtalk;

import com.midenix.meila.R;
import com.midenix.meila.widget.MyLinearLayout;

/**
 * Follows the soft keyboard: opening it while choosing an attachment goes back to typing; closing
 * it keeps a comment's text, and ends a reply.
 */
class ResizeAction implements MyLinearLayout.OnResizeListener {
    final HuatiOtherUserPinglunListActivity activity;

    ResizeAction(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // A shrinking height means the keyboard opened. If an attachment was being chosen, its
        // panel is hidden and the emoji button set back to its icon.
        if (h < oldh && activity.inputState == HuatiPinglunDetailActivity.InputState.pinglun_choose) {
            activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_input;
            activity.hideInputPanel();
            activity.btnEmojiSwitch.setBackgroundResource(R.drawable.btn_biaoqing_selector);
        }
        // oldh > 0 skips the first layout, where any height would look like the keyboard closing.
        if (oldh > 0 && h > oldh) {
            // A comment being typed keeps its text. A reply is ended.
            if (activity.inputState == HuatiPinglunDetailActivity.InputState.pinglun_input)
                activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_hide_fujian_keep_value;
            else if (activity.inputState == HuatiPinglunDetailActivity.InputState.huifu)
                activity.resetInputPanel(false);
        }
    }
}
