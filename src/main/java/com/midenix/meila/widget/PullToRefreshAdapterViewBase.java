/*
 * Gives the pull-to-refresh base its two readiness checks for an AbsListView. Each check is judged
 * from the adapter, the visible positions, and the edge child against the list's padding.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh around a list or grid: a pull may start when the first row is fully shown (or
 * the last row, for a pull up). A tap on the header jumps back to the first row.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    T innerView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        initInner();
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context, mode);
        initInner();
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInner();
    }

    private void initInner() {
        innerView = getRefreshableView();
        getHeaderLayout().setOnClickListener(new ScrollToTopClickListener(this));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        innerView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = innerView.getAdapter();
        // With no adapter, no items, or no children laid out yet, a pull is always allowed.
        if (adapter == null || adapter.isEmpty() || innerView.getChildCount() == 0) {
            return true;
        }
        if (innerView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = innerView.getChildAt(0);
        // True only when the first row is shown and its top is not cut off by the top padding; a
        // row scrolled partly out gives false.
        return first.getTop() >= innerView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = innerView.getAdapter();
        if (adapter == null || adapter.isEmpty() || innerView.getChildCount() == 0) {
            return true;
        }
        int lastIndex = adapter.getCount() - 1;
        if (innerView.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = innerView.getChildAt(innerView.getChildCount() - 1);
        // True only when the last item is shown and its bottom lies at or above the inner edge of
        // the bottom padding.
        return last.getBottom() <= innerView.getHeight() - innerView.getPaddingBottom();
    }
}
