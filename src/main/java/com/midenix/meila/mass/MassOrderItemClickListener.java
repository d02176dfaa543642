/*
 * Item click listener that passes only the tapped position to MassFragment.selectOrder; the
 * parent, view and row id are not used.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects an order from the order list by its tapped position.
 */
class MassOrderItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment that receives every selection.
     */
    final MassFragment fragment;

    MassOrderItemClickListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectOrder(position);
    }
}
