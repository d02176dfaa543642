package com.midenix.meila.util;

import android.graphics.Bitmap;

/**
 * Writes the bitmap as a PNG off the calling thread. The bitmap must stay unrecycled until the
 * write ends.
 */
final class BitmapSaveThread extends Thread {
    final Bitmap bitmap;
    final String local;

    BitmapSaveThread(Bitmap bitmap, String str) {
        this.bitmap = bitmap;
        this.local = str;
    }

    @Override
    public void run() {
        ImageUtils.saveBitmap(this.bitmap, this.local, Bitmap.CompressFormat.PNG);
    }
}
