/*
 * Adds its own refresh header as the first header view and a clickable footer. An internal scroll
 * listener checks for auto load before forwarding to the listener given to setOnScrollListener.
 * Moves while the first row is visible resize the refresh header, and a release above the trigger
 * height calls onRefresh. The listener must end each request with stopRefresh or stopLoadMore
 * before another can start.
 */
package com.midenix.meila.widget.stickylistheaders;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a "load more" footer: pulled down at its top and
 * released far enough it asks its listener to refresh; a tap on the footer (or, with auto load,
 * reaching the end) asks for more, while loading more is enabled and no load is running.
 */
public class WListView extends ListView {

    public interface StickyRefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }

    static final float FRICTION = 2f;

    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshTrigger;
    private StickyRefreshListener listener;
    private OnScrollListener outerScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * Off by default, so only a footer tap asks for more.
     */
    private boolean autoLoadMore = false;
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * -1 marks no gesture in progress; it is set on the first move if ACTION_DOWN was not seen.
     */
    private float lastY = -1;

    public WListView(Context context) {
        this(context, null);
    }

    public WListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; the hint padding is a fifth of it.
        refreshTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        refreshHeader = hintView(context, "\u4e0b\u62c9\u5237\u65b0");
        refreshHeader.setHeight(0);
        refreshHeader.setPadding(0, 0, 0, 0);
        // Added before any other header view, so it is row 0 and is included in
        // getHeaderViewsCount, which StickyListHeadersListView subtracts.
        addHeaderView(refreshHeader, null, false);
        footer = hintView(context, "\u52a0\u8f7d\u66f4\u591a");
        footer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // super is called because setOnScrollListener here only stores the outer listener.
        super.setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Requires rows beyond headers and footers and the last row visible: 1 header, 20
                // items and 1 footer give 22 rows, so 7 rows visible from row 15 trigger a load.
                // startLoadMore's own guard stops repeats while loading.
                if (autoLoadMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private TextView hintView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        int pad = refreshTrigger / 5;
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The internal listener stays installed; the given listener is only forwarded to.
        outerScrollListener = l;
    }

    public void setWListViewListener(StickyRefreshListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            refreshHeader.setHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding the footer here also stops startLoadMore through pullLoadEnable.
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** With true, reaching the end of the list asks for more by itself. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void stopRefresh() {
        refreshing = false;
        refreshHeader.setText("\u4e0b\u62c9\u5237\u65b0");
        refreshHeader.setHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("\u52a0\u8f7d\u66f4\u591a");
    }

    void startLoadMore() {
        // Without a listener nothing happens and loadingMore stays false.
        if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footer.setText("\u6b63\u5728\u52a0\u8f7d...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only while row 0, the refresh header, is visible.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || refreshHeader.getHeight() > 0)) {
                    // Half the finger travel is added: a 40 px header and dy +30 give 55 px, and
                    // the height never goes below 0.
                    int height = Math.max(0, refreshHeader.getHeight() + (int) (dy / FRICTION));
                    refreshHeader.setHeight(height);
                    refreshHeader.setText(height > refreshTrigger ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                    // Keeps row 0 at the top while it changes height.
                    setSelection(0);
                    // Consumed so super does not scroll the list during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && refreshHeader.getHeight() > 0) {
                    // Without a listener the release collapses the header instead of entering the
                    // refreshing state.
                    if (pullRefreshEnable && refreshHeader.getHeight() > refreshTrigger && listener != null) {
                        refreshing = true;
                        refreshHeader.setText("\u6b63\u5728\u5237\u65b0...");
                        // Held at the trigger height until stopRefresh.
                        refreshHeader.setHeight(refreshTrigger);
                        listener.onRefresh();
                    } else {
                        refreshHeader.setHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
