package com.midenix.meila.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items fall into sections: items with the same header id form one section,
 * shown under the header view of its first item.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Only neighbouring items are compared, so equal ids that are not adjacent form separate
     * sections.
     */
    public long getHeaderId(int position);
}
