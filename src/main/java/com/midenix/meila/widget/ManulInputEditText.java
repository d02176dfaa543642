/*
 * An EditText that shows its right compound drawable only while it holds text, and clears the text
 * when a touch is released near its right edge. init adds a TextWatcher that is given this view;
 * updateDrawables hides the right drawable when the text is empty and restores it otherwise.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * @注释 主动删除功能
 */
public class ManulInputEditText extends EditText {

    private final String logTag = "ManulInputEditText";
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;

    public ManulInputEditText(Context context) {
        super(context);
        init();
    }

    public ManulInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManulInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        updateDrawables();
        addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Passing null for the right drawable leaves the stored drawables untouched, because
     * setCompoundDrawables below records them only when right is non-null, so the remembered
     * drawable comes back once text appears.
     */
    final void updateDrawables() {

        if (getText().toString().length() == 0) {

            this.setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        }
        else {
            this.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
    }

    private Rect bounds;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        rightDrawable = null;
        bounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a width of 600 px and drawable bounds 40 px wide, a release at any x
        // above 480 empties the field. The event is then turned into a cancel before the
        // superclass handles it, so the release is not treated as a normal tap.
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            bounds = rightDrawable.getBounds();
            int x = (int) event.getX();
            // event x is relative to this view, so compare against the view's own width
            if (x > (this.getWidth() - (bounds.width() * 3))) {
                setText("");
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // All four drawables are recorded only when right is non-null; a call without a right
        // drawable still reaches the superclass but keeps the remembered set.
        if (right != null) {
            this.leftDrawable = left;
        }
        if (right != null) {
            this.topDrawable = top;
        }
        if (right != null) {
            this.rightDrawable = right;
        }
        if (right != null) {
            this.bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);

    }

}
