/*
 * Keeps the recommend-attention confirm button in step with the current selection whenever message
 * 1 arrives. With at least one slug selected, the button gets the shape_btn_frame_f15b82 frame and
 * color_f15f85 text and becomes clickable. Otherwise it gets the black frame and black_30 text and
 * stops taking clicks.
 */
package com.midenix.meila.home;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;

class RecommendAttentionHandler implements Handler.Callback {

    final RecommendAttentionDialog dialog;

    RecommendAttentionHandler(final RecommendAttentionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // 更新是否可订阅
            case 1:
                dialog.selectedSlugs = dialog.getSelectedSlugs();
                if (dialog.selectedSlugs.size() > 0) {
                    dialog.confirmButton.setBackgroundResource(R.drawable.shape_btn_frame_f15b82);
                    dialog.confirmButton.setTextColor(dialog.ownerActivity.getResources().getColor(R.color.color_f15f85));
                    dialog.confirmButton.setClickable(true);
                } else {
                    dialog.confirmButton.setBackgroundResource(R.drawable.shape_btn_frame_black);
                    dialog.confirmButton.setTextColor(dialog.ownerActivity.getResources().getColor(R.color.black_30));
                    dialog.confirmButton.setClickable(false);
                }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
