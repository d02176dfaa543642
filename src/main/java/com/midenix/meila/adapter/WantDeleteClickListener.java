/*
 * Reports the tapped row's position to WantProductAdapter's delete listener when the row's delete
 * text is clicked; with no listener set, the tap does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

class WantDeleteClickListener implements android.view.View.OnClickListener {

    final WantProductAdapter adapter;
    final int position;

    WantDeleteClickListener(WantProductAdapter adapter, int p) {
        super();
        this.adapter = adapter;
        position = p;
    }

    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDel(position);
        }
    }
}
