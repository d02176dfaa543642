package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. Inflated from a layout, the list takes the layout's
 * attributes (and its id, android:id/list).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built with the wrapper's attributes, so attributes from the layout apply to
        // the list too.
        ListView listView = new ListView(context, attrs);
        // Every instance gets android:id/list, so code can find the list by that id.
        listView.setId(android.R.id.list);
        return listView;
    }
}
