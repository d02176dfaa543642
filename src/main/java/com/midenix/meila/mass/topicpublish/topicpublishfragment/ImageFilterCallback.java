package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;

/**
 * What the filter screen tells its host: that the user goes back, and the full-size picture once
 * it is made.
 */
public interface ImageFilterCallback {
    void onBack();

    /**
     * Receives the full-size picture once the filter screen has made it.
     */
    void onSetCuterBmp(Bitmap bitmap);
}
