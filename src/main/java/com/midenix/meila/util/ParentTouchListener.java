package com.midenix.meila.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Acts only on the view with this id. From its first event, the parent may not intercept touches,
 * and that is lifted again on up or cancel.
 */
final class ParentTouchListener implements View.OnTouchListener{

	final int viewId;
	
	ParentTouchListener(int id){
		viewId = id;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( v.getId()==viewId){
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            	v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            	v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
			}
		}
		
		// Returning false lets the view itself still handle every event.
		return false;
	}

}
