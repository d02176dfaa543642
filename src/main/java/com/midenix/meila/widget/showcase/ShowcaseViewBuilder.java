/*
 * Creates one ShowcaseView up front and configures it through setShowcasePosition; build hands
 * back that same instance, so later setter calls still change a view already built.
 */
package com.midenix.meila.widget.showcase;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Builds a ShowcaseView.
 */
public class ShowcaseViewBuilder {

    private final ShowcaseView view;

    public ShowcaseViewBuilder(Activity activity) {
        view = new ShowcaseView(activity);
    }

    /** The highlighted area, the tip image from a resource and where it goes; shape: corner radius. */
    public ShowcaseViewBuilder setShowcasePosition(int x, int y, int width, int height, int imageRes,
            int tipX, int tipY, int tipWidth, int tipHeight, int shape) {
        // A resource id of 0 means no tip image; otherwise the resource is decoded with the view's
        // resources.
        Bitmap image = imageRes == 0 ? null : BitmapFactory.decodeResource(view.getResources(), imageRes);
        return setShowcasePosition(x, y, width, height, image, tipX, tipY, tipWidth, tipHeight, shape);
    }

    public ShowcaseViewBuilder setShowcasePosition(int x, int y, int width, int height, Bitmap image,
            int tipX, int tipY, int tipWidth, int tipHeight, int shape) {
        // shape becomes the corner radius of the highlighted area.
        view.setShowcase(x, y, width, height, shape);
        view.setTip(image, tipX, tipY, tipWidth, tipHeight);
        return this;
    }

    public ShowcaseView build() {
        return view;
    }
}
