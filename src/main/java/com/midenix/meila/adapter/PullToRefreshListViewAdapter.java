package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a pull-to-refresh list that shows only its header views: it has no rows.
 */
public class PullToRefreshListViewAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // Always zero, so the list never calls getView and its null return never reaches a row.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
