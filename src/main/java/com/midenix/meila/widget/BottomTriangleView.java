/*
 * Draws its ImageView content first. Then, when shown, it draws a mark whose horizontal centre
 * comes from the location type and whose bottom sits on the view's bottom edge. Every setter
 * stores its value and invalidates, so the next onDraw uses it. The setBitmap overloads that take
 * sizes or a resource build a bitmap and pass it to the plain setBitmap.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that, once shown (showView(true)), draws a mark at its bottom edge: a small triangle
 * (view type 0) or the bitmap given to setBitmap (view type 1). The location type places it:
 * 0 centre, 1 a quarter from the left, 2 a quarter from the right.
 */
public class BottomTriangleView extends ImageView {

    /**
     * White fill with anti-aliasing, set up in init and used only for the triangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private Bitmap markBitmap;
    /**
     * Any value other than 1 draws the triangle.
     */
    private int viewType = 0;
    /**
     * Any value other than 1 or 2 centres the mark.
     */
    private int locationType = 0;
    private boolean shown = false;

    public BottomTriangleView(Context context) {
        super(context);
        init();
    }

    public BottomTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setViewType(int type) {
        viewType = type;
        invalidate();
    }

    public void setLocationType(int type) {
        locationType = type;
        invalidate();
    }

    public void showView(boolean show) {
        shown = show;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        markBitmap = bitmap;
        invalidate();
    }

    /** The bitmap scaled to width x height. */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive size passes the bitmap through unscaled. Otherwise it is
        // stretched to exactly width x height, ignoring its ratio.
        setBitmap(bitmap == null || width <= 0 || height <= 0 ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public void setBitmap(int resource) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resource));
    }

    /** The resource's bitmap, scaled down (keeping its ratio) to fit maxWidth x maxHeight. */
    public void setBitmap(int resource, int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
        // Only scales down: a bitmap already within both limits, or any non-positive limit, keeps
        // its size. If decodeResource returns null, that null is passed on and removes the mark.
        if (bitmap != null && maxWidth > 0 && maxHeight > 0
                && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            // The smaller ratio makes both sides fit. For example, 200x100 into 50x50 gives
            // min(0.25, 0.5) = 0.25 and a 50x25 bitmap.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            // Rounding can reach 0 for a very thin bitmap, so each side is held to at least 1
            // pixel, which createScaledBitmap requires.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        setBitmap(bitmap);
    }

    private float markCenterX() {
        switch (locationType) {
            case 1:
                // For example, a width of 400 gives x 100 here, 300 for type 2 and 200 by default.
                return getWidth() / 4f;
            case 2:
                return getWidth() * 3f / 4f;
            default:
                return getWidth() / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float cx = markCenterX();
        float bottom = getHeight();
        if (viewType == 1) {
            if (markBitmap != null) {
                // The bitmap is drawn at its own pixel size, centred on cx, with its last row on
                // the view's bottom edge.
                canvas.drawBitmap(markBitmap, cx - markBitmap.getWidth() / 2f, bottom - markBitmap.getHeight(), null);
            }
        } else {
            // Half the base is 6dp, so the triangle is 12dp wide and 6dp tall, pointing up. At
            // density 2 it spans 24 by 12 pixels.
            float half = getResources().getDisplayMetrics().density * 6f;
            // Reset drops the previous draw's points before the new outline is added.
            triangle.reset();
            triangle.moveTo(cx - half, bottom);
            triangle.lineTo(cx, bottom - half);
            triangle.lineTo(cx + half, bottom);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}
