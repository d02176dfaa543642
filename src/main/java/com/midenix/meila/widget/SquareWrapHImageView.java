/*
 * An ImageView whose measured height comes from its width constraint, so both sides get the same
 * spec.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView as tall as it is wide.
 */
public class SquareWrapHImageView extends ImageView {

    public SquareWrapHImageView(Context context) {
        super(context);
    }

    public SquareWrapHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice ignores the height the parent offered; an exact width of
        // 300px gives 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
