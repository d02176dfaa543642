/*
 * Handles a grid choose event by adding the image at that position to the screen's selection,
 * unless its thumbnail path is already selected.
 */
package com.image.album.view;

import com.midenix.meila.util.ToastUtil;

class GridChooseCallback implements ImageGridAdapter.ChooseListener {

    final ImageBucketGridActivity activity;


    GridChooseCallback(ImageBucketGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoose(int position,boolean value)
    {
        // Duplicates are detected by thumbnail path alone, whatever the chosen flag; for a
        // duplicate only a toast is shown.
        if (activity.selectedPaths.contains(activity.imageList.get(position).thumbnailPath))
        {
            ToastUtil.displayToast(activity.context, "\u5df2\u7ecf\u9009\u8fc7");
        }
        else
        {
            activity.addSelectedImage(activity.imageList.get(position));
        }
    }
}
