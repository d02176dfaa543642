/*
 * Rounded-corner image view whose height follows its offered width. It keeps the drawable's aspect
 * ratio, or the setDefaultWH ratio while the drawable is missing or has no positive size, and
 * otherwise keeps the offered height. Both dimensions are then passed to the superclass as
 * EXACTLY.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class WrapHeightRImageView extends RoundCornerImageView {
    int defaultWidth = 0;
    int defaultHeight = 0;

    public WrapHeightRImageView(Context context) {
        super(context);
    }

    public WrapHeightRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightRImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Compute the height such that the image fits within our allocated size
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Drawable drawable = getDrawable();
        if((drawable != null) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0)) {
            // For example, a width of 400 with a 1000 by 500 drawable gives round(400 / 1000 *
            // 500) = 200.
            height = Math.round((float) width / (float) drawable.getIntrinsicWidth() * (float) drawable.getIntrinsicHeight());
        } else if((defaultWidth > 0) && (defaultHeight > 0)) {
            height = Math.round((float) width / (float) defaultWidth * (float) defaultHeight);
        }

        // Ask the superclass to use these dimensions
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The fallback takes effect only when both values are above 0.
     */
    public void setDefaultWH(int w, int h) {
        defaultWidth = w;
        defaultHeight = h;
    }
}
