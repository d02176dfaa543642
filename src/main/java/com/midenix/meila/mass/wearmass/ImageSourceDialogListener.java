package com.midenix.meila.mass.wearmass;

import android.content.DialogInterface;

/**
 * The picture's menu: pick from the album, take a photo, drop the picture, or cancel.
 */
class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    final WearPublishActivity activity;

    ImageSourceDialogListener(WearPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item's place in the menu: 0 album, 1 camera, 2 drop the picture; any other
        // value, such as cancel, does nothing.
        switch (which) {
        case 0:
            activity.imagePicker.getPictureFromGallery();
            break;
        case 1:
            activity.imagePicker.getPictureFromCamera();
            break;
        case 2:
            activity.resetImage();
            break;
        default:
            break;
        }
    }
}
