package com.midenix.meila.widget.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Base of the multi-column ("waterfall") list: a scrolling view that tells its scroll listener
 * which items are shown.
 */
public class PLA_AbsListView extends ScrollView {

    /** The layout parameters of an item view. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public interface OnScrollListener {
        /**
         * Values passed to onScrollStateChanged; XListView reports only IDLE and TOUCH_SCROLL.
         */
        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
        public static final int SCROLL_STATE_FLING = 2;

        public void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        /**
         * In XListView, positions count header views, and totalItemCount also counts the footer as
         * one.
         */
        public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
