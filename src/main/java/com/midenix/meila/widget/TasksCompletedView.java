/*
 * Draws a circular progress ring and lets the user change progress by dragging around the center.
 * onDraw paints two background circles, then two matching arcs from 12 o'clock whose sweep is
 * progress out of maxProgress, and during a drag an arc on a larger radius showing the angle
 * turned since touch down. onTouchEvent sums the angles between consecutive touch points, turns
 * the sum into a progress offset from the value at touch down and passes it to setProgress, which
 * clamps and calls onProgressChanged. afterProgressChanged fires at the end of a drag that changed
 * the value.
 */
package com.midenix.meila.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

@SuppressLint("DrawAllocation")
public class TasksCompletedView extends View {

	public interface OnProgressChangeListener {

		public void onProgressChanged(int progress);

		public void afterProgressChanged();

	}

	private int centerX;
	private int centerY;
	private Paint centerPaint;
	private Paint outerArcPaint;
	private Paint innerArcPaint;
	private Paint dotPaint;
	private Paint dotFillPaint;
	private Paint textPaint;

	private int centerColor;
	private int outerColor;
	private int innerColor;
	private int dotColor;

	private float textHeight;
	private float outerRadius;
	private float ringRadius;
	private float arcRadius;
	private float strokeWidth;
	private float dotStrokeWidth;

	private int maxProgress = 100;
	private int progress;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initPaints();
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);

		// Default sizes are in pixels; outerRadius 80 and strokeWidth 10 give arcRadius 80 + 15 =
		// 95 and ringRadius 85.
		this.outerRadius = typedArray.getDimension(R.styleable.TasksCompletedView_outerRadius, 80); // 外圈半径
		this.strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10); // 外圈宽度

		this.arcRadius = typedArray.getDimension(R.styleable.TasksCompletedView_arcRadius, this.outerRadius + this.strokeWidth / 2 * 3); // 圆圈半径

		this.dotStrokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_dotStrokeWidth, this.strokeWidth / 4); // 点宽度

		this.centerColor = typedArray.getColor(R.styleable.TasksCompletedView_centerColor, 0xFFFFFFFF);
		this.outerColor = typedArray.getColor(R.styleable.TasksCompletedView_outerColor, 0xFFFFFFFF);
		this.innerColor = typedArray.getColor(R.styleable.TasksCompletedView_innerColor, 0xFFFFFFFF);
		this.dotColor = typedArray.getColor(R.styleable.TasksCompletedView_dotColor, 0xFFFFFFFF);
		// ringRadius is the boundary between the two bands, each strokeWidth/2 wide and centered
		// at ringRadius ± strokeWidth/4, so with 85 and 10 they cover 80 to 85 and 85 to 90 with
		// no gap.
		this.ringRadius = outerRadius + strokeWidth / 2;
	}

	private void initPaints() {
		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(centerColor);
		centerPaint.setStyle(Style.FILL);

		outerArcPaint = new Paint();
		outerArcPaint.setAntiAlias(true);
		outerArcPaint.setColor(outerColor);
		outerArcPaint.setStyle(Style.STROKE);
		outerArcPaint.setStrokeWidth(strokeWidth / 2);

		innerArcPaint = new Paint();
		innerArcPaint.setAntiAlias(true);
		innerArcPaint.setColor(innerColor);
		innerArcPaint.setStyle(Style.STROKE);
		innerArcPaint.setStrokeWidth(strokeWidth / 2);

		dotFillPaint = new Paint();
		dotFillPaint.setAntiAlias(true);
		dotFillPaint.setColor(innerColor);
		dotFillPaint.setStyle(Style.FILL);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(dotColor);
		dotPaint.setStyle(Style.STROKE);
		dotPaint.setStrokeWidth(dotStrokeWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(outerRadius / 2);
		
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Line height from the font metrics, rounded up.
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The center is recomputed on each draw, and angleDelta reads the values from the last
		// draw.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		{
			// 绘制一个圆盘
			canvas.save();
			Paint disPaint = new Paint();
			disPaint.setAntiAlias(true);
			disPaint.setStyle(Style.STROKE);
			disPaint.setStrokeWidth(strokeWidth / 2);
			
			// 设置一个外圈
			disPaint.setColor(Color.parseColor("#ebebeb"));
			// The smaller-radius band is painted #ebebeb and the larger one #f9f9f9.
			float radius = ringRadius - strokeWidth / 4;
			canvas.drawCircle(centerX, centerY, radius, disPaint);
			// 设置一个内圈
			radius = ringRadius + strokeWidth / 4;
			disPaint.setColor(Color.parseColor("#f9f9f9"));
			canvas.drawCircle(centerX, centerY, radius, disPaint);
			canvas.restore();
		}

		// 绘制外圈
		if (progress > 0) {
			canvas.save();
			RectF rect = new RectF();
			// The arc using outerArcPaint lies on the smaller radius and the one using
			// innerArcPaint on the larger.
			float r = ringRadius - strokeWidth / 4;
			rect.left = centerX - r;
			rect.top = centerY - r;
			rect.right = rect.left + 2 * r;
			rect.bottom = rect.top + 2 * r;
			// Start angle -90 is 12 o'clock; progress 25 of 100 sweeps 90 degrees clockwise.
			canvas.drawArc(rect, -90, ((float) progress / maxProgress) * 360, false, outerArcPaint);

			// 绘制内圈
			rect = new RectF();
			r = ringRadius + strokeWidth / 4;
			rect.left = centerX - r;
			rect.top = centerY - r;
			rect.right = rect.left + 2 * r;
			rect.bottom = rect.top + 2 * r;
			canvas.drawArc(rect, -90, ((float) progress / maxProgress) * 360, false, innerArcPaint);
			canvas.restore();
		}

		// 拖动时画出从按下位置开始转过的弧
		if (dragging) {
			canvas.save();
			RectF r = new RectF();
			r.left = centerX - arcRadius;
			r.top = centerY - arcRadius;

			r.right = r.left + 2 * arcRadius;
			r.bottom = r.top + 2 * arcRadius;
			dotPaint.setColor(dotColor);
			// Starts at the angle of the touch-down point and sweeps the summed angle; toDegrees
			// truncates toward zero, and drawArc draws a full circle once the sweep reaches 360.
			canvas.drawArc(r, toDegrees(Math.atan2(startY - centerY, startX - centerX)), toDegrees(angle), false, dotPaint);
			canvas.restore();
		}
	}

	public void setOnProgressChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Clamps to 0 to maxProgress; the listener is called on every call, even when the value is
	 * unchanged, with the clamped value.
	 */
	public void setProgress(int progress) {
		if (progress < 0) {
			this.progress = 0;
		} else if (progress > maxProgress) {
			this.progress = maxProgress;
		} else {
			this.progress = progress;
		}
		postInvalidate();

		if (listener != null)
			listener.onProgressChanged(this.progress);
	}

	public int getProgress() {
		return this.progress;
	}

	int startProgress;
	float downX, downY;
	float currentX, currentY;
	float startX, startY;
	OnProgressChangeListener listener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops the parent from taking over the drag while the finger moves around the ring.
			getParent().requestDisallowInterceptTouchEvent(true);
			startProgress = getProgress();
			downX = event.getX();
			downY = event.getY();
			startX = downX;
			startY = downY;
			currentX = downX;
			currentY = downY;
			dragging = true;
			angle = 0;
			break;
		case MotionEvent.ACTION_MOVE: {
			float ox = event.getX(); // current x
			float oy = event.getY(); // current y
			// Summing small steps lets the angle pass a full turn: two clockwise turns give 4π, an
			// offset of 200, which setProgress clamps to 100.
			angle += angleDelta(downX, downY, ox, oy);

			// 最后把downX，downY，移动到当前，供下次计算
			downX = ox;
			downY = oy;

			currentX = downX;
			currentY = downY;

			//通过角度得到对应进度
			setProgress(toProgress(angle) + startProgress);

			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Notifies only when the value differs from the one at touch down, then resets
			// startProgress for the next drag.
			if (startProgress != getProgress()) {
				if(listener != null)
					listener.afterProgressChanged();
			}
			dragging = false;
			startProgress = getProgress();
			postInvalidate();
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		}
		return true;
	}

	// 表示当前的角度差，当触摸往下的时候累加。
	double angle;

	/**
	 * True between touch down and release; it switches on the drag arc in onDraw.
	 */
	boolean dragging;

	/**
	 * Positive results are clockwise on screen since y grows downward; wrapping into [-π, π] takes
	 * the shorter way round, so a1=3.1 and a2=-3.1 give -6.2, corrected to about +0.083 rather
	 * than a near full turn.
	 */
	double angleDelta(float ax, float ay, float bx, float by) {
		// 点a,b分别相对中心的角度差
		double a1 = Math.atan2(ay - centerY, ax - centerX);
		double a2 = Math.atan2(by - centerY, bx - centerX);
		// calculates the difference between two points based on the center of
		// the circle
		double da = a2 - a1;
		if (da > Math.PI) {
			da -= 2 * Math.PI;
		} else if (da < -Math.PI) {
			da += 2 * Math.PI;
		}
		return da;
	}

	int toProgress(double angle) {
		// Fraction of a full turn times maxProgress, floored: π/2 gives 25.
		return (int) Math.floor(angle / (2 * Math.PI) * maxProgress);
	}

	/**
	 * Radians to whole degrees, truncated toward zero: -π/2 gives -90.
	 */
	int toDegrees(double angle) {
		return (int) (angle / (2 * Math.PI) * 360);
	}
}
