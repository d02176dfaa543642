/*
 * Tapping a style hides the style list and shows the topic pull list in its place. It then passes
 * the tapped position minus the list's header count to updateSelection, so with one header,
 * position 3 becomes index 2.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AdapterView;

class StyleSelectItemClickListener implements AdapterView.OnItemClickListener
{
    final BeautyMakeupStyleSelectActivity activity;

    StyleSelectItemClickListener(BeautyMakeupStyleSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.topicPullList.setVisibility(View.VISIBLE);
        activity.styleListView.setVisibility(View.GONE);
        int selectedIndex = position - activity.styleListView.getHeaderViewsCount();
        activity.updateSelection(selectedIndex);
    }
}
