/*
 * Opens the topic publisher for the group tapped in MassChooseActivity's list. The adapter
 * position is mapped to an index in massItems by subtracting the header rows.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

/**
 * The chosen group opens the topic publisher for it; positions count the header row.
 */
class MassChooseItemClickListener implements AdapterView.OnItemClickListener {
    final MassChooseActivity activity;

    MassChooseItemClickListener(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header row, position 3 maps to massItems index 2.
        int index = position - activity.listView.getHeaderViewsCount();
        // Clicks on the header, or on any row past the data such as a footer, fall outside
        // massItems and are ignored.
        if (index < 0 || index >= activity.massItems.size())
            return;
        MassItem item = activity.massItems.get(index);
        activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity, item));
    }
}
