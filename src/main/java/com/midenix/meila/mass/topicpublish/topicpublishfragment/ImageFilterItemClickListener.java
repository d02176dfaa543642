/*
 * Item click handler for the image screen's filter list: it applies the clicked filter's type and
 * logs the filter title to usage statistics.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.FilterImgItem;

class ImageFilterItemClickListener implements AdapterView.OnItemClickListener {

    final ImageFilterAndPublishFragment fragment;

    ImageFilterItemClickListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterImgItem item = fragment.filterAdapter.getItem(position);
        // A position with no item does nothing, so no filter is applied and nothing is logged.
        if (item != null) {
            fragment.selectFilter(item.type);
            StatFunctions.log_usage_addvtalk_filter(item.title);
        }
    }
}
