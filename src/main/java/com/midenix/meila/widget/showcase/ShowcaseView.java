/*
 * Each draw fills an offscreen bitmap the size of the view with the dim colour, clears the rounded
 * showcase rectangle in it, paints it over the view and then draws the tip. The setters store the
 * geometry and invalidate, so the next draw uses it.
 */
package com.midenix.meila.widget.showcase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A guide overlay: dims the whole screen but for the highlighted area, and draws a tip image near
 * it. A tap on it goes to its click listener.
 */
public class ShowcaseView extends View {

    static final int DIM_COLOR = 0xB3000000;

    private final RectF showcase = new RectF();
    private float cornerRadius;
    private Bitmap tip;
    private final Rect tipRect = new Rect();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap overlay;

    public ShowcaseView(Context context) {
        super(context);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clickable so the view takes the taps that land on it and hands them to its click
        // listener.
        setClickable(true);
    }

    void setShowcase(int x, int y, int width, int height, int radius) {
        showcase.set(x, y, x + width, y + height);
        cornerRadius = radius;
        invalidate();
    }

    /** The tip at (x, y), width x height (0: the image's own size). */
    void setTip(Bitmap image, int x, int y, int width, int height) {
        tip = image;
        // A size of 0 or less falls back to the image's own: an 80x40 image at (10, 20) with sizes
        // 0 fills (10, 20, 90, 60); with no image the rect is empty.
        int w = width > 0 ? width : image != null ? image.getWidth() : 0;
        int h = height > 0 ? height : image != null ? image.getHeight() : 0;
        tipRect.set(x, y, x + w, y + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Reused across draws and reallocated only when the view's size changes.
        if (overlay == null || overlay.getWidth() != width || overlay.getHeight() != height) {
            overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Refilled on each draw, since the hole cleared last time would otherwise stay where the
        // showcase used to be.
        overlay.eraseColor(DIM_COLOR);
        Canvas overlayCanvas = new Canvas(overlay);
        // CLEAR on the offscreen bitmap leaves that area transparent, so the screen beneath shows
        // through undimmed.
        overlayCanvas.drawRoundRect(showcase, cornerRadius, cornerRadius, clearPaint);
        canvas.drawBitmap(overlay, 0, 0, null);
        if (tip != null) {
            canvas.drawBitmap(tip, null, tipRect, null);
        }
    }
}
