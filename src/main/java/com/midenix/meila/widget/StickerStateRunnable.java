package com.midenix.meila.widget;

import android.view.View;

/**
 * Applies a saved position and transform to a sticker, then shows it, so the sticker never appears
 * at its default state.
 */
class StickerStateRunnable implements Runnable {
    final MeilaExtendedRelativeLayout layout;
    final StickerView view;
    final float x;
    final float y;
    final float[] values;

    StickerStateRunnable(MeilaExtendedRelativeLayout v, StickerView sv, float a, float b, float[] c)
    {
        this.layout = v;
        this.view = sv;
        this.x = a;
        this.y = b;
        this.values = c;
    }

    @Override
    public void run()
    {
        // The state must be set before the view becomes visible; reversing these two lines would
        // show one frame in the wrong place.
        view.setStickerState(x, y, values);
        view.setVisibility(View.VISIBLE);
    }
}
