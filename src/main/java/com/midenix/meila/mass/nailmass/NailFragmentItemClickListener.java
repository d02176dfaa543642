/*
 * Forwards a row tap in the fragment's list to NailFragment.selectOrder, passing the clicked
 * position unchanged and ignoring the row view and id.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;
import android.widget.AdapterView;

class NailFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final NailFragment fragment;

    NailFragmentItemClickListener(NailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        this.fragment.selectOrder(pos);
    }
}
