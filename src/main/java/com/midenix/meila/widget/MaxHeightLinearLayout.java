/*
 * A LinearLayout whose measured height can be capped with setMaxHeight, given in pixels; the
 * default of 0 leaves measuring unchanged.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxHeightLinearLayout extends LinearLayout {
    
    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private int maxHeight;
    
    public void setMaxHeight(int maxHeight){
        this.maxHeight=maxHeight;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = heightMeasureSpec;
        // A non-zero cap replaces the parent's height spec with AT_MOST maxHeight. For example, a
        // cap of 400 lets wrap_content content of 250 keep its size but stops 600 at 400; the
        // parent's own limit is not applied in that case.
        if(maxHeight != 0){
            max = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, max);
    }

}
