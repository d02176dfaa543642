/*
 * Passes the tapped item to the fragment's selectOrder using the raw adapter position, with no
 * header views subtracted, unlike the style list listener.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AdapterView;

class BeautyMakeupItemClickListener implements AdapterView.OnItemClickListener
{
    final BeautyMakeupFragment fragment;

    BeautyMakeupItemClickListener(BeautyMakeupFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.selectOrder(position);
    }
}
