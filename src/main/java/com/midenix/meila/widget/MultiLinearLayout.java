/*
 * Measures a LinearLayout against a huge AT_MOST height, so its children size it rather than the
 * height its parent offers; width passes through unchanged.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiLinearLayout extends LinearLayout{

	public MultiLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultiLinearLayout(Context context) {
		super(context);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    	 super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
