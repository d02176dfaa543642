/*
 * Adapts a tap from PagerInterceptTouchEvent into a View.OnClickListener call and passes null as
 * the view, so the wrapped listener must not use that argument. With no listener, taps are
 * ignored.
 */
package com.midenix.meila.widget;

import android.view.View;

class ForwardingClickListener implements PagerInterceptTouchEvent.OnTapListener {

    final PagerInterceptTouchEvent interceptor;
    final View.OnClickListener listener;

    ForwardingClickListener(PagerInterceptTouchEvent interceptor, View.OnClickListener listener) {
        this.interceptor = interceptor;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (this.listener != null) {
            this.listener.onClick(null);
        }

    }
}
