/*
 * Click handler for one image in a buyer discussion item. It keeps the item's image list and this
 * image's index and passes both to the adapter's showBigImages.
 */
package com.midenix.meila.adapter;

import android.view.View;

import java.util.List;

/**
 * Opens the viewer at this image's index within the item's full image list.
 */
class BuyerDiscussImageClickListener implements View.OnClickListener
{
    final BuyerDiscussAdapter adapter;
    final List images;
    final int position ;

    BuyerDiscussImageClickListener(BuyerDiscussAdapter adapter,List images,int position)
    {
        this.adapter = adapter;
        this.images= images;
        // The position is expected to be an index within images.
        this.position = position;
    }

    public void onClick(View v)
    {
        adapter.showBigImages(images,position);
    }
}
