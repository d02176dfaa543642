/*
 * Open-button handler for a push scene dialog: it dismisses the dialog, logs a stats click with
 * the title and button text, stores push as on and notifies the shared PushGuideManager.
 */
package com.midenix.meila.menu.pushgudie;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

class PushSenceOpenListener implements View.OnClickListener {

    final PushSenceOpenDialog dialog;

    PushSenceOpenListener(PushSenceOpenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            StatFunctions.log_click_turnpushpop_btn(dialog.titleView.getText().toString(), dialog.openButton
                    .getText().toString());
        } catch (Exception e) {
            LogUtil.d(dialog.tag, e.getMessage());
        }
        // Runs even when the stats call threw, because that exception is caught above; the manager
        // is told after the preference is saved.
        PrefUtil.save("msgpushstate", Boolean.TRUE.toString());
        PushGuideManager.getInstance().toldMsgPushSwitchChanged(dialog.currentActivity, true);
    }

}
