/*
 * Draws its drawable rotated by a multiple of 90 degrees about the view centre and sizes itself
 * from the drawable's aspect ratio. When fixedType is 0, onMeasure keeps the height from the spec
 * and derives the on-screen width, clamped by maxSize and minSize. For a quarter turn it swaps
 * which drawable side is scaled. onDraw then sets matching drawable bounds before rotating the
 * canvas. setRotate relayouts because the measured size depends on whether the angle is a quarter
 * turn, while rotate only redraws.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midenix.meila.util.LogUtil;

public class RotateImageAutosizeView extends ImageView {
    /**
     * Accumulated angle that may grow past 360; only its remainders modulo 180 and 360 are used.
     */
    int degree = 0;
    /**
     * Zero enables aspect-based measuring and bounds; any other value skips both and leaves the
     * spec sizes and ImageView's bounds.
     */
    private int fixedType = 0;
    /**
     * Zero imposes no minimum, since computed sizes are not negative.
     */
    private int minSize = 0;
    /**
     * Zero disables the maximum cap.
     */
    private int maxSize = 0;
     
    public RotateImageAutosizeView(Context context) {
        super(context);
        init();
    }
     
    public RotateImageAutosizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
     
    public RotateImageAutosizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
     
    private void init() {
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setFixedType(int fixedType) {
        this.fixedType = fixedType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        Drawable d = getDrawable();
        // Sizes are taken from the specs regardless of their mode.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.d("test", "RotateImageView --> onMeasure : degree = " + degree + "; d = " + (d == null ? "NULL" : d.getIntrinsicWidth() + "; " + d.getIntrinsicHeight())
                + "; (w,h) = " + w + "; getHeight() = " + h
                );
        // Upright or half turn: width comes from height. E.g. a 200x100 drawable with h 300 gives
        // width 600; with maxSize 500 it becomes 500 and the height is recomputed to 250.
        if(degree%180 == 0){
            if(d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && fixedType==0){
                boolean need_remeasure = false;
                int temp_w = (int) (((float) (d.getIntrinsicWidth() * h)) / d.getIntrinsicHeight());
                if (maxSize > 0 && temp_w > maxSize) {
                    temp_w = maxSize;
                    need_remeasure = true;
                }else if(temp_w < minSize){
                    temp_w = minSize;
                    need_remeasure = true;
                }
                if(need_remeasure) {
                    int temp_h = (int) (((float) (d.getIntrinsicHeight() * temp_w)) / d.getIntrinsicWidth());
                    if(temp_h < minSize){
                        temp_h = minSize;
                    }
                    // The height is replaced only when the width had to be clamped.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(temp_h, MeasureSpec.UNSPECIFIED);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(temp_w, MeasureSpec.UNSPECIFIED);
            }
        }else{
            // Quarter turn: the drawable's width lies along the view height, so the view width is
            // h * intrinsicHeight / intrinsicWidth, e.g. 300 * 100 / 200 = 150 for a 200x100
            // drawable.
            if(d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && fixedType==0){
                boolean need_remeasure = false;
                int temp_h = (int) (((float) (d.getIntrinsicHeight() * h)) / d.getIntrinsicWidth());
                if (maxSize > 0 && temp_h > maxSize) {
                    temp_h = maxSize;
                    need_remeasure = true;
                }else if(temp_h < minSize){
                    temp_h = minSize;
                }
                if(need_remeasure) {
                    int temp_w = (int) (((float) (d.getIntrinsicWidth() * temp_h)) / d.getIntrinsicHeight());
                    if(temp_w < minSize){
                        temp_w = minSize;
                    }
                    // After clamping, the on-screen height is recomputed from the clamped
                    // on-screen width.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(temp_w, MeasureSpec.UNSPECIFIED);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(temp_h, MeasureSpec.UNSPECIFIED);
            }
        }
        // The specs are passed as sizes; for the UNSPECIFIED specs built above the integer equals
        // the size.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
     
    @Override
    protected void onDraw(Canvas canvas) {
        // Saving first lets the rotation below be undone by the matching restore on both exit
        // paths.
        canvas.save();
        Drawable d = getDrawable();
        if (d == null) {
            canvas.restore();
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        LogUtil.d("test","RotateImageView --> onDraw : degree = "+degree+"; d = "+(d==null?"NULL":dw+"; "+dh)+"; getWidth() = "+w+"; getHeight() = "+h);
        boolean invertHeightWidth = false;
        // Full turns skip rotating, and only odd quarter turns need the swapped bounds.
        if (degree % 360 != 0) {
            if (degree % 180 != 0) {
                invertHeightWidth = true;
            }
            canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
        }
         
        if(invertHeightWidth == false){
            if(fixedType==0) {
                // Scales the drawable to the view height and centres it horizontally, e.g. w 600,
                // h 300 with a 200x100 drawable gives new_dw 600 and bounds 0..600.
                float new_dw = (float)(h * dw)/(float)dh;
                d.setBounds((int)(w / 2.0f - new_dw / 2.0f), 0, (int)(w / 2.0f + new_dw / 2.0f), h);
            }
        }else{
            if(fixedType==0) {
                // Lays out a box new_dw wide and w tall centred in the view, so after a quarter
                // turn it spans w across and new_dw down. E.g. w 150, h 300 with a 200x100
                // drawable gives bounds (-75, 75, 225, 225), which rotate to fill 150x300.
                float new_dw = (float)(w * dw)/(float)dh;
                d.setBounds((int)(w / 2.0f - new_dw / 2.0f), (int)(h / 2.0f - w / 2.0f), (int)(w / 2.0f + new_dw / 2.0f), (int)(w / 2.0f + h / 2.0f));
            }
        }
        d.draw(canvas);
        canvas.restore();
    }
     
    /**
     * Only nonzero quarter-turn steps are accepted; it redraws without relayout, so the measured
     * size keeps the previous orientation.
     */
    public void rotate(int degree) {
        if (degree % 360 != 0 && degree % 90 == 0) {
            this.degree += degree;
            invalidate();
        }
    }
     
    public void setRotate(int degree) {
        if (degree % 90 == 0) {
            this.degree = degree;
            requestLayout();
            invalidate();
        }
    }
     
    /**
     * Neither redraws nor relayouts.
     */
    public void resetRotate() {
        degree = 0;
    }
}
