/*
 * Runnable that, when run, adds the push-guide open dialog built by the given PushGuideManager to
 * MeilaDialogManager's windows and then records in preferences that the guide has been opened.
 */
package com.midenix.meila.menu.pushgudie;

import android.content.Context;

import com.midenix.meila.menu.MeilaDialogManager;
import com.midenix.meila.util.PrefUtil;

class PushGuideOpenTask implements Runnable {

    final PushGuideManager pushGuideManager;
    final Context context;

    PushGuideOpenTask(PushGuideManager pushGuideManager, Context context) {
        this.pushGuideManager = pushGuideManager;
        this.context = context;
    }

    @Override
    public void run() {
        MeilaDialogManager.addWindow(pushGuideManager.getPushGuideOpenDialog(context, null));
        // Written after the dialog is queued, as the string "true".
        PrefUtil.save("global pushguide isopen", Boolean.TRUE.toString());
    }

}
