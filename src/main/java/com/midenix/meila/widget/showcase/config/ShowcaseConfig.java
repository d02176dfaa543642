package com.midenix.meila.widget.showcase.config;

import android.graphics.Bitmap;

import com.midenix.meila.widget.showcase.ShowcaseInfo;

/**
 * What a showcase overlay is built from: the highlighted area (x, y, width, height; shape is the
 * radius of its corners), the tip image (image, or else the resource imageRes) and where the tip
 * goes (tipX, tipY; a tip size of 0 keeps the image's own size).
 */
public class ShowcaseConfig {
    public int x;
    public int y;
    public int width;
    public int height;
    public int imageRes;
    public Bitmap image;
    public int tipX;
    public int tipY;
    public int tipWidth;
    public int tipHeight;
    public int shape;

    public ShowcaseConfig(ShowcaseInfo info) {
        // Example: left 50 and padding 8 give x 42, and the width grows by 16.
        x = info.left - info.padding;
        y = info.top - info.padding;
        width = info.width + info.padding * 2;
        height = info.height + info.padding * 2;
        shape = info.radius;
        imageRes = info.iconResId;
        // tipX starts from the unpadded left.
        tipX = info.left + info.offsetX;
        // Example: top 100, height 40, padding 8, margin 10 and offsetY 0 put the tip at 158.
        tipY = info.top + info.height + info.padding + info.margin + info.offsetY;
    }
}
