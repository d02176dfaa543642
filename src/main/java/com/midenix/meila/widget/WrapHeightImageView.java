/*
 * Image view whose height follows its width. It takes the width its parent offers and sets the
 * height so the drawable's width-to-height ratio is kept. While no drawable of positive size is
 * set, it falls back to the ratio from setDefaultWH. When neither is known, it keeps the offered
 * height.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 根据原始宽高比 来计算显示的宽高
 */
public class WrapHeightImageView extends BottomTriangleView {
    int defaultWidth = 0;
    int defaultHeight = 0;

    public WrapHeightImageView(Context context) {
        super(context);
    }

    public WrapHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 0 minimum, getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so an unbounded width yields a height of 0.
        super.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Compute the height such that the image fits within our allocated size
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Drawable drawable = getDrawable();
        if((drawable != null) && (drawable.getIntrinsicWidth() > 0) && (drawable.getIntrinsicHeight() > 0)) {
            // For example, a width of 300 with an 800 by 600 drawable gives round(300 / 800 * 600)
            // = 225.
            height = Math.round((float) width / (float) drawable.getIntrinsicWidth() * (float) drawable.getIntrinsicHeight());
            drawable.getIntrinsicWidth();
            drawable.getIntrinsicHeight();
        } else if((defaultWidth > 0) && (defaultHeight > 0)) {
            height = Math.round((float) width / (float) defaultWidth * (float) defaultHeight);
        }

        // Ask the superclass to use these dimensions
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * This ratio is used only when no drawable with positive intrinsic size is set, and either
     * value at 0 or below turns it off.
     */
    public void setDefaultWH(int w, int h) {
        this.defaultWidth = w;
        this.defaultHeight = h;
    }
}
