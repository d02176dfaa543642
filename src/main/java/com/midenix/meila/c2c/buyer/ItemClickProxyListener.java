/*
 * Turns a plain click on a button into an AdapterView item click. It passes the stored ImageView
 * as the clicked view, the stored position, and the button's view id as the row id.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ItemClickProxyListener implements View.OnClickListener {
    final BuyerDiscussReplyActivity activity;
    final ImageView buttonView;
    final AdapterView.OnItemClickListener itemListener;
    final int position;

    ItemClickProxyListener(BuyerDiscussReplyActivity activity, AdapterView.OnItemClickListener listener, ImageView buttonView, int position) {
        this.activity = activity;
        this.itemListener = listener;
        this.buttonView = buttonView;
        this.position = position;
    }

    public void onClick(View v) {
        // The parent argument is always null here, so the item listener must not use it.
        this.itemListener.onItemClick(null, this.buttonView, this.position, this.buttonView.getId());
    }
}
