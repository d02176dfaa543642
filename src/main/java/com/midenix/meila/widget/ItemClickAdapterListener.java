/*
 * Turns a plain view click into an AdapterView.OnItemClickListener call for a fixed position.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ItemClickAdapterListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;
    final AdapterView.OnItemClickListener listener;
    final ImageView imageView;
    final int position;

    ItemClickAdapterListener(MeilaKeyBoardLayout layout, AdapterView.OnItemClickListener listener, ImageView imageView, int position)
    {
        this.layout = layout;
        this.listener = listener;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The parent is passed as null and the view's id as the row id, so the listener must not
        // rely on the parent.
        listener.onItemClick(null, imageView, position, imageView.getId());
    }
}
