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

    /**
     * Only message 292 is handled. It syncs visibility and clip level with the fields of
     * RabbitClipLoading.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
        case 292:
            if (clipLoading.clipShowing) {
                // Visibility and level are set only when they differ, which avoids extra
                // invalidation on each tick.
                if (clipLoading.clipView.getVisibility() != View.VISIBLE) {
                    clipLoading.clipView.setVisibility(View.VISIBLE);
                }
            }
            else if (clipLoading.clipView.getVisibility() != View.INVISIBLE) {
                // INVISIBLE is used rather than GONE, so the clip keeps its space in the layout.
                clipLoading.clipView.setVisibility(View.INVISIBLE);
            }
            if (clipLoading.clipDrawable.getLevel() != clipLoading.clipLevel) {
                clipLoading.clipDrawable.setLevel(clipLoading.clipLevel);
            }
            clipLoading.onClipLevelUpdated();
            break;

        }
    }
}
