package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * Gallery that, once a touch ends, brings its selected item back to the centre (one reset posted
 * at a time), and lays itself out again after a new adapter is set.
 */
public class TosGallery extends Gallery {

    /**
     * Set when a reset is posted; while it is true, further touch ends post nothing.
     */
    boolean resetPending = false;

    public TosGallery(Context context) {
        super(context);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Posting defers the reset until after the Gallery has finished handling this up or cancel
        // event.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !resetPending) {
            resetPending = true;
            post(new TosGalleryResetRunnable(this));
        }
        return handled;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // Posted so the layout is requested after the adapter change made by super.setAdapter has
        // been processed.
        post(new TosGalleryUpdateRunnable(this));
    }

    /** Scrolls the selected item back to the centre. */
    void applyReset() {
        int position = getSelectedItemPosition();
        // With no selection, for example with an empty adapter, there is nothing to centre.
        if (position != INVALID_POSITION) {
            setSelection(position, true);
        }
    }

    void performUpdate() {
        requestLayout();
        invalidate();
    }
}
