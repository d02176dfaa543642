/*
 * Reports a tapped image cell in the album grid to the adapter's callback as its row and its list
 * index.
 */
package com.image.album.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;
    final int row;
    final int column;

    ItemClickListener(AlbumAdapter adapter, int row, int column) {
        this.adapter = adapter;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null)
        {
            // For example, row 1, column 2 is cell 6 and list index 5.
            adapter.callback.onselect(row, (row * 4 + column - 1));
        }
    }
}
