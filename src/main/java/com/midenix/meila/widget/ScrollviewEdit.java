/*
 * A ScrollView that never steals touch events from its children. Gestures reach a child first, and
 * the view scrolls only for events that fall through to its own onTouchEvent.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollviewEdit extends ScrollView {

    public ScrollviewEdit(Context context) {
        // Delegates with null attributes.
        this(context, null);
    }

    public ScrollviewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
