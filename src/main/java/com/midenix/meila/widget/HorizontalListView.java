/*
 * Lays out adapter items in a row and shifts them by the difference between the applied scroll
 * position currentX and the wanted one nextX. Gestures only change nextX or start the Scroller,
 * then request a layout. onLayout clamps nextX to 0..maxX, moves children pushed fully off either
 * side into removedViews, adds items at both ends reusing those views as convertView, and places
 * every child starting from displayOffset. While the Scroller still runs, each layout posts a
 * runnable, so a fling spreads over several layout passes.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out from left to right: it holds only the item views that are on screen (recycling
 * the others), scrolls and flings with a finger, and reports taps as item clicks.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
    private final Queue<View> removedViews = new LinkedList<View>();
    private Scroller scroller;
    GestureDetector gestureDetector;

    /** Position of the item left of the first shown one, and of the one right of the last. */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    /**
     * Scroll position, in pixels of list content, that the current children's layout reflects.
     */
    private int currentX;
    /**
     * Scroll position the next layout moves to; gestures and the Scroller write it, and onLayout
     * clamps and applies it.
     */
    private int nextX;
    /**
     * Largest allowed scroll. It stays Integer.MAX_VALUE, meaning no right-hand limit, until
     * fillListRight has added the last adapter item.
     */
    private int maxX = Integer.MAX_VALUE;
    /** How far the first shown item starts left of this view's edge. */
    private int displayOffset = 0;
    private int dividerWidth = 0;

    /**
     * Read at the start of onLayout, which then rebuilds the children but keeps the scroll offset.
     */
    boolean dataChanged = false;
    boolean endReachedNotified = false;

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    /** Empties the list and its position, e.g. when the adapter's data are no longer valid. */
    synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        removedViews.clear();
        removeAllViewsInLayout();
    }

    /** Stops a fling in progress. */
    void resetTouchState() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /** Space between two items, in pixels. */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    /** Scrolls smoothly so that x pixels of the list lie left of its edge. */
    public synchronized void scrollTo(int x) {
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // reset drops the old adapter's views and the scroll position, so the row is rebuilt from
        // the first item.
        reset();
        requestLayout();
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // AT_MOST lets an item be narrower or shorter than the list but never larger;
        // positionItems lays children out at these measured sizes.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds every child for the new data while keeping the old scroll offset as the target,
        // so the list does not go back to the start.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops the Scroller, so a fling that reaches either end posts no further
        // passes.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far children move on screen, positive when scrolling back toward the start.
        // Example: currentX 300 and nextX 340 give dx -40, shifting every child 40 px left.
        int dx = currentX - nextX;
        // Removal runs first so the views it frees are in removedViews for fillList to reuse.
        // Positioning runs last because it needs the final set of children and displayOffset.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalListViewLayoutRunnable(this));
        }
    }

    /**
     * Edges come from the children's pre-shift positions, and each fill adds dx when testing for
     * space. With no children, both edges start at 0.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth() + dividerWidth;
            if (rightViewIndex == adapter.getCount() - 1) {
                // Content width minus the view width, leaving out the trailing divider. Example:
                // currentX 100, last item ending at rightEdge 900, divider 10, width 480 give maxX
                // = 100 + 900 - 10 - 480 = 510. Content narrower than the view gives 0.
                maxX = Math.max(0, currentX + rightEdge - dividerWidth - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Prepends earlier items while the shifted left edge is still right of 0. displayOffset
        // moves left by each added width, so positionItems starts from the new first child.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth() + dividerWidth;
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth() + dividerWidth;
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is off screen. Its width plus
        // divider moves displayOffset on to the next child, and leftViewIndex advances.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth() + dividerWidth;
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children whose shifted left edge is at or past the view's width are recycled.
        // rightViewIndex steps back so fillListRight can add them again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // displayOffset is still in pre-shift coordinates here. Adding dx once gives the first
            // child's new left edge, and each following child starts one width plus divider
            // further right.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + dividerWidth;
            }
        }
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching down stops a running fling; returning true lets the detector see the rest
            // of the gesture.
            resetTouchState();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // Velocity is negated because a finger moving right scrolls toward the start; the
                // fling is limited to 0..maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which increases the scroll;
                // onLayout clamps the result.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // Children hold consecutive positions starting one after leftViewIndex. For
                    // example, leftViewIndex 4 and the third child (i = 2) give position 7.
                    int position = leftViewIndex + 1 + i;
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(HorizontalListView.this, child, position,
                                adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    }
}
