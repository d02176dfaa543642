/*
 * Applies a saved position and values to a sticker, then makes it visible.
 */
package com.midenix.meila.widget;

import android.view.View;

class StickerStateRunnable implements Runnable {
    final MeilaExtendedRelativeLayout layout;
    final StickerView view;
    final float x;
    final float y;
    final float[] values;

    StickerStateRunnable(MeilaExtendedRelativeLayout layout, StickerView view, float x, float y, float[] values)
    {
        this.layout = layout;
        this.view = view;
        this.x = x;
        this.y = y;
        // The values array is stored by reference, so its contents are read only when run
        // executes.
        this.values = values;
    }

    @Override
    public void run()
    {
        view.setStickerState(x, y, values);
        // The sticker is shown only after its state is set, so it first appears already in place.
        view.setVisibility(View.VISIBLE);
    }
}
