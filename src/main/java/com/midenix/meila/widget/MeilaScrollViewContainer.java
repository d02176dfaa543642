/*
 * A RelativeLayout that watches vertical drags in dispatchTouchEvent and reports them to a
 * ScrollCallback before passing each event on to the normal dispatch. A drag that starts inside
 * the top area given by FragmentContainerView.topAreaHeight requests scrollToBottom on every move.
 * Other drags report their direction through setIscrollToBottom. setScrollCallback must be called
 * before the first move event, because the callback is used without a null check.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.midenix.meila.mass.topicpublish.topicpublishfragment.FragmentContainerView;

public class MeilaScrollViewContainer extends RelativeLayout {

    private final String tag = "ScrollViewContainer";
    float startY;
    float deltaY;
    float lastY;
    private int scrollState = 1;
    ScrollCallback scrollCallback;

    public MeilaScrollViewContainer(Context context) {
        super(context);
    }

    public MeilaScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeilaScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 判断按下位置是否处于顶端区域
    private boolean isAtTop(float y) {
        return y > FragmentContainerView.topAreaHeight ? false : true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // Resets the drag so offsets are measured from this press.
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are judged by where the press began, not by where the finger is now.
                if (isAtTop(startY)) {
                    scrollCallback.scrollToBottom();
                    break;
                }
                // A positive value means the finger moved up. Example: a press at 500 and a move
                // to 520 give −20, so setIscrollToBottom(true) is reported.
                float offset = startY - event.getY();
                deltaY = offset - lastY;
                lastY = offset;
                if (offset < 0) {
                    scrollCallback.setIscrollToBottom(true);
                } else {
                    scrollCallback.setIscrollToBottom(false);
                }
                if (!scrollCallback.isCanScroll() && scrollState == 0 && offset < 0) {
                    scrollCallback.scrollToBottom();
                }
                break;
        }
        // The event always reaches the children, but true is returned whether or not any child
        // handled it.
        super.dispatchTouchEvent(event);
        return true;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public interface ScrollCallback {
        public void scrollToBottom();
        public void setIscrollToBottom(boolean iscrollToBottom);
        public boolean isCanScroll();
    }


}
