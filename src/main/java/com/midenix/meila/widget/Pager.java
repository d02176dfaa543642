/*
 * Moves between full-width pages by scrolling the view itself, with children laid out side by
 * side. onInterceptTouchEvent catches a horizontal drag, and onTouchEvent follows the finger with
 * scrollTo. On release it picks a page from the fling speed or the nearest page, and animates
 * there with the Scroller. computeScroll drives that animation, and the settling flag makes the
 * page-settled callback fire once when an animation started by snapToPage ends. Every scroll
 * change, whether from dragging or animation, goes to the callbacks.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal pager: each child is one page as wide as the pager. A swipe moves to the next or the
 * previous page (a quick fling, or more than half a page dragged); the callbacks hear every scroll
 * and the page each swipe settles on.
 */
public class Pager extends ViewGroup {

    public interface PagerCallback {
        /** The pager scrolled to x. */
        public void onScroll(int newX);

        /** A scroll settled on page currentPage. */
        public void onViewScrollFinished(int currentPage);
    }

    /**
     * Fling speed in pixels per second above which a release moves one page, however far the page
     * was dragged.
     */
    static final int SNAP_VELOCITY = 600;

    private final ArrayList<PagerCallback> callbacks = new ArrayList<PagerCallback>();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int currentPage = 0;
    private boolean overScroll = true;
    private boolean dragging = false;
    private boolean settling = false;
    private float lastX;
    private float downX;
    private float downY;

    public Pager(Context context) {
        super(context);
        init(context);
    }

    public Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addOnScrollListener(PagerCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** With false the pages cannot be dragged past the first or the last one. */
    public void canOverrideScroll(boolean can) {
        overScroll = can;
    }

    public int getPageWidth() {
        return getWidth();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Scrolls to page (kept within the pages). */
    public void setCurrentPage(int page) {
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        // Before the first layout the width is 0, so only the page is stored; onLayout scrolls to
        // it once the size is set.
        if (getWidth() == 0) {
            currentPage = target;
            requestLayout();
            return;
        }
        snapToPage(target);
    }

    private void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Remaining distance to the page's left edge. For example, page 2 at width 480 from
        // scrollX 700 gives dx 260.
        int dx = currentPage * getWidth() - getScrollX();
        settling = true;
        // Duration is twice the distance in ms, capped at 500: dx 260 would take 520 and gets 500,
        // while dx 120 takes 240.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
        invalidate();
        // With nothing to move, the Scroller is finished at once, so the next computeScroll still
        // reports the settled page.
        if (dx == 0) {
            scroller.forceFinished(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Under an unspecified height, children measure their own height; otherwise each gets
        // exactly the pager's height. Width is always exactly the pager's.
        int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width, so page n is shown at scrollX n*width.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // After a size change the scroll is re-aligned to the current page, except mid-drag, where
        // it would jump under the finger.
        if (changed && !dragging) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (settling) {
            settling = false;
            // Iterating a copy lets a callback add listeners without disturbing the loop.
            for (PagerCallback callback : new ArrayList<PagerCallback>(callbacks)) {
                callback.onViewScrollFinished(currentPage);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (PagerCallback callback : new ArrayList<PagerCallback>(callbacks)) {
            callback.onScroll(l);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch that lands while a page is still animating is taken at once, so the
                // finger can catch the page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a mostly horizontal move past the touch slop starts a drag, and the parent
                // is then kept from taking the gesture over.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // delta is positive when the finger moves left, which scrolls toward later pages.
                int delta = (int) (lastX - ev.getX());
                lastX = ev.getX();
                dragging = true;
                int target = getScrollX() + delta;
                if (!overScroll) {
                    // Example: 3 pages at width 480 keep the scroll within 0..960.
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    target = Math.max(0, Math.min(target, max));
                }
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; a positive velocity means a finger moving
                // right, toward the previous page.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int page;
                if (velocity > SNAP_VELOCITY && currentPage > 0) {
                    page = currentPage - 1;
                } else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
                    page = currentPage + 1;
                } else {
                    int width = Math.max(1, getWidth());
                    // Rounds to the nearest page: width 480 and scrollX 250 give (250 + 240) / 480
                    // = 1. The width is kept at least 1, so this never divides by zero.
                    page = (getScrollX() + width / 2) / width;
                }
                snapToPage(page);
                // The tracker is released after each gesture and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
