package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Turns a plain view click into an AdapterView item click for the stored position.
 */
class ItemClickAdapterListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;
    final AdapterView.OnItemClickListener listener;
    final ImageView imageView;
    final int position;

    ItemClickAdapterListener(MeilaKeyBoardLayout v, AdapterView.OnItemClickListener l, ImageView iv, int pos)
    {
        this.layout = v;
        this.listener = l;
        this.imageView = iv;
        this.position = pos;
    }

    @Override
    public void onClick(View v)
    {
        // The parent is passed as null and the view id is used as the row id, so the listener must
        // not rely on either.
        listener.onItemClick(null, imageView, position, imageView.getId());
    }
}
