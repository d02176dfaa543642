/*
 * A Magic drawing hook for a LoadingImageView that, after the base post-draw, paints a white
 * filled triangle at the bottom centre while shown. showView repaints only when the flag changes,
 * and the start and progress callbacks do nothing.
 */
package com.midenix.meila.widget.load;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Once shown, draws a small upward triangle at the middle of the image's bottom edge, joining the
 * image to what opens below it.
 */
public class TriangleMagic extends Magic {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private boolean shown = false;

    public TriangleMagic(LoadingImageView view) {
        super(view);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void showView(boolean show) {
        if (shown != show) {
            shown = show;
            mImageView.invalidate();
        }
    }

    @Override
    protected void onPostDraw(Canvas canvas) {
        super.onPostDraw(canvas);
        if (!shown) {
            return;
        }
        // Half the base, 6dp, is also the height; at density 2 on a 200x100 view the corners are
        // (88,100), (100,88) and (112,100).
        float half = mImageView.getResources().getDisplayMetrics().density * 6f;
        float cx = mImageView.getWidth() / 2f;
        float bottom = mImageView.getHeight();
        // Rebuilt on each draw because the view's size can change between draws.
        triangle.reset();
        triangle.moveTo(cx - half, bottom);
        triangle.lineTo(cx, bottom - half);
        triangle.lineTo(cx + half, bottom);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int current, int total) {
    }
}
