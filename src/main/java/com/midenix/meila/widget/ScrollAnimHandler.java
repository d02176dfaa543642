/*
 * One timer tick of a panel slide. Phase 0 moves scrollOffset up by 60 px per tick until it
 * reaches minus the header's measured height. Phase 1 moves it back down by 60 px per tick until
 * it reaches 0. On arrival, the offset is clamped, animPhase becomes 2, edgeState records which
 * edge was reached and the timer is cancelled.
 */
package com.midenix.meila.widget;

import android.os.Handler;
import android.os.Message;

class ScrollAnimHandler extends Handler {
    final ScrollViewContainer container;

    ScrollAnimHandler(ScrollViewContainer scrollviewcontainer) {
        container = scrollviewcontainer;
    }

    public void handleMessage(Message message) {
        if (container.scrollOffset != 0.0F) {
            if (container.animPhase == 0) {
                // Example: header height 130 and offset -120 give -180, which is clamped to -130,
                // and sliding stops with edgeState 1.
                container.scrollOffset = container.scrollOffset - 60F;
                if (container.scrollOffset <= (float) (-container.headerView.getMeasuredHeight())) {
                    container.scrollOffset = -container.headerView.getMeasuredHeight();
                    container.animPhase = 2;
                    container.edgeState = 1;
                    container.scrollTimer.cancel();
                }
            }
            else if (container.animPhase == 1) {
                container.scrollOffset = container.scrollOffset + 60F;
                if (container.scrollOffset >= 0.0F) {
                    container.scrollOffset = 0.0F;
                    container.animPhase = 2;
                    container.edgeState = 0;
                    container.scrollTimer.cancel();
                }
            }
            else {
                container.scrollTimer.cancel();
            }
        }
        // Layout is requested on every message, even when no step was taken.
        container.requestLayout();
    }
}
