/*
 * Replacement for the kankan wheel widget library (not served by any registry): written from the
 * app's callers. A vertical picker that shows visibleItems rows of its adapter around the current
 * item, turns with a drag or a fling and comes to rest on a whole item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    WheelAdapter adapter;
    int currentItem;
    int visibleItems = 5;
    int textColor = 0xFF888888;
    int selectedColor = 0xFF000000;
    int backgroundColor;
    final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** How far, in pixels, a drag has moved the rows past the current item (down is positive). */
    int scrollOffset;
    boolean scrolling;
    private int lastFlingY;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
        gestures.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item at index; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollOffset = 0;
        notifyChanged(old, index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    void notifyScrollingStarted() {
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
    }

    void notifyScrollingFinished() {
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingFinished(this);
        }
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    int getItemHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return Math.max(1, (fm.descent - fm.ascent) * 2);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            notifyScrollingStarted();
        }
    }

    /** Moves the rows by delta pixels, changing the current item each whole row passed. */
    void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollOffset += delta;
        int pos = currentItem - scrollOffset / itemHeight;
        int rest = scrollOffset % itemHeight;
        if (pos <= 0 && (pos < 0 || rest > 0)) {
            pos = 0;
            rest = 0;
            scroller.forceFinished(true);
        } else if (pos >= count - 1 && (pos > count - 1 || rest < 0)) {
            pos = count - 1;
            rest = 0;
            scroller.forceFinished(true);
        }
        scrollOffset = rest;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, pos);
        }
        invalidate();
    }

    /** Comes to rest on the nearest whole item, then tells the scrolling listeners. */
    private void finishScrolling() {
        int itemHeight = getItemHeight();
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            doScroll(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            notifyScrollingFinished();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastFlingY);
            lastFlingY = y;
            if (scroller.isFinished()) {
                finishScrolling();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            finishScrolling();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int count = getItemsCount();
        if (adapter != null && adapter.getMaximumLength() > 0) {
            width = (int) Math.ceil(paint.measureText("0") * adapter.getMaximumLength());
        } else {
            for (int i = 0; i < count; i++) {
                String item = adapter.getItem(i);
                if (item != null) {
                    width = Math.max(width, (int) Math.ceil(paint.measureText(item)));
                }
            }
        }
        width += getPaddingLeft() + getPaddingRight() + getItemHeight() / 2;
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getHeight() / 2f + scrollOffset - (fm.ascent + fm.descent) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            String item = index >= 0 && index < count ? adapter.getItem(index) : null;
            if (item != null) {
                paint.setColor(i == 0 ? selectedColor : textColor);
                canvas.drawText(item, centerX, centerY + i * itemHeight, paint);
            }
        }
    }
}
