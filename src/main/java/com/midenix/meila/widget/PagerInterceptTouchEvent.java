/*
 * Watches touches before ViewPager sees them: it stores the down point, and an up within the touch
 * slop of it on both axes calls the tap listener. Every event then still goes to ViewPager, so
 * swiping works unchanged.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that also reports a tap (a touch that ends where it began) to its click listener,
 * which pages' own touch handling would otherwise swallow.
 */
public class PagerInterceptTouchEvent extends ViewPager {

    public interface OnTapListener {
        public void onClick();
    }

    private OnTapListener tapListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public PagerInterceptTouchEvent(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PagerInterceptTouchEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is wrapped and not handed to View's own click handling, so only the tap
        // check in dispatchTouchEvent reaches it; null removes it.
        tapListener = listener == null ? null : new ForwardingClickListener(this, listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (tapListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    tapListener.onClick();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
