/*
 * Image view whose width follows its height. It takes the height its parent offers and sets the
 * width to keep the drawable's aspect ratio. It falls back to the setDefaultWH ratio when the
 * drawable is missing or sizeless, and otherwise keeps the offered width. Both sizes are then
 * handed to ImageView as EXACTLY.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 根据原始宽高比 来计算显示的宽高
 */
public class WrapWidthImageView extends ImageView {
    int defaultWidth = 0;
    int defaultHeight = 0;

    public WrapWidthImageView(Context context) {
        super(context);
    }

    public WrapWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a 0 minimum returns 0 for an UNSPECIFIED height, which then makes
        // the computed width 0 as well.
        super.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Compute the width such that the image fits within our allocated size
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Drawable drawable = getDrawable();
        if((drawable != null) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0)) {
            // For example, a height of 150 with a 400 by 300 drawable gives round(150 * 400 / 300)
            // = 200.
            width = Math.round((float) height * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());
        } else if((defaultWidth > 0) && (defaultHeight > 0)) {
            width = Math.round((float) height * (float) defaultWidth / (float) defaultHeight);
        }
        // Ask the superclass to use these dimensions
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * These values are used only when both are above 0 and no drawable of positive size is set.
     */
    public void setDefaultWH(int w, int h) {
        this.defaultWidth = w;
        this.defaultHeight = h;
    }
}
