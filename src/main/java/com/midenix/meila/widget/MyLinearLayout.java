/*
 * Passes each size change, after the framework has handled it, to an optional resize listener. A
 * second optional listener decides on ACTION_DOWN whether this layout intercepts the gesture. If
 * that listener returns true on the down event, the children never see the gesture, and its events
 * go to this layout's own onTouchEvent.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout{
	private OnResizeListener resizeListener;
	private FooterClickListener touchDownListener;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyLinearLayout(Context context) {
		super(context);
	}
	
	/**
	 * 按下时由touchDownListener决定是否拦截触摸事件
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if ((ev.getAction() == MotionEvent.ACTION_DOWN) && touchDownListener != null) {
    		return touchDownListener.onTouchDown();
    	}
    	// Other actions, or a missing listener, fall back to the default ViewGroup behaviour.
    	return super.onInterceptTouchEvent(ev);
    }
	
	public void setOnResizeListener(OnResizeListener onResizeListener) {
        resizeListener = onResizeListener;
	}
	
	public void setOnTouchDownListener(FooterClickListener onTouchDownListener) {
		touchDownListener = onTouchDownListener;
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.OnResize(w, h, oldw, oldh);
        }
    }
	 public interface OnResizeListener {
	        void OnResize(int w, int h, int oldw, int oldh);
	    }
	 
	 public interface FooterClickListener {
		 boolean onTouchDown();
	 }
}
