/*
 * Turns a plain click on one emoji image into an item-click call, so code written for AdapterView
 * item clicks can handle a tap on a single image.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class EmojiImageClickListener implements View.OnClickListener {
    final EmojiPagerAdapter adapter;
    final AdapterView.OnItemClickListener listener;
    final ImageView imageView;
    final int position;

    EmojiImageClickListener(EmojiPagerAdapter adapter, AdapterView.OnItemClickListener listener, ImageView imageView, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.imageView = imageView;
        this.position = position;
    }

    public void onClick(View v) {
        // The parent is passed as null and the image's view id stands in as the row id, so the
        // receiver must not use the parent argument.
        listener.onItemClick(null, imageView, position, imageView.getId());
    }
}
