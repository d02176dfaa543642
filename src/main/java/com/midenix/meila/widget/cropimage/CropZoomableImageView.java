package com.midenix.meila.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image under the crop square (CropImageBorderView): it is fitted to cover the square, can be
 * pinched larger and dragged (never so as to leave part of the square empty), and clip() cuts out
 * what the square shows.
 */
public class CropZoomableImageView extends ImageView {

    static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap clipImage;
    private int horizontalPadding = 0;
    /** Zoom over the fitting scale; kept across reLayout when saveScale was called. */
    private float zoom = 1f;
    /**
     * Set by saveScale and used up by the next reLayout that has an image and a size.
     */
    private boolean keepZoom = false;
    private float lastX;
    private float lastY;

    public CropZoomableImageView(Context context) {
        this(context, null);
    }

    public CropZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The zoom stays between 1 and MAX_ZOOM, and the factor is recomputed so the
                // matrix keeps in step with zoom. For example, zoom 3.5 and factor 1.5 give 5.25,
                // which is clamped to 4, so the factor becomes 4 / 3.5, about 1.14.
                float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = next / zoom;
                zoom = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can pull an image edge inside the square;
                // keepInside moves it back.
                keepInside();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    /** The bitmap that clip() cuts from (the one shown). */
    public void setClipImage(Bitmap bitmap) {
        clipImage = bitmap;
    }

    /** The zoom is kept for the next image (after a rotation). */
    public void saveScale() {
        keepZoom = true;
    }

    /** The next image starts fitted to the square. */
    public void clearScale() {
        zoom = 1f;
        keepZoom = false;
        reLayout();
    }

    /** Shows nothing until a new image is set. */
    public void doBlank() {
        clipImage = null;
        setImageBitmap(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reLayout();
    }

    private RectF clipRect() {
        // The square's side is the width minus padding on both sides, and the square is centred
        // vertically. For example, width 1080, padding 40 and height 1600 give side 1000 and top
        // 300.
        float side = getWidth() - horizontalPadding * 2;
        float top = (getHeight() - side) / 2f;
        return new RectF(horizontalPadding, top, horizontalPadding + side, top + side);
    }

    /** Fits the image to cover the square, centred on it (zoomed as saved, if saved). */
    public void reLayout() {
        // Without an image, or before the first layout (width 0), there is nothing to fit;
        // onSizeChanged calls this again once the view is sized.
        if (clipImage == null || getWidth() == 0) {
            return;
        }
        if (!keepZoom) {
            zoom = 1f;
        }
        // The saved zoom applies once, so a later reLayout refits unless saveScale is called
        // again.
        keepZoom = false;
        RectF square = clipRect();
        // The larger ratio makes the image cover the square in both directions. For example,
        // square 1000 and image 2000x1000 give max(0.5, 1) = 1, so the image is shown 2000 wide
        // and 1000 tall.
        float fit = Math.max(square.width() / clipImage.getWidth(), square.height() / clipImage.getHeight());
        float scale = fit * zoom;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(square.centerX() - clipImage.getWidth() * scale / 2f,
                square.centerY() - clipImage.getHeight() * scale / 2f);
        setImageMatrix(matrix);
    }

    /** Moves the image back so that it covers the whole square. */
    private void keepInside() {
        if (clipImage == null) {
            return;
        }
        RectF square = clipRect();
        RectF image = new RectF(0, 0, clipImage.getWidth(), clipImage.getHeight());
        matrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        // Each axis is corrected on one side only. Since scale is at least fit (zoom >= 1), the
        // image is never smaller than the square, so both sides are not inside at once.
        if (image.left > square.left) {
            dx = square.left - image.left;
        } else if (image.right < square.right) {
            dx = square.right - image.right;
        }
        if (image.top > square.top) {
            dy = square.top - image.top;
        } else if (image.bottom < square.bottom) {
            dy = square.bottom - image.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when the move below is
        // handled.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging needs one finger and no pinch. The last position is updated either way,
                // so the next drag step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always consumed, so this view keeps getting the rest of the gesture.
        return true;
    }

    /** What the square shows, as a bitmap of the square's size; null without an image. */
    public Bitmap clip() {
        if (clipImage == null) {
            return null;
        }
        RectF square = clipRect();
        // At least 1 pixel, since Bitmap.createBitmap rejects a size of 0.
        int side = Math.max(1, Math.round(square.width()));
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix drawMatrix = new Matrix(matrix);
        // Moves the square's top-left corner to the bitmap's origin. The result is in view pixels,
        // not at the source image's resolution.
        drawMatrix.postTranslate(-square.left, -square.top);
        canvas.drawBitmap(clipImage, drawMatrix, null);
        return result;
    }
}
