/*
 * Extends BlankRelativeLayout to pass every size change, after the superclass has handled it, to
 * an optional callback with the new and old width and height. Only one callback is kept: setting
 * another replaces it, and null stops the calls.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyRelativeLayout extends BlankRelativeLayout {
	private KeyBoardCallback resizeListener;

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyRelativeLayout(Context context) {
		super(context);
	}
	
	public void setOnResizeListener(KeyBoardCallback callback) {
		resizeListener = callback;
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.OnResize(w, h, oldw, oldh);
        }
    }
	 public interface KeyBoardCallback {
	        void OnResize(int w, int h, int oldw, int oldh);
	    }
}
