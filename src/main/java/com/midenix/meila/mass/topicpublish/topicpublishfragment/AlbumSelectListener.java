package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.image.album.view.AlbumAdapter;
import com.meila.datastatistics.biz.StatFunctions;

/**
 * Request 0 with result -1 (RESULT_OK) is a camera capture whose path is saved; every other pair
 * goes to doCutter.
 */
class AlbumSelectListener implements AlbumAdapter.ItemSelectCallback {
    final ImageAlbumGridFragment fragment;

    AlbumSelectListener(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onselect(int quest, int resultCode) {
        if (quest == 0 && resultCode == -1) {
            this.fragment.savedPath = this.fragment.albumResultParser.getPictureFromCamera();
            StatFunctions.log_usage_addvtalk_photos(1L);
            return;
        }
        this.fragment.doCutter(quest, resultCode);
    }
}
