/*
 * Extends HorizontalListView to share touches with a scrolling parent. It asks the parent not to
 * intercept while a gesture moves mostly sideways, and hands control back once the gesture turns
 * vertical or ends. startX and startY keep the down position between the events of one gesture.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.midenix.meila.util.LogUtil;

public class ViewPagerHorizontalListView extends HorizontalListView {
    
    public ViewPagerHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float startX;
    float startY;

    // 进行滑动事件拦截的操作
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * 通知父View不要拦截,把触摸事件分发给子view
         */
        if (getParent() != null) {
            // This request is made on every intercept check, not only on the down event.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    // 把事件分发给子View
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.d("ViewPagerHorizontalListView", "dispatchTouchEvent-----MotionEvent.action-----" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Y轴移动比X轴多的时候让父控件拦截.
                float endX = ev.getX();
                float endY = ev.getY();
                // 求x轴改变多少
                float disX = Math.abs(endX - startX);
                // 求y轴改变多少
                float disY = Math.abs(endY - startY);

                // Compares distances from the down point. A move of 30 px across and 10 down keeps
                // the parent out, while 5 across and 20 down lets it intercept. Equal distances
                // leave the earlier request in place.
                if (disX > disY) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);// 不让父控件拦截
                    }
                } else if (disY > disX) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);// 让父控件拦截
                    }
                    LogUtil.d("robin", "requestDisallowInterceptTouchEvent-----false");
                }

                LogUtil.d("robin", "x: " + endX + "-----y: " + endY + "-----xDif: " + disX + "-----yDif: " + disY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel always release the parent, so the next gesture starts without the
                // earlier request.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
