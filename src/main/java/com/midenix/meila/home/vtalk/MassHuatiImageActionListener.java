package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.ImageGridAdapter;

/**
 * A tapped image is removed; the add cell opens the image picker.
 */
class MassHuatiImageActionListener implements ImageGridAdapter.OnImageGridListener {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiImageActionListener(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // A tapped image is deleted at once; no confirmation is asked here.
        activity.deleteImage(position);
    }

    @Override
    public void onAddPhotoClick() {
        activity.imagePicker.showPickDialog();
    }
}
