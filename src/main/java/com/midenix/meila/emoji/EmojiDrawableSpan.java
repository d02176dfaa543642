/*
 * Draws an emoji drawable inside a line of text at a fixed height, keeping its aspect ratio, and
 * centered within a given line height. getDrawable computes the size and vertical offset and
 * stores them in the span's fields. draw reads those fields to place the canvas before drawing.
 * The drawable is fetched through a weak reference, and bounds are recomputed only when that
 * reference is absent or cleared.
 */
package com.midenix.meila.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class EmojiDrawableSpan extends DynamicDrawableSpan {
    private Drawable drawable;
    private final int baseSize;
    private int offsetY;
    private int height;
    private int width;
    private WeakReference<Drawable> drawableRef;
    private final int lineHeight;

    public EmojiDrawableSpan(Drawable drawable, int baseSize, int lineHeight, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = drawable;
        this.baseSize = baseSize;
        this.height = baseSize;
        this.width = baseSize;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        try {
            this.height = baseSize;
            // Width keeps the drawable's aspect ratio: with baseSize 48 and an intrinsic size of
            // 64x32, width is 48*64/32 = 96.
            this.width = this.height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            // With lineHeight 60 and height 48, offsetY is 6. With lineHeight 0 it is -24, so the
            // bounds start above the origin.
            this.offsetY = (lineHeight - this.height) / 2;
            // If any step above throws, the drawable keeps the bounds it had before, and the
            // fields keep their earlier values.
            drawable.setBounds(0, this.offsetY, this.width, this.offsetY + this.height);
        } catch (final Exception ignore) {
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Drawable emojiDrawable = obtainDrawable();
        canvas.save();
        // By default the drawable's bounds bottom is placed on the line bottom.
        int transY = bottom - emojiDrawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // This centers the drawable on the middle of top..bottom. Subtracting offsetY cancels
            // the offset already built into the bounds' top.
            transY = (bottom - top) / 2 + top - ((emojiDrawable.getBounds().bottom - emojiDrawable.getBounds().top) / 2) - offsetY;
        }
        canvas.translate(x, transY);
        emojiDrawable.draw(canvas);
        canvas.restore();
    }

    private Drawable obtainDrawable() {

        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<Drawable>(getDrawable());
        }
        return drawableRef.get();
    }
}
