package com.image.album.view;

import android.view.View;

/**
 * Reports the row and the image index, where the index is the cell index minus 1 for the camera
 * cell. For example, row 1, column 2 gives 1*4+2-1 = 5.
 */
class ItemClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;
    final int i;
    final int j;

    ItemClickListener(AlbumAdapter adapter, int i, int j) {
        this.adapter = adapter;
        this.i = i;
        this.j = j;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null)
        {
            adapter.callback.onselect(i, (i * 4 + j - 1));
        }
    }
}
