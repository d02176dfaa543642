/*
 * Clips an ImageView's drawing to a rounded rectangle whose corners come from a four-bit mask. The
 * radius starts at 8 dp converted to pixels, then attributes may override radius and mask;
 * setCornerDirection edits the mask and redraws. onDraw rebuilds the clip path from the current
 * width and height on every draw, so size changes need no extra handling.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midenix.meila.R;

/**
 * ImageView drawn with rounded corners: the radius and the rounded corners come from the
 * RoundCornerImageView attributes (0: radius, 1: corner bits 1 top left, 2 top right, 4 bottom
 * right, 8 bottom left) and can be switched one by one with setCornerDirection.
 */
public class RoundCornerImageView extends ImageView {

    public enum CornerDirection {
        /**
         * Each flag is the bit onDraw tests for that corner.
         */
        left_top(0x1), right_top(0x2), right_bottom(0x4), left_bottom(0x8);

        final int flag;

        CornerDirection(int flag) {
            this.flag = flag;
        }
    }

    private float cornerRadius = 8f;
    /**
     * 0xF rounds all four corners; a mask of 0 turns clipping off.
     */
    private int cornerFlags = 0xF;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Scaled before attributes are read, so it also serves as the fallback; density 2 gives 16
        // px. A radius attribute replaces it with its own pixel value, rounded by
        // getDimensionPixelSize to whole pixels.
        cornerRadius *= context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
            if (ta.hasValue(R.styleable.RoundCornerImageView_cornerRadius)) {
                cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_cornerRadius, (int) cornerRadius);
            }
            if (ta.hasValue(R.styleable.RoundCornerImageView_cornerFlags)) {
                cornerFlags = ta.getInteger(R.styleable.RoundCornerImageView_cornerFlags, cornerFlags);
            }
            ta.recycle();
        }
    }

    /** Rounds (or squares) one corner. */
    public void setCornerDirection(CornerDirection direction, boolean round) {
        // Squaring right_top on 0xF gives 0xF & ~0x2 = 0xD; a request that leaves the mask
        // unchanged skips the redraw.
        int flags = round ? (cornerFlags | direction.flag) : (cornerFlags & ~direction.flag);
        if (flags != cornerFlags) {
            cornerFlags = flags;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no rounded corner or no radius, the image draws unclipped.
        if (cornerFlags != 0 && cornerRadius > 0) {
            float r = cornerRadius;
            float tl = (cornerFlags & 0x1) != 0 ? r : 0;
            float tr = (cornerFlags & 0x2) != 0 ? r : 0;
            float br = (cornerFlags & 0x4) != 0 ? r : 0;
            float bl = (cornerFlags & 0x8) != 0 ? r : 0;
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            // The radii array holds an x and y pair per corner in the order top left, top right,
            // bottom right, bottom left; the bounds span the whole view, padding included.
            clipPath.addRoundRect(bounds, new float[] {tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            // save and restore keep the clip limited to the image's own drawing.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
