/*
 * On click, resets the topic publish dialog's progress and asks its callback to publish again;
 * with no callback set, nothing happens.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class TopicRepublishListener implements View.OnClickListener {
    final TopicPublishDialog dialog;

    TopicRepublishListener(TopicPublishDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null){
            dialog.reSetPrograss();
            dialog.callback.rePublish();
        }
    }
}
