/*
 * Draws a flat horizontal bar with a rounded left cap, a filled part whose length follows progress
 * over max, a rounded cap at the fill end, and a percent label right of that end. Colors default
 * from resources, and the progress color can come from XML attributes. Progress setters ignore
 * out-of-range values and ask for a redraw. The label uses the secondary progress, which the
 * one-argument setProgress keeps equal to progress.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.midenix.meila.R;

public class FenbuProgressBar extends View {
	private final Paint paint;
	private final Context context;
	private int emptyColor; // 缺省的空白处颜色
	/**
	 * Rebuilt on every draw from secondaryProgress and max.
	 */
	private String percentText;

	private int max = 100; // 进度的最大值
	private int progress = 0; // 圆环当前进度
	private int secondaryProgress = 0; // 次要进度
	private int ringColor; // 进度背景环颜色
	private int progressColor; // 进度环颜色
	private int textColor; // 百分比文字颜色
	private int textSize; // 百分比文字大小

	private Resources resources;

	public FenbuProgressBar(Context context) {
		this(context, null);
	}

	public FenbuProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FenbuProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		resources = context.getResources();
		paint.setAntiAlias(true); // 去掉锯齿
		emptyColor = context.getResources().getColor(R.color.black_10);
		ringColor = context.getResources().getColor(R.color.font13);
		progressColor = context.getResources().getColor(R.color.font13);
		textColor = context.getResources().getColor(R.color.font6);
		// Passed straight to Paint.setTextSize, so it is in pixels, not scaled points.
		textSize = 12;
		readAttributes(context, attrs);
	}

	void readAttributes(Context context, AttributeSet attrs) {
		// Reads the ForLoadingRectView attribute set; its progressColor overrides the progress color.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ForLoadingRectView);
		if (ta.hasValue(R.styleable.ForLoadingRectView_progressColor))
			progressColor = ta.getColor(R.styleable.ForLoadingRectView_progressColor, progressColor);
		ta.recycle();
	}

	/**
	 * A negative max becomes 0, and progress is pulled down to the new max; secondaryProgress is
	 * left as is and no redraw is requested.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			max = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.max = max;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setProgress(int progress) {
		if (progress >= 0 && progress <= max) {
			this.progress = progress;
			this.secondaryProgress = progress;
			invalidate();
		}
	}

	/**
	 * Each value is checked on its own: an out-of-range progress is dropped while a valid
	 * secondary value is still stored, but only a valid progress triggers invalidate.
	 */
	public synchronized void setProgress(int progress, int secondaryProgress) {
		if (secondaryProgress >= 0 && secondaryProgress <= max) {
			this.secondaryProgress = secondaryProgress;
		}
		if (progress >= 0 && progress <= max) {
			this.progress = progress;
			invalidate();
		}
	}

	public synchronized int getProgress() {
		return this.progress;
	}

	/**
	 * Takes a color resource id and resolves it, unlike setTextColor, which stores a color value
	 * as given.
	 */
	public void setRingColor(int ringColor) {
		this.ringColor = resources.getColor(ringColor);
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = resources.getColor(progressColor);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setRingWidthDip(int width) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect bounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		Rect originBounds = new Rect(0, 0, bounds.width(), bounds.height());
		float cx = (float) (getLeft() + originBounds.width() / 2);
		// Half the view height; the bar ends below are shifted by this value.
		float cy = getHeight() / 2f;
		if (progress <= 0)
			paint.setStyle(Paint.Style.STROKE);
		else
			paint.setStyle(Paint.Style.FILL);
		if (progress <= 0)
			paint.setColor(emptyColor);
		else
			paint.setColor(progressColor);

		paint.setStyle(Paint.Style.FILL);
		Rect originProgressBounds = new Rect(originBounds);
		originProgressBounds.left = (int) (originProgressBounds.left + cy);
		originProgressBounds.right = (int) (originProgressBounds.right - cy);
		// Filled width scales with progress: 200 px wide at progress 40 of 100 gives 80 px. A max
		// of 0 gives no filled width.
		originProgressBounds.right = originProgressBounds.left + (max > 0 ? originProgressBounds.width() * progress / max : 0);

		canvas.drawRect(originProgressBounds, paint);

		if (progress <= 0)
			paint.setColor(emptyColor);
		else
			paint.setColor(progressColor);
		paint.setStrokeWidth(0);
		RectF oval = new RectF(originBounds);
		oval.right = oval.left + getHeight();
		oval.bottom = oval.top + getHeight();
		// Left half of a circle as tall as the view, swept from 90 to 270 degrees, forms the start
		// cap.
		canvas.drawArc(oval, 90, 180, false, paint);
		paint.setStyle(Paint.Style.FILL);
		RectF oval2 = new RectF(originProgressBounds);
		// Right cap: a half circle from -90 to 90 degrees placed so its right edge lies half a
		// height past the fill end.
		oval2.right = (float) (oval2.right + Math.ceil(getHeight() / 2f));
		oval2.left = oval2.right - getHeight() - 2;
		oval2.top = oval2.bottom - getHeight();

		canvas.drawArc(oval2, -90, 180, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setStrokeWidth(0);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.MONOSPACE);
		// Equals 100 × secondaryProgress / max, truncated toward zero; 50 of 200 gives "25%".
		percentText = (int) (1000.0 * (this.secondaryProgress / (10.0 * max))) + "%";
		paint.measureText(percentText);
		// The label starts 20 px right of the fill end, with its baseline half the text size below
		// the vertical middle.
		canvas.drawText(percentText, originProgressBounds.right + 20, (cy + (textSize / 2f)), paint);

		super.onDraw(canvas);
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 7 dip at density 2.75 is 19.25, giving 19.
		return (int) (dipValue * scale + 0.5f);
	}

}
