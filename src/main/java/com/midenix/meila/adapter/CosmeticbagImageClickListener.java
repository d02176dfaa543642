/*
 * Click listener for one photo in a Cosmeticbag row. It does no work itself: it posts a message to
 * the adapter's handler carrying the row position and photo slot. The handler's owner then acts on
 * it from that handler's message queue.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CosmeticbagImageClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final int position;
    final int slot;

    CosmeticbagImageClickListener(CosmeticbagProductAdapter parent, int position, int slot) {
        super();
        this.adapter = parent;
        this.position = position;
        this.slot = slot;
    }

    public void onClick(View v) {
        // What 3 means is up to the handler; arg1 is the row position and arg2 the photo slot.
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3, position, slot));
    }
}
