/*
 * Close-button handler for a push scene dialog: it dismisses the dialog, then logs a stats click
 * tagged with the dialog title and a fixed label.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;

class PushSenceCloseListener implements View.OnClickListener {
    final PushSenceOpenDialog dialog;

    PushSenceCloseListener(PushSenceOpenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any exception from the stats call, including one from reading the title text, is only
        // logged under the dialog's tag.
        try {
            StatFunctions.log_click_turnpushpop_btn(dialog.titleView.getText().toString(), "关闭");
        } catch (Exception e) {
            LogUtil.d(dialog.tag, e.getMessage());
        }
    }

}
