/*
 * Builds a two-column waterfall in one vertical content layout that holds the refresh header,
 * headerContainer, columnRow with its columns, and the footer. fillColumns recreates every item
 * view from the adapter and runs again when the adapter, its data, the click listener or the width
 * changes. onTouchEvent grows the refresh header at scroll position 0, and onScrollChanged reports
 * visible positions and requests more when the footer comes into view. The refreshing and
 * loadingMore flags block new requests until the listener calls stopRefresh or stopLoadMore.
 */
package com.midenix.meila.widget.pla.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A "waterfall" list: header views on top, then the adapter's items in two columns, each item
 * going to the shorter column, then a "load more" footer. Pulled down at its top it shows a
 * refresh header and, released far enough, asks its listener to refresh; scrolled to its end it
 * asks for more while loading more is enabled and no load is running.
 */
public class XListView extends PLA_AbsListView {

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /** Also told when the list is scrolled by the list itself. */
    public interface OnXScrollListener extends PLA_AbsListView.OnScrollListener {
        public void onXScrolling(View view);
    }

    static final int COLUMNS = 2;
    /**
     * Finger travel is divided by this, so a 100 px drag grows the refresh header by 50 px.
     */
    static final float FRICTION = 2f;

    /**
     * This is the only child added here; its height minus the footer's height is the scroll point
     * that triggers load more.
     */
    private final LinearLayout content;
    private final TextView refreshHeader;
    private final LinearLayout headerContainer;
    private final LinearLayout columnRow;
    private final LinearLayout[] columns = new LinearLayout[COLUMNS];
    private final TextView footer;
    /**
     * Item views are kept in adapter order, so index i is adapter position i; topOf and
     * reportScroll read positions from it.
     */
    private final List<View> itemViews = new ArrayList<View>();

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillColumns();
        }

        @Override
        public void onInvalidated() {
            fillColumns();
        }
    };
    private IXListViewListener listViewListener;
    private OnScrollListener scrollListener;
    private AdapterView.OnItemClickListener itemClickListener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * Cleared only by stopRefresh; while it is set, pulls are ignored and load more is not
     * requested.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * 60 dp in pixels: a release above this height refreshes, and the header is held at this
     * height while refreshing.
     */
    private final int refreshTrigger;
    /**
     * -1 means no position is known yet for the current gesture; it is reset on up and cancel.
     */
    private float lastY = -1;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        refreshTrigger = dp(60);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        refreshHeader = hintView(context, "\u4e0b\u62c9\u5237\u65b0");
        refreshHeader.setHeight(0);
        content.addView(refreshHeader);
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(headerContainer);
        columnRow = new LinearLayout(context);
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columnRow.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        content.addView(columnRow);
        footer = hintView(context, "\u52a0\u8f7d\u66f4\u591a");
        content.addView(footer);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView hintView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        view.setMinHeight(0);
        view.setPadding(0, dp(12), 0, dp(12));
        return view;
    }

    public void setAdapter(ListAdapter newAdapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes refill the columns; null clears them.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillColumns();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Lays the adapter's items out again, each in the column that is shorter so far. */
    private void fillColumns() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        itemViews.clear();
        columnRow.setVisibility(adapter == null || adapter.getCount() == 0 ? GONE : VISIBLE);
        if (adapter == null) {
            return;
        }
        int[] heights = new int[COLUMNS];
        // Before the first layout getWidth() is 0, so columnWidth is 0 or less and the fallback
        // below is used.
        int columnWidth = (getWidth() - columnRow.getPaddingLeft() - columnRow.getPaddingRight()) / COLUMNS;
        for (int position = 0; position < adapter.getCount(); position++) {
            int shortest = 0;
            for (int i = 1; i < COLUMNS; i++) {
                if (heights[i] < heights[shortest]) {
                    shortest = i;
                }
            }
            // The chosen column is passed as parent so the adapter can build matching layout
            // params.
            final View item = adapter.getView(position, null, columns[shortest]);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            columns[shortest].addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (columnWidth > 0) {
                // Each item is measured at exactly the column width with unlimited height, so the
                // sum reflects its wrapped height.
                item.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[shortest] += item.getMeasuredHeight();
            } else {
                // Without a width each item counts as 1, so items alternate columns 0, 1, 0, 1
                // until onSizeChanged refills them with real heights.
                heights[shortest] += 1;
            }
            itemViews.add(item);
            final int itemPosition = position;
            if (itemClickListener != null) {
                item.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The listener is read at fill time, which is why setOnItemClickListener
                        // refills. The position is shifted by the header count to match
                        // setSelection and reportScroll, and the parent argument is null.
                        itemClickListener.onItemClick(null, item, itemPosition + getHeaderViewsCount(),
                                adapter.getItemId(itemPosition));
                    }
                });
            }
        }
    }

    /**
     * Headers sit above the columns; each added header shifts every item's reported position by
     * one.
     */
    public void addHeaderView(View header) {
        headerContainer.addView(header);
    }

    public int getHeaderViewsCount() {
        return headerContainer.getChildCount();
    }

    /** Space between the two columns, in pixels. */
    public void setColumnPaddingMid(int padding) {
        for (int i = 0; i < COLUMNS; i++) {
            // Splits the padding between the inner edges: with 11 px, column 0 gets 6 px on its
            // right and column 1 gets 5 px on its left, and the outer edges stay 0.
            columns[i].setPadding(i == 0 ? 0 : padding / 2, 0, i == COLUMNS - 1 ? 0 : padding - padding / 2, 0);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        fillColumns();
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            refreshHeader.setHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only visibility; pullLoadEnable stays as it is, so load requests still follow
     * scrolling.
     */
    public void setFooterVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    /**
     * The refresh listener must call this after onRefresh; until then the header stays open and
     * further pulls and load requests are ignored.
     */
    public void stopRefresh() {
        refreshing = false;
        refreshHeader.setText("\u4e0b\u62c9\u5237\u65b0");
        refreshHeader.setHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("\u52a0\u8f7d\u66f4\u591a");
    }

    public void toTop() {
        scrollTo(0, 0);
    }

    /** Scrolls so that item position (headers counted) is at the top. */
    public void setSelection(int position) {
        scrollTo(0, topOf(position));
    }

    /** Scrolls to item position (headers counted), offset pixels below the top, over duration ms. */
    public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
        android.animation.ObjectAnimator.ofInt(this, "scrollY", getScrollY(),
                Math.max(0, topOf(position) - offset)).setDuration(duration).start();
    }

    /**
     * Returns a y offset in content coordinates, valid only after layout. A negative position
     * gives 0, a header index gives that header's top, and an index past the last item gives the
     * footer's top. Any other position gives the item's top inside its column plus columnRow's
     * top; with 2 headers, position 5 is itemViews[3].
     */
    private int topOf(int position) {
        int headers = getHeaderViewsCount();
        if (position < headers) {
            return position < 0 ? 0 : headerContainer.getTop() + headerContainer.getChildAt(position).getTop();
        }
        int index = position - headers;
        if (index >= itemViews.size()) {
            return footer.getTop();
        }
        View item = itemViews.get(index);
        return columnRow.getTop() + item.getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // This applies only at scroll position 0; an upward move still counts while the
                // header is open, so the pull can be taken back.
                if (pullRefreshEnable && !refreshing && getScrollY() == 0
                        && (dy > 0 || refreshHeader.getHeight() > 0)) {
                    // Example: a 40 px header and dy +30 give 55 px; a following dy -120 gives
                    // max(0, 55 - 60) = 0.
                    int height = Math.max(0, refreshHeader.getHeight() + (int) (dy / FRICTION));
                    refreshHeader.setHeight(height);
                    refreshHeader.setText(height > refreshTrigger ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A released pull at or below the trigger, or one made after pull refresh was
                // turned off, just collapses.
                if (!refreshing && refreshHeader.getHeight() > 0) {
                    if (pullRefreshEnable && refreshHeader.getHeight() > refreshTrigger) {
                        startRefresh();
                    } else {
                        refreshHeader.setHeight(0);
                    }
                }
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setText("\u6b63\u5728\u5237\u65b0...");
        refreshHeader.setHeight(refreshTrigger);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void setScrollState(int state) {
        // Listeners hear each change once; only TOUCH_SCROLL on down and IDLE on up or cancel are
        // ever set here.
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
        if (pullLoadEnable && !loadingMore && !refreshing && listViewListener != null
                && t + getHeight() >= content.getHeight() - footer.getHeight()) {
            // Set before the listener is called, so a scroll caused during onLoadMore cannot
            // request twice.
            loadingMore = true;
            footer.setText("\u6b63\u5728\u52a0\u8f7d...");
            listViewListener.onLoadMore();
        }
    }

    /** Tells the scroll listener the first shown item (headers counted) and how many are shown. */
    private void reportScroll() {
        if (scrollListener == null) {
            return;
        }
        int top = getScrollY();
        int bottom = top + getHeight();
        int headers = getHeaderViewsCount();
        int first = -1;
        int visible = 0;
        for (int i = 0; i < headers; i++) {
            View header = headerContainer.getChildAt(i);
            int y = headerContainer.getTop() + header.getTop();
            // A view counts when any part of it overlaps the span from top to bottom.
            if (y + header.getHeight() > top && y < bottom) {
                first = first < 0 ? i : first;
                visible++;
            }
        }
        for (int i = 0; i < itemViews.size(); i++) {
            View item = itemViews.get(i);
            int y = columnRow.getTop() + item.getTop();
            if (y + item.getHeight() > top && y < bottom) {
                // Columns interleave positions, so a later item in one column can be seen before
                // an earlier one in the other; the smallest position is kept.
                first = first < 0 || headers + i < first ? headers + i : first;
                visible++;
            }
        }
        // The +1 counts the footer, even when it is hidden.
        int total = headers + itemViews.size() + 1;
        scrollListener.onScroll(this, Math.max(first, 0), visible, total);
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change changes column widths. The refill is posted, so removing and adding
        // views happens after the current layout pass instead of during it.
        if (w != oldw) {
            post(new Runnable() {
                public void run() {
                    fillColumns();
                }
            });
        }
    }
}
