package com.midenix.meila.mass;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects an order from the order list by its tapped position.
 */
class MassFragmentItemClickListener2 implements AdapterView.OnItemClickListener {

    final MassFragment fragment;

    MassFragmentItemClickListener2(MassFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        fragment.selectOrder(i);
    }
}
