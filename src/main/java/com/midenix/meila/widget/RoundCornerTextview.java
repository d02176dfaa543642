/*
 * Draws a text view as a rounded shape with a border ring. The full-size rounded rectangle is
 * painted in the border colour, and an inset rounded fill is drawn in a layer. A mask layer holds
 * the same inset shape, and the normal TextView drawing goes into a top layer composited with
 * SRC_IN, so the white background and text appear only inside the inset shape. A corner radius of
 * 0 turns into half the height, a pill, at draw time. A ColorStateList, when set, chooses the
 * border colour on each draw.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.midenix.meila.R;

public class RoundCornerTextview extends TextView {
	/**
	 * When set, overrides borderColor on every draw.
	 */
	private ColorStateList colorStateList;
    /**
     * View-sized rectangle refreshed in onLayout and used by every drawing step.
     */
    private final RectF rect = new RectF();
    /**
     * 0 means half the height, and draw writes that value back. If the first draw happens before
     * layout the result stays 0, so it is recomputed on the next draw.
     */
    private float cornerRadius = 0;
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint contentPaint = new Paint();
    private final Paint xferPaint = new Paint();

    /**
     * Inset in pixels between the outer rectangle and the inner fill, and so the visible ring
     * width; 0 or less means no inset.
     */
    private float borderWidth = 1;
    private int borderColor = 0;

    public RoundCornerTextview(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundCornerTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundCornerTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    /**
     * Dimensions are read as whole pixel sizes, and the border width keeps its 1 px default when
     * absent.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if(null!=attrs) {
            // Reuses the RoundSimpleImageView styleable.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundSimpleImageView);
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundSimpleImageView_cornerRadius, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundSimpleImageView_borderWidth, (int) borderWidth);
            borderColor = a.getColor(R.styleable.RoundSimpleImageView_borderColor, 0);
            a.recycle();
        }
        
        // These run after the TextView constructor, so they replace any gravity or background
        // given in XML.
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        contentPaint.setAntiAlias(true);

        xferPaint.setAntiAlias(true);
        // SRC_IN keeps this layer's pixels only where the layer below has content, which clips the
        // text view drawing to the inner rounded shape.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * The flag lets callers change several properties and redraw once.
     */
    public void setCornerRadius(float cornerRadius, boolean invalidate) {
        this.cornerRadius = cornerRadius;

        if (invalidate) {
            invalidate();
        }
    }

    public void setBorderWidth(float borderWidth, boolean invalidate) {
        this.borderWidth = borderWidth;

        if (invalidate) {
            invalidate();
        }
    }

    public void setBorderColor(int borderColor, boolean invalidate) {
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);

        if (invalidate) {
            invalidate();
        }
    }
    
    /**
     * Only stores the list; its colour is applied at the next draw, and until then the border
     * keeps borderColor.
     */
    public void setBorderColor(ColorStateList colorStateList, boolean invalidate){
		this.colorStateList = colorStateList;
		borderPaint.setColor(borderColor);
        if (invalidate) {
            invalidate();
        }
	}
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();

        rect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // E.g. a view 40 px tall gets a radius of 20.
        if (cornerRadius == 0) {
            cornerRadius = (rect.bottom - rect.top)/2;
        } else if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        
        // Disabled views use the list's colour for ENABLED_STATE_SET, pressed views the colour for
        // PRESSED_ENABLED_STATE_SET, and others the default colour.
        if(isEnabled() == false && colorStateList != null){
        	borderPaint.setColor(colorStateList.getColorForState(ENABLED_STATE_SET, colorStateList.getDefaultColor()));
        }else if(isPressed() && colorStateList != null){
        	borderPaint.setColor(colorStateList.getColorForState(PRESSED_ENABLED_STATE_SET, colorStateList.getDefaultColor()));
        }else if(colorStateList != null){
        	borderPaint.setColor(colorStateList.getDefaultColor());
        }
        
        // Drawn outside any layer, so the part not covered by the inner fill remains as the border
        // ring.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);

        // The returned count marks the state before all three layers. The fill is inset by
        // borderWidth, e.g. a 200x40 view with width 2 gets (2,2,198,38).
        int saveCount = canvas.saveLayer(rect, fillPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        RectF rectF = new RectF(rect);
        if (borderWidth > 0) {
            rectF.set(rect.left + borderWidth, rect.top + borderWidth, rect.right - borderWidth, rect.bottom - borderWidth);
        }
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
        
        // This layer holds the inner shape as the mask that the SRC_IN layer is composited
        // against.
        canvas.saveLayer(rect, contentPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, contentPaint);
        
        // Everything drawn next, including the white background, is composited through the SRC_IN
        // paint when restored.
        canvas.saveLayer(rect, xferPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.draw(canvas);

        // Restoring to the first save count balances all three saveLayer calls.
        canvas.restoreToCount(saveCount);
    }
}
