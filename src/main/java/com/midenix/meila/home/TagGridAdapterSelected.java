/*
 * Adapter that draws activity.filterTags as text cells, reading that list and selectedTag afresh
 * on each call, so after either changes the grid only needs notifyDataSetChanged.
 */
package com.midenix.meila.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.CourseTag;

/**
 * Grid of the first tag level in the filtered home list's panel; the selected tag (matched by
 * title) is pink.
 */
class TagGridAdapterSelected extends BaseAdapter {
    final HomeFilterSelectedActivity activity;

    TagGridAdapterSelected(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.filterTags.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.filterTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever filterTags changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled; only a missing one is inflated.
        if (convertView == null) {
            convertView = View.inflate(activity.currentActivity, R.layout.tag_cell, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_text);
        CourseTag tag = activity.filterTags.get(position);
        title.setText(tag.title);
        CourseTag selected = activity.selectedTag;
        // Matching is by title, so two tags sharing a title both turn pink; no selection or a null
        // selected title leaves every cell grey.
        if (selected != null && selected.title != null && selected.title.equals(tag.title)) {
            title.setTextColor(Color.parseColor("#ff7da8"));
        } else {
            // Grey is set explicitly because a recycled cell may still be pink from its last tag.
            title.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
