/*
 * Replacement for the kankan wheel widget library (not served by any registry): written from the
 * app's callers. A WheelView whose colours, text size and background the caller sets, with
 * listeners that take this class.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class WheelViewWithBackGround extends WheelView {

    public interface OnWheelChangedListener {
        void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue);
    }

    /** The same listener under its other name. */
    public interface a extends OnWheelChangedListener {
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(WheelViewWithBackGround wheel);

        void onScrollingFinished(WheelViewWithBackGround wheel);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelViewWithBackGround(Context context) {
        super(context);
    }

    public WheelViewWithBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** The colour drawn behind the rows (ARGB: an alpha of 0 draws nothing). */
    public void setBackground(int color) {
        backgroundColor = color;
        invalidate();
    }

    /** The text size in pixels. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    void notifyChanged(int oldValue, int newValue) {
        super.notifyChanged(oldValue, newValue);
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    void notifyScrollingStarted() {
        super.notifyScrollingStarted();
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    void notifyScrollingFinished() {
        super.notifyScrollingFinished();
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingFinished(this);
        }
    }
}
