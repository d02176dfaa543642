/*
 * Row click listener that posts what = 21 with the row position, boxed as an Integer, to the
 * MassSortAdapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

class MassSortClickListener implements android.view.View.OnClickListener {
    final MassSortAdapter adapter;
    final int position;

    MassSortClickListener(MassSortAdapter massSortAdapter, int i) {
        adapter = massSortAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(21,Integer.valueOf(position)));
    }
}
