/*
 * Draws an overlay over the camera preview around CameraManager's framing rect. Everything outside
 * the rect is dimmed, the rect gets a white 2 px outline, and a green bar 3 px tall moves down it.
 * Each onDraw moves the bar 6 px and schedules a redraw of the rect area 20 ms later, so the bar
 * keeps moving for as long as onDraw runs. drawViewfinder puts the bar back at the top. Nothing is
 * drawn while CameraManager.get() is null.
 */
package com.midenix.meila.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.midenix.meila.zxing.camera.CameraManager;

/**
 * Over the camera preview: darkens all but the square being scanned, frames it and sweeps a line
 * across it.
 */
public final class ViewfinderView extends View {

    /**
     * 20 ms between redraws, about 50 frames a second.
     */
    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar's distance in px below frame.top, kept in the range 0 up to but not including the
     * frame height.
     */
    private int laserOffset = 0;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the viewfinder anew (the scan starts or starts again). */
    public void drawViewfinder() {
        laserOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0x60 is 96 of 255, so this is black at about 38 % opacity.
        paint.setColor(0x60000000);
        // Four strips, above, left, right and below the frame, cover the view outside the rect
        // without overlapping.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        int y = frame.top + laserOffset;
        // The bar is inset 4 px from each side and is 3 px tall.
        canvas.drawRect(frame.left + 4, y, frame.right - 4, y + 3, paint);
        // With a frame 300 px tall, the offset runs 0, 6, ..., 294 and then 300 % 300 = 0, back to
        // the top. Math.max keeps the divisor at least 1, so an empty frame keeps the offset at 0
        // instead of dividing by zero.
        laserOffset = (laserOffset + 6) % Math.max(1, frame.height());
        // Only the frame area is invalidated, and because each onDraw schedules the next, the
        // animation keeps running.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
