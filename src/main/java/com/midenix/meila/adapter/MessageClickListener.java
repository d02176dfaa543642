/*
 * Click handler that posts an empty message with code 12 to the BeautyShowAdapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;

    MessageClickListener(BeautyShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendEmptyMessage(12);
    }
}
