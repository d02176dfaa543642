/*
 * Click handler that sends message code 3 to the BeautyShowAdapter's handler. The message carries
 * the row position as a boxed Integer, fixed when the listener was built.
 */
package com.midenix.meila.adapter;

import android.view.View;

class PositionMessageClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;
    final int position;

    PositionMessageClickListener(BeautyShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(3, Integer.valueOf(position)));
    }
}
