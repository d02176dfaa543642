/*
 * Handles message 1, queued after a touch ends, by classifying the settled scroll position. It
 * reports bottom when the view is within 20 px of the child's end, top when scrollY is 0, and
 * otherwise a plain scroll. Bottom is tested first, so a child shorter than the view reports
 * bottom, not top.
 */
package com.midenix.meila.widget;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {

    final SearchResultScrollView resultScrollView;

    SearchResultHandler(SearchResultScrollView searchresultscrollview) {
        super();
        resultScrollView = searchresultscrollview;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 1:
            // Example: child 1000, view height 600 and scrollY 380 give 980 <= 980, so onBottom
            // fires.
            if (resultScrollView
                    .childView.getMeasuredHeight() - 20 <= resultScrollView.getScrollY()
                            + resultScrollView.getHeight()) {
                if (resultScrollView.scrollListener != null) {
                    resultScrollView.scrollListener.onBottom();
                }
            }
            else if (resultScrollView.getScrollY() == 0) {
                if (resultScrollView.scrollListener != null) {
                    resultScrollView.scrollListener.onTop();
                }
            }
            else if (resultScrollView.scrollListener != null) {
                resultScrollView.scrollListener.onScroll();
            }
            break;
        default:
            break;
        }
    }
}
