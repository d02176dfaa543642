package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.image.album.view.AlbumAdapter;
import com.meila.datastatistics.biz.StatFunctions;

/**
 * Row 0 with image index -1 is the add-photo cell, a camera capture whose path is saved; every
 * other cell goes to doCutter.
 */
class AlbumSelectListener implements AlbumAdapter.ItemSelectCallback {
    final ImageAlbumGridFragment fragment;

    AlbumSelectListener(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onselect(int row, int imageIndex) {
        if (row == 0 && imageIndex == -1) {
            this.fragment.savedPath = this.fragment.albumResultParser.getPictureFromCamera();
            StatFunctions.log_usage_addvtalk_photos(1L);
            return;
        }
        this.fragment.doCutter(row, imageIndex);
    }
}
