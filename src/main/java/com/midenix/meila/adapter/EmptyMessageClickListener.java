/*
 * Click handler that posts an empty message with code 14 to the BeautyShowAdapter's handler,
 * leaving the response to that handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

class EmptyMessageClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;

    EmptyMessageClickListener(BeautyShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendEmptyMessage(14);
    }
}
