/*
 * Click handler that sends message code 21 to the WearSortAdapter's handler, with the row position
 * as a boxed Integer.
 */
package com.midenix.meila.adapter;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final WearSortAdapter adapter;
    final int position;

    SortClickListener(WearSortAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(21, Integer.valueOf(position)));
    }
}
