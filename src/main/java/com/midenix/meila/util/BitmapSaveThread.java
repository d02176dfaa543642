/*
 * Writes a bitmap to a file path as PNG on its own thread, so the caller that starts it doesn't
 * wait for the write.
 */
package com.midenix.meila.util;

import android.graphics.Bitmap;

final class BitmapSaveThread extends Thread {
    final Bitmap bitmap;
    final String path;

    BitmapSaveThread(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        ImageUtils.saveBitmap(this.bitmap, this.path, Bitmap.CompressFormat.PNG);
    }
}
