package com.midenix.meila.mass.topicpublish;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped purchase is picked again; the new one takes its place.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener
{
    final WearPublishFragment fragment;

    TagItemClickListener(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Set before goPickMall, so the mall picked next replaces the purchase at this list
        // position.
        fragment.editIndex = position;
        fragment.goPickMall();
    }
}
