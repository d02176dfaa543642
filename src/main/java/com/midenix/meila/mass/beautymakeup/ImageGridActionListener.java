package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.adapter.ImageGridAdapter;

/**
 * A tapped image is removed; the add cell opens the image picker.
 */
class ImageGridActionListener implements ImageGridAdapter.OnImageGridListener {
    final MakeupPublishActivity activity;

    ImageGridActionListener(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // A tap removes the image at once, without asking.
        activity.deleteCommentImage(position);
    }

    @Override
    public void onAddPhotoClick() {
        activity.imagePicker.showPickDialog();
    }
}
