/*
 * Click handler for one comment image that asks the adapter to show the comment's image list in
 * large view, starting at the position captured when the row was bound.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ImgItem;

import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final FoldingBuyerCommentAdapter adapter;
    final List<ImgItem> images;
    final int position;
    
    ImageClickListener(FoldingBuyerCommentAdapter adapter, List<ImgItem> images, int position) {
        this.adapter = adapter;
        this.images = images;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.showBigImages(images,position);
    }
}
