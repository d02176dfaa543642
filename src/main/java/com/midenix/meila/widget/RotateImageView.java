/*
 * Draws its drawable rotated by a multiple of 90 degrees about the view centre. At a full turn it
 * draws as ImageView does and records the drawable bounds ImageView chose. At other angles it
 * reuses those recorded bounds. For a quarter turn it recentres them at the transposed centre
 * before rotating, so the rotated image takes the place of the unrotated one.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {
    int degree = 0;
     
    public RotateImageView(Context context) {
        super(context);
    }
     
    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
     
    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
     
    /**
     * Drawable bounds from the last unrotated draw; null until such a draw with a usable drawable
     * happens.
     */
    Rect lastBounds;
    
    @Override
    protected void onDraw(Canvas canvas) {
        if(degree%360 == 0) {
            super.onDraw(canvas);
            Drawable d = getDrawable();
            if(d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                lastBounds = d.copyBounds();
            }
        }else {
            canvas.save();
            Drawable d = getDrawable();
            if(d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                Rect bounds = new Rect();
                Rect rect_view;
                // Transposes the recorded bounds by swapping x and y; without them the view's size
                // is used with width and height swapped.
                if(lastBounds!=null&&lastBounds.width()>0&&lastBounds.height()>0) {
                    rect_view = new Rect(lastBounds.top, lastBounds.left, lastBounds.bottom, lastBounds.right);
                }else{
                    rect_view = new Rect(0, 0, getHeight(), getWidth());
                }
                // For a quarter turn the box keeps the recorded width and height but is centred on
                // the transposed centre. E.g. bounds (0,100,300,250) give (25,75,325,225).
                if(degree%180 != 0) {
                    bounds.left = (int) (rect_view.centerX() - rect_view.height() / 2.0f);
                    bounds.top = (int) (rect_view.centerY() - rect_view.width() / 2.0f);
                    bounds.right = bounds.left + rect_view.height();
                    bounds.bottom = bounds.top + rect_view.width();
                    d.setBounds(bounds);
                }
                canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
                d.draw(canvas);
            }else{
                super.onDraw(canvas);
            }
            canvas.restore();
        }
    }
     
    
    public void rotate(int degree) {
        if (degree % 360 != 0 && degree%90==0) {
            this.degree += degree;
            invalidate();
        }
    }
     
    /**
     * Only redraws, so ImageView's bounds are not recomputed here.
     */
    public void setRotate(int degree) {
        if (degree % 90 == 0) {
            this.degree = degree;
            invalidate();
        }
    }
     
    public void resetRotate() {
        degree = 0;
    }
}
