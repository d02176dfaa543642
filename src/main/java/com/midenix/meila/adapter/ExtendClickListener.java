/*
 * Sends a tap on the more-comments label to onExtendClick with the stored group position, if the
 * adapter has a listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ExtendClickListener implements android.view.View.OnClickListener {
    final int position;
    final ClubProductAdapter adapter;

    ExtendClickListener(ClubProductAdapter clubproductadapter, int i) {
        adapter = clubproductadapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onExtendClick(position);
    }
}
