package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Messages of the filter screen: 0x110 loads the sticker groups; 0x111 carries the full-size
 * picture made off the UI thread (null when it could not be made).
 */
class ImageFilterHandlerCallback implements Handler.Callback {
    final ImageFilterFragment fragment;

    ImageFilterHandlerCallback(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0x110) {
            fragment.stickerDataTask.getAllStickerData();
        } else if (msg.what == 0x111) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // The dialog closes whether or not the picture was made, so a failure does not leave
            // it showing.
            fragment.publishActivity.dismissProgressDlg();
            // A null picture keeps the stored original, but the fragment is still told, with null.
            if (bitmap != null) {
                fragment.publishActivity.getDataManager().setOrgBitmap(bitmap);
            }
            fragment.onFilterBitmapReady(bitmap);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
