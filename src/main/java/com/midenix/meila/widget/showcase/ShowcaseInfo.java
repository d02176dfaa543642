package com.midenix.meila.widget.showcase;

/**
 * A guide overlay as a screen describes it: the area to highlight (left, top, width, height,
 * grown by padding on each side, corners rounded by radius) and an icon (iconResId) margin below
 * the area, moved by offsetX from its left and by offsetY down.
 */
public class ShowcaseInfo {
    public int left;
    public int top;
    public int width;
    public int height;
    public int iconResId;
    public int offsetX;
    public int offsetY;
    public int radius;
    /**
     * Padding grows the area on every side, so width and height each grow by twice the padding.
     */
    public int padding;
    public int margin;
}
