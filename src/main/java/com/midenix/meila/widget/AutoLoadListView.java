/*
 * Adds a paging footer to PullToRefreshListView's inner list and gives that list an
 * AutoLoadListScrollListener, which reads and sets hasMore and loadingMore here. The owner must
 * call onAutoLoadComplete after each requested page: until then loadingMore stays true and no
 * further page is asked for. Listeners passed to setOnScrollListener are only stored for that
 * scroll listener to call. The overloads taking OnListViewScrollListener or OnLoadListener wrap
 * them into the interfaces it uses.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;

/**
 * Pull-to-refresh list that also asks its listener for the next page once scrolled near its end
 * (AutoLoadListScrollListener), while more is to come and no page is loading. Its footer shows a
 * spinner while more is to come and the complete label once all is loaded.
 */
public class AutoLoadListView extends PullToRefreshListView {

    /**
     * The outer listener. The internal scroll listener forwards every event to it, and null means
     * events stop there.
     */
    AbsListView.OnScrollListener scrollListener;
    /**
     * Called when the end is near. With none set nothing loads, and loadingMore is never set.
     */
    OnAutoLoadListener loadMoreListener;
    /** More pages to come: the end of the list asks for the next one. */
    public boolean hasMore = true;
    /** A page is being loaded; set when one is asked for, cleared by onAutoLoadComplete. */
    boolean loadingMore = false;
    /** Hide the footer, rather than show the complete label, once all is loaded. */
    public boolean autoLoadEnabled = false;
    /** The screen added a footer of its own, shown instead of this one once all is loaded. */
    public boolean hasExtraFooter = false;
    /** The screen shows its own empty-page text, so no complete label once all is loaded. */
    public boolean noData = false;
    /** The list never pages: onAutoLoadComplete keeps hasMore off. */
    public boolean isLoadedAllItems = false;

    /**
     * A vertical container holding the optional top line and then the inflated footer row.
     */
    private LinearLayout footerView;
    private View footerLine;
    private TextView footerText;
    private ProgressBar footerProgress;
    private String completeLabel;

    public AutoLoadListView(Context context) {
        super(context);
        initFooter(context);
    }

    public AutoLoadListView(Context context, int mode) {
        super(context, mode);
        initFooter(context);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    /**
     * Runs once per constructor, after super has built the inner list that getRefreshableView
     * returns.
     */
    private void initFooter(Context context) {
        setDisableScrollingWhileRefreshing(false);
        completeLabel = context.getString(R.string.load_all_complete);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerLine = new View(context);
        footerLine.setBackgroundColor(Color.LTGRAY);
        footerLine.setVisibility(View.GONE);
        // A line one pixel high, hidden until setFooterViewTopSepLineVisible shows it.
        footerView.addView(footerLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View content = View.inflate(context, R.layout.pull_to_refresh_footer, null);
        footerView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = (TextView) content.findViewById(R.id.pull_to_refresh_text);
        // The footer starts in its loading state, with spinner and refreshing label, to match
        // hasMore starting true.
        footerText.setText(R.string.pull_to_refresh_refreshing_footer_label);
        footerProgress = (ProgressBar) content.findViewById(R.id.pull_to_refresh_progress);
        footerProgress.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) content.findViewById(R.id.pull_to_refresh_image);
        imageView.setVisibility(View.GONE);

        ListView listView = getRefreshableView();
        // Not selectable: a tap on the footer is no item click.
        listView.addFooterView(footerView, null, false);
        // The list keeps this listener; outside listeners are passed the events by it.
        listView.setOnScrollListener(new AutoLoadListScrollListener(this, listView));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // super is not called, so the auto-load listener set in initFooter stays on the list and
        // passes events on to this one.
        scrollListener = listener;
    }

    public void setOnScrollListener(final OnListViewScrollListener listener) {
        // Only onScroll is forwarded; scroll state changes are dropped.
        scrollListener = new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        };
    }

    public void setAutoLoadListener(OnAutoLoadListener listener) {
        loadMoreListener = listener;
    }

    public void setAutoLoadListener(final OnLoadListener listener) {
        // Only onLoad is wired; this view never calls onClickLoadMore.
        loadMoreListener = new OnAutoLoadListener() {
            public void onload() {
                listener.onLoad();
            }
        };
    }

    /**
     * Call after each page: more true keeps the spinner and lets the end ask again; false shows
     * the complete label (or hides the footer, see the flags above).
     */
    public void onAutoLoadComplete(boolean more) {
        // Cleared first so that the next near-end scroll can ask for a page again.
        loadingMore = false;
        // For example, with isLoadedAllItems true, onAutoLoadComplete(true) still leaves hasMore
        // false and shows the complete state.
        hasMore = more && !isLoadedAllItems;
        footerProgress.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        if (hasMore) {
            footerText.setText(R.string.pull_to_refresh_refreshing_footer_label);
        } else {
            footerText.setText(completeLabel);
        }
        // For example, more false with noData true hides the footer. More false with all four
        // flags false keeps the footer visible with the complete label.
        boolean hide = !hasMore && (autoLoadEnabled || hasExtraFooter || noData || isLoadedAllItems);
        footerView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** True while the end of the list still asks for more. */
    public boolean isAutoLoadEnable() {
        return hasMore;
    }

    /** True from the end asking for a page until onAutoLoadComplete. */
    public boolean isAutoLoading() {
        return loadingMore;
    }

    public void setFooterVisible(boolean visible) {
        // This overrides the visibility chosen by onAutoLoadComplete until that method runs again.
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The label shown once all is loaded. */
    public void setFooterCompleteLabel(String label) {
        completeLabel = label;
        // While more is to come the footer keeps its loading text, and the new label appears on
        // the next onAutoLoadComplete(false).
        if (!hasMore) {
            footerText.setText(label);
        }
    }

    public void setFooterViewTopSepLineVisible(boolean visible) {
        footerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFooterViewLineGone(boolean gone) {
        setFooterViewTopSepLineVisible(!gone);
    }

    /** Space above the footer's label, in pixels. */
    public void setFooterViewTopMargin(int margin) {
        // Only the top padding changes; the other three sides are passed back unchanged.
        footerView.setPadding(footerView.getPaddingLeft(), margin, footerView.getPaddingRight(),
                footerView.getPaddingBottom());
    }

    /** Asked for the next page. */
    public interface OnAutoLoadListener {
        public void onload();
    }

    public interface OnLoadListener {
        public void onLoad();

        public void onClickLoadMore();
    }

    public interface OnListViewScrollListener {
        public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
