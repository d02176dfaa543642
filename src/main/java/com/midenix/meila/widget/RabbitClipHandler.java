/*
 * Handler that applies a loading widget's state when it receives message 292. It shows the
 * progress image while loading and makes it INVISIBLE otherwise, copies progressLevel into the
 * clip drawable, then tells the widget the level was updated. Any other message code is ignored.
 */
package com.midenix.meila.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RabbitClipHandler extends Handler {
    final RabbitClipLoading clipLoading;

    RabbitClipHandler(RabbitClipLoading rabbitcliploading) {
        super();
        clipLoading = rabbitcliploading;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 292:
            // Visibility and level are written only when they differ from the current values;
            // INVISIBLE keeps the image's layout space, unlike GONE.
            if (clipLoading.loading) {
                if (clipLoading.progressImage.getVisibility() != View.VISIBLE) {
                    clipLoading.progressImage.setVisibility(View.VISIBLE);
                }
            }
            else if (clipLoading.progressImage.getVisibility() != View.INVISIBLE) {
                clipLoading.progressImage.setVisibility(View.INVISIBLE);
            }
            if (clipLoading.clipDrawable.getLevel() != clipLoading.progressLevel) {
                clipLoading.clipDrawable.setLevel(clipLoading.progressLevel);
            }
            clipLoading.onClipLevelUpdated();
            break;

        }
    }
}
