package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * A tap on one emoji cell, told to the page's item listener with the cell's index.
 */
class EmojiClickListener implements View.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;
    final AdapterView.OnItemClickListener listener;
    final ImageView view;
    final int index;

    EmojiClickListener(HuatiOtherUserPinglunListActivity activity, AdapterView.OnItemClickListener listener, ImageView view, int index) {
        this.activity = activity;
        this.listener = listener;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // No AdapterView is passed, so the listener must not use its parent argument; the view's
        // id stands in for the row id.
        listener.onItemClick(null, view, index, view.getId());
    }
}
