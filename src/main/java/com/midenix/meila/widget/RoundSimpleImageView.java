/*
 * Draws the image clipped to a rounded rectangle, with a ring in the border color around it. init
 * reads the corner radius, border width and border color from XML attributes. onLayout stores the
 * view size in bounds. draw first fills a rounded rectangle in the border color. It then stacks
 * three layers: a white mask, an inset rounded rectangle, and the image drawn with SRC_IN, so the
 * image survives only where the inset rectangle has pixels. The setters change fields and call
 * invalidate only when redraw is true.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midenix.meila.R;

/**
 * ImageView that draws its content clipped to a rounded rect, with an optional border.
 */
public class RoundSimpleImageView extends ImageView {

	public RoundSimpleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundSimpleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundSimpleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Set in onLayout, in the view's own coordinates; until the first layout it is empty, so draw
	 * paints nothing visible.
	 */
	private final RectF bounds = new RectF();

	private float cornerRadius = 6f;

	private final Paint backgroundPaint = new Paint();

	private final Paint maskPaint = new Paint();

	private final Paint borderPaint = new Paint();

	private final Paint imagePaint = new Paint();

	private float borderWidth = 0;
	private int borderColor = 0;

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundSimpleImageView);
			// The default (int) 6 is used as raw pixels here, unlike the else branch, which scales
			// it by density.
			cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundSimpleImageView_cornerRadius, (int) cornerRadius);
			borderWidth = ta.getDimensionPixelSize(R.styleable.RoundSimpleImageView_borderWidth, 0);
			borderColor = ta.getColor(R.styleable.RoundSimpleImageView_borderColor, 0);
			ta.recycle();
		} else {
			// With no attributes, the 6 is treated as dp, e.g. density 2 gives a 12 px radius.
			cornerRadius *= context.getResources().getDisplayMetrics().density;
		}

		backgroundPaint.setAntiAlias(true);
		// The outer fill uses the border color, so with the default color 0 it is fully
		// transparent.
		backgroundPaint.setColor(borderColor);

		maskPaint.setAntiAlias(true);
		maskPaint.setColor(0xFFFFFFFF);

		borderPaint.setAntiAlias(true);

		imagePaint.setAntiAlias(true);
		// SRC_IN keeps image pixels only where the layer below already has pixels.
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	public void setCornerRadius(float radiusPx, boolean redraw) {
		cornerRadius = radiusPx;
		if (redraw) {
			invalidate();
		}
	}

	public void setBorderWidth(float borderWidth, boolean redraw) {
		this.borderWidth = borderWidth;
		if (redraw) {
			invalidate();
		}
	}

	public void setBorderColor(int color, boolean redraw) {
		this.borderColor = color;
		// draw reads the paint rather than the field, so the paint must be updated here too.
		backgroundPaint.setColor(borderColor);
		if (redraw) {
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final int w = getWidth(), h = getHeight();
		bounds.set(0, 0, w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

		// The first layer's save count lets restoreToCount unwind all three layers in one call.
		final int saveCount = canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		
		final RectF bgBounds = new RectF(bounds);
		if(this.borderWidth > 0){
			// Insets by the border width, e.g. a 100x100 view with width 4 gives (4,4,96,96).
			bgBounds.set(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth, bounds.bottom - borderWidth);
		}
		
		// The radius shrinks by half the border width, e.g. 12 - 4/2 = 10.
		canvas.drawRoundRect(bgBounds, cornerRadius-borderWidth/2, cornerRadius-borderWidth/2, maskPaint);

		canvas.saveLayer(bounds, borderPaint, Canvas.ALL_SAVE_FLAG);

		canvas.drawRoundRect(bgBounds, cornerRadius-borderWidth/2, cornerRadius-borderWidth/2, borderPaint);

		canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);

		super.draw(canvas);

		canvas.restoreToCount(saveCount);
	}
}
