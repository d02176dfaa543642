package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Two pages stacked: the upper scroll view (its first child) and the lower view (its second).
 * Pulling up at the very end of the upper page drags the lower one in; pulling down at the top of
 * the lower page drags the upper one back. Released past a fifth of the screen, the container
 * slides to the other page (ScrollAnimHandler), else back; the listener is told the page it
 * settled on (1 lower, 0 upper).
 */
public class ScrollViewContainer extends RelativeLayout {

    /** Told the page the container settled on: 1 the lower page, 0 the upper one. */
    public interface OnScrollToBottomListener {
        public void onScroll(int orientation);
    }

    public interface OnScrollBottomListener {
        public void scrollToBottom();
    }

    /**
     * Milliseconds between animation messages.
     */
    static final long ANIM_PERIOD = 2L;

    View headerView;
    private View footerView;
    /** How far the pages are moved up (negative) from showing the upper page. */
    float scrollOffset = 0f;
    /** 0 sliding to the lower page, 1 sliding back to the upper one, 2 idle. */
    int animPhase = 2;
    /** 0 the upper page shows, 1 the lower one. */
    int edgeState = 0;
    /**
     * The page last passed to the listener. It starts at 0, so showing the upper page at start is
     * never reported.
     */
    private int notifiedState = 0;
    /**
     * A drag begins only while atTop (lower page) or atBottom (upper page) is true.
     */
    boolean atTop = false;
    boolean atBottom = false;
    Timer scrollTimer;
    private final ScrollAnimHandler animHandler = new ScrollAnimHandler(this);
    private OnScrollToBottomListener scrollListener;

    private float lastY;
    private boolean dragging = false;
    private boolean childrenBound = false;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollToBottomListtener(OnScrollToBottomListener listener) {
        scrollListener = listener;
    }

    /** The upper page is at least size pixels high. */
    public void setScrollMinSize(int size) {
        if (headerView != null) {
            headerView.setMinimumHeight(size);
            requestLayout();
        }
    }

    /** Scrolls the lower page's own content back to its top. */
    public void displayOwner() {
        if (footerView != null) {
            footerView.scrollTo(0, 0);
        }
    }

    /** Slides back to the upper page. */
    public void scrollToTop() {
        if (headerView != null && edgeState == 1) {
            startAnim(1);
        }
    }

    /** Slides to the lower page. */
    public void scrollToBottom() {
        if (headerView == null || edgeState == 1) {
            return;
        }
        // startAnim bails out on a zero offset only when sliding back. This nudge to -1 is not
        // needed for that, and it moves the pages up one pixel.
        if (scrollOffset == 0f) {
            scrollOffset = -1f;
        }
        startAnim(0);
    }

    private void startAnim(int phase) {
        if (phase == 1 && scrollOffset == 0f) {
            // Already on the upper page: the handler moves only a non-zero offset.
            animPhase = 2;
            edgeState = 0;
            requestLayout();
            return;
        }
        animPhase = phase;
        // Only one timer runs at a time; a new slide cancels the previous one.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        scrollTimer = new Timer();
        // The task runs on the timer thread, so it only posts a message and the handler moves the
        // views.
        scrollTimer.schedule(new TimerTask() {
            public void run() {
                animHandler.obtainMessage().sendToTarget();
            }
        }, 0, ANIM_PERIOD);
    }

    private void bindChildren() {
        // Children are bound once, at the first measure or layout that has two children. Later
        // child changes are not picked up.
        if (!childrenBound && getChildCount() >= 2) {
            headerView = getChildAt(0);
            footerView = getChildAt(1);
            headerView.setOnTouchListener(new ScrollTopTouchListener(this));
            footerView.setOnTouchListener(new ScrollBottomTouchListener(this));
            childrenBound = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bindChildren();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        bindChildren();
        if (headerView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // The lower page sits right below the upper one, and both are shifted by scrollOffset. An
        // offset of -300 with a 1000 px upper page puts the lower page at 700.
        int offset = (int) scrollOffset;
        int headerHeight = headerView.getMeasuredHeight();
        headerView.layout(0, offset, headerView.getMeasuredWidth(), offset + headerHeight);
        footerView.layout(0, offset + headerHeight, footerView.getMeasuredWidth(),
                offset + headerHeight + footerView.getMeasuredHeight());
        // The listener hears only a settled, changed page, and only once per change.
        if (animPhase == 2 && notifiedState != edgeState) {
            notifiedState = edgeState;
            if (scrollListener != null) {
                scrollListener.onScroll(edgeState);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int headerHeight = headerView.getMeasuredHeight();
                // Whichever page is shown, a drag may continue back the other way until the offset
                // reaches its limit. The offset always stays within -headerHeight to 0.
                if (edgeState == 0 && atBottom && (dy < 0 || scrollOffset < 0)) {
                    dragging = true;
                    scrollOffset = Math.max(-headerHeight, Math.min(0f, scrollOffset + dy));
                } else if (edgeState == 1 && atTop && (dy > 0 || scrollOffset > -headerHeight)) {
                    dragging = true;
                    scrollOffset = Math.max(-headerHeight, Math.min(0f, scrollOffset + dy));
                }
                if (dragging) {
                    requestLayout();
                    // The children receive a cancel instead of the move, so their content does not
                    // scroll as well.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A fifth of the height: in a 1000 px container, pulling more than 200 px
                    // slides to the other page, and less slides back.
                    float threshold = getHeight() / 5f;
                    int headerH = headerView.getMeasuredHeight();
                    if (edgeState == 0) {
                        startAnim(-scrollOffset > threshold ? 0 : 1);
                    } else {
                        startAnim(headerH + scrollOffset > threshold ? 1 : 0);
                    }
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Every event is consumed, even one the children did not handle.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
