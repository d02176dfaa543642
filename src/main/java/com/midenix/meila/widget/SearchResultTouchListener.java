/*
 * Touch observer that queues a delayed position check when the finger lifts; it never consumes the
 * touch.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class SearchResultTouchListener implements android.view.View.OnTouchListener {
    final SearchResultScrollView resultScrollView;

    SearchResultTouchListener(SearchResultScrollView resultScrollView) {
        this.resultScrollView = resultScrollView;
    }

    /**
     * On ACTION_UP the check waits 200 ms so a fling can settle before the position is
     * sampled.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        default:
            break;
        case MotionEvent.ACTION_UP:
            // ACTION_CANCEL and all other actions fall to default, so only a real lift queues a
            // check, and only when both the child and the listener exist.
            if (resultScrollView.childView != null && resultScrollView.scrollListener != null) {
                // 松开了
                resultScrollView.handler.sendMessageDelayed(resultScrollView.handler.obtainMessage(1), 200);
            }
            break;
        }
        return false;
    }
}
