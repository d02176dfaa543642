/*
 * Extends ViewPager so the parent does not take horizontal swipes, and mirrors touch events to an
 * optional listener. On intercept it stores the down position. A mostly horizontal move beyond the
 * touch slop forbids the parent from intercepting, a mostly vertical move allows it again, and up
 * or cancel releases it. onTouchEvent swallows any exception from the pager and then reports the
 * event as handled.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyViewPager extends ViewPager {

    int touchSlop;
	float downX;
	float downY;
	private boolean noScroll=false;
	public interface OnTouchEventListener {
		void onTouchEvent(MotionEvent ev);
	}

	OnTouchEventListener touchListener;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public MyViewPager(Context context) {
		super(context);
		initTouchSlop();
	}
	
	

	void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees events here and again in onTouchEvent, so one event can be reported
        // twice when it reaches both.
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
		
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            if(noScroll)
            	 getParent().requestDisallowInterceptTouchEvent(true);
            break;

        case MotionEvent.ACTION_MOVE:
            float mx = ev.getX();
            float my = ev.getY();
            float dMoveX = Math.abs(mx - downX);
            float dMoveY = Math.abs(my - downY);
            
            // Squared distance is compared with squared slop to avoid a square root; e.g. slop 8
            // gives 64, so a move 6 right and 2 down (36 + 4 = 40) does not yet count.
            if (dMoveX>dMoveY&&(mx - downX) * (mx - downX) + (my - downY)
                    * (my - downY) > touchSlop * touchSlop) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if(dMoveY>dMoveX){
            	getParent().requestDisallowInterceptTouchEvent(false);
            }
            
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			if (touchListener != null) {
				touchListener.onTouchEvent(ev);
			}
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			
		}
		return true;
	}

	public void setMyTouchListener(OnTouchEventListener listener) {
		this.touchListener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
/***
 * 为true时，按下即禁止父容器拦截触摸事件
 * @param nopanel
 */
	public void setViewNoScolor(boolean nopanel){
		noScroll=nopanel;
	}
}
