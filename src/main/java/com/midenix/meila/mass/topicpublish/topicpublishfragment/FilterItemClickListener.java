/*
 * A tap marks the filter in the adapter, redraws the strip, filters the picture and stores the
 * type in the shared data manager, so the later steps of publishing see the same filter.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.FilterImgItem;

/**
 * A filter of the list is applied to the picture and kept for the post.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ImageFilterFragment fragment;

    FilterItemClickListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside filterItems is ignored.
        if (position < 0 || position >= fragment.filterItems.size())
            return;
        FilterImgItem item = fragment.filterItems.get(position);
        fragment.filterType = item.type;
        fragment.filterAdapter.setCurrentType(item.type);
        fragment.filterAdapter.notifyDataSetChanged();
        fragment.filterImage(item.type);
        fragment.publishActivity.getDataManager().setFilterType(item.type);
    }
}
