/*
 * Loading layout variant that inflates the article footer layout as its header and can show a
 * title for the next item.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;

public class PullToRefreshArticleFooterView extends PullLoadingLayout {

    private String nextTitle;
    /**
     * Evaluated once, right after the superclass constructor returns. getHeader must already
     * return the inflated header by then, or this lookup throws a NullPointerException.
     */
    private final TextView nextTitleView = (TextView) getHeader().findViewById(R.id.pull_to_refresh_next_title);

    public PullToRefreshArticleFooterView(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context, mode, releaseLabel, pullLabel, refreshingLabel);
    }


    @Override
    public void setHeader(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view and returns this view
        // itself, which then becomes the header.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_article_footer, this);
        super.setHeader(header);
    }

    @Override
    public void refreshing() {
        super.refreshing();
    }

    public void setRefreshingNextTitle(final String nextTitle) {
        this.nextTitle = nextTitle;
        nextTitleView.setText(nextTitle);
    }
}
