package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;

import com.midenix.meila.util.ImageUtils;

/**
 * Makes the full-size picture (as wide as the screen, square) from the original's path and hands
 * it to the screen's handler as message 0x111.
 */
class CreateOriginImgThread extends Thread {
    final ImageFilterFragment fragment;

    CreateOriginImgThread(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stickerDataTask.setProcessTaskRunning(true);
        // The screen width in pixels is used for both sides, which gives a square target.
        int size = fragment.publishActivity.getWindowManager().getDefaultDisplay().getWidth();
        String path = fragment.publishActivity.getDataManager().getOrgImgPath();
        // With no path the message is still sent, carrying a null bitmap, so the handler always
        // hears back.
        Bitmap bitmap = path == null ? null : ImageUtils.resizeBmp(path, size, size);
        fragment.handler.sendMessage(fragment.handler.obtainMessage(0x111, bitmap));
    }
}
