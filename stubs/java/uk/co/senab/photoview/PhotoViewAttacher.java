/*
 * Replacement for the PhotoView library (not served in the form the app calls): written from the
 * app's callers. It drives an ImageView's matrix: the image fitted to the view (turned by the
 * set rotation), times the user's zoom and pan.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the view, with the tap's position in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float MID_SCALE = 1.75f;
    static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private OnViewTapListener viewTapListener;
    private int rotation;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        view.setOnTouchListener(this);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A drag here pans only by the scroll distance, and nothing keeps the image moving
            // after a fast swipe, unlike PhotoView, which flings a zoomed image.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                // A zoomed image keeps the drag until it reaches its edge, then the pager may take it.
                RectF r = getDisplayRect();
                boolean atEdge = r == null || r.left >= -1 && dx < 0 || r.right <= imageView.getWidth() + 1 && dx > 0;
                ViewParent parent = imageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE && !atEdge);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here goes only from below 1.75 to 1.75 and otherwise back to the
                // fitted size, unlike PhotoView, which steps through medium and then maximum scale
                // before returning to minimum.
                if (getScale() < MID_SCALE) {
                    zoomBy(MID_SCALE / getScale(), e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                    apply();
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE / 2, Math.min(MAX_SCALE, getScale() * factor));
                zoomBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setRotate(int degrees) {
        rotation = degrees;
        update();
    }

    /** Fits the current image to the view again and drops the user's zoom and pan. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            baseMatrix.postRotate(rotation, dw / 2, dh / 2);
            RectF turned = new RectF(0, 0, dw, dh);
            baseMatrix.mapRect(turned);
            float scale = Math.min(vw / turned.width(), vh / turned.height());
            baseMatrix.postTranslate(-turned.left, -turned.top);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((vw - turned.width() * scale) / 2, (vh - turned.height() * scale) / 2);
        }
        suppMatrix.reset();
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A pinch that ends below the fitted size snaps back at once here, unlike PhotoView, which
        // animates the return to minimum scale.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            suppMatrix.reset();
            apply();
        }
        return true;
    }

    float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        suppMatrix.postScale(factor, factor, x, y);
        apply();
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the image over the view: centred where it is smaller, with no gap where it is larger. */
    private void apply() {
        RectF r = getDisplayRect();
        if (r != null) {
            float vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
            getDisplayRect();
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
