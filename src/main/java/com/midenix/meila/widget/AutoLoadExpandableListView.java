/*
 * A pull-to-refresh expandable list that also loads more as it scrolls, with a footer holding a
 * progress spinner and a label. Each constructor leaves scrolling enabled during refresh and
 * builds the footer, and building the footer installs AutoLoadScrollListener on the inner list.
 * onAutoLoadComplete ends a load, records whether more data exists and switches the footer between
 * its loading and all-loaded states.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.meila.R;

public class AutoLoadExpandableListView extends PullToRefreshExpandableListView {

    public AutoLoadExpandableListView(Context context) {
        super(context);
        this.setDisableScrollingWhileRefreshing(false);
        initFooter(context);
    }

    public AutoLoadExpandableListView(Context context, int mode) {
        super(context, mode);
        this.setDisableScrollingWhileRefreshing(false);
        initFooter(context);
    }

    public AutoLoadExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDisableScrollingWhileRefreshing(false);
        initFooter(context);
    }

    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    AbsListView.OnScrollListener scrollListener;
    /**
     * Starts false; while it is false, the footer stays visible even after all data has loaded.
     */
    public boolean autoLoadEnabled = false;
    boolean hasMoreData = true;
    boolean loading = false;
    AutoLoadListener loadListener;

    public void initFooter(Context context) {
        footerView = View.inflate(context, R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
        footerText.setText(R.string.pull_to_refresh_refreshing_footer_label);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        footerProgress.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) footerView.findViewById(R.id.pull_to_refresh_image);
        imageView.setVisibility(View.GONE);
        // The cast requires the refreshable view to be a ListView; the footer is added with
        // isSelectable false, so it cannot be selected as an item.
        ListView listView = (ListView) this.getRefreshableView();
        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(new AutoLoadScrollListener(this, listView));
    }

    @Override
    public final void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the caller's listener instead of installing it, so the AutoLoadScrollListener set
        // in initFooter stays on the list; final keeps subclasses from changing that.
        scrollListener = l;
    }

    public void setAutoLoadListener(AutoLoadListener l) {
        loadListener = l;
    }

    public interface AutoLoadListener {
        public void onload();
    }

    /**
     * Example: with more false and autoLoadEnabled false, the footer stays visible with the
     * all-loaded label and no spinner; with autoLoadEnabled true, the footer is hidden instead.
     */
    public void onAutoLoadComplete(boolean more) {
        loading = false;
        hasMoreData = more;
        footerText.setText(more ? R.string.pull_to_refresh_refreshing_footer_label
                : R.string.load_all_complete);
        footerProgress.setVisibility(more ? View.VISIBLE : View.GONE);
        if (autoLoadEnabled && !hasMoreData)
            footerView.setVisibility(View.GONE);
        else
            footerView.setVisibility(View.VISIBLE);
    }

    public boolean isAutoLoading() {
        return loading;
    }
}
