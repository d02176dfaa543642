/*
 * Displays one sticker bitmap placed by a Matrix and lets the user drag it, rotate and scale it
 * through the corner handle, and remove it by tapping the opposite handle. onDraw maps the
 * bitmap's four corners and center through markMatrix into mappedPoints and mappedRect. The touch
 * handlers hit-test and pivot on those cached values, so they reflect the matrix as of the last
 * draw. setStickerImage needs to run first, because it creates the matrix and point arrays that
 * drawing and touch handling read. Moves and scales are reported to an OnStickerListener together
 * with the matrix values.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

public class StickerView extends View {
	/**
	 * Pink copy of borderPaint with a soft shadow layer; it strokes the frame and draws both
	 * handle icons.
	 */
	private Paint shadowPaint;

	/**
	 * White anti-aliased, filtering paint used to draw the sticker bitmap itself; for drawBitmap
	 * only its filtering and anti-aliasing matter, not the stroke settings.
	 */
	private Paint borderPaint;

	private Bitmap turnIcon;
	private Bitmap closeIcon;
	private Bitmap stickerBitmap;
	/**
	 * 图片的原始矩形
	 */
	private RectF originRect;

	/**
	 * Axis-aligned bounds of the transformed bitmap, used by isInContent; once the sticker is
	 * rotated this box covers more than the visible sticker.
	 */
	private RectF mappedRect;

	private Matrix markMatrix;

	/**
	 * Screen positions of baseCorners after markMatrix, recomputed at the start of every onDraw.
	 */
	private float[] mappedPoints;

	/**
	 * Unmapped top-left, top-right, bottom-right and bottom-left corners plus the center, as x,y
	 * pairs; indices 8 and 9 are the center that rotation, scaling and move limits pivot on.
	 */
	private float[] baseCorners;

	/**
	 * Absolute angle in degrees of the latest rotating touch around the center, set by
	 * computeRotationAngle.
	 */
	float rotation;

	private float turnIconWidth, turnIconHeight;

	private float closeIconWidth, closeIconHeight;

	private boolean rotating;
	private boolean moving;
	// 主要是标记图片的变换
	private float lastX, lastY;
	// 当前的缩放比例
	private float scale;
	/**
	 * Buffer filled by Matrix.getValues before each listener call; the matrix writes its nine
	 * values into the first nine slots.
	 */
	private float[] matrixValues = new float[10];

	/**
	 * 是否是删除状态
	 */
	private boolean deleting = false;

	/**
	 * 表示框和操作按钮是否显示
	 */
	private boolean showController = true;

	private OnStickerListener listener;
	private RectF contentBounds;// 用以标记能移动的范围。

	public StickerView(Context context) {
		this(context, null);
	}

	public StickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setFilterBitmap(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px_2));
		borderPaint.setColor(Color.WHITE);

		shadowPaint = new Paint(borderPaint);

		shadowPaint.setColor(getResources().getColor(R.color.color_f15b82));
		shadowPaint.setShadowLayer(getResources().getDimensionPixelSize(R.dimen.px_4), 0.0f, 0.0f, Color.parseColor("#33000000"));

		turnIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stickers_editor_turn);
		turnIconWidth = getResources().getDimensionPixelSize(R.dimen.px_46);
		turnIconHeight = getResources().getDimensionPixelSize(R.dimen.px_46);

		closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.stickers_editor_close);
		closeIconWidth = getResources().getDimensionPixelSize(R.dimen.px_46);
		closeIconHeight = getResources().getDimensionPixelSize(R.dimen.px_46);
	}

	/**
	 * Parent size used only to center a newly set sticker; it stays zero until setParentWH runs,
	 * so that call belongs before setStickerImage.
	 */
	private int parentWidth = 0, parentHeight = 0;

	public void setParentWH(int w, int h) {
		this.parentWidth = w;
		this.parentHeight = h;
	}

	/**
	 * 设置贴图
	 * 
	 * @param stickerImage
	 */
	public void setStickerImage(Bitmap stickerImage) {
		// A null image returns at once, leaving the current bitmap, matrix and points as they
		// were.
		if (stickerImage == null) {
			return;
		}
		this.stickerBitmap = stickerImage;

		float w = stickerImage.getWidth(), h = stickerImage.getHeight();

		// Target on-screen width; the fit scale maps the image width onto it, e.g. w=320 and
		// destWidth=160 give scale 0.5.
		float destWidth = getResources().getDimensionPixelSize(R.dimen.px_160);
		float scale;
		if (destWidth <= 0 || w <= 0) {
			scale = 1f;
		} else {
			scale = destWidth / w;
		}
		// The gesture scale starts at 1 relative to this initial fit, so the 0.3 to 100 limit in
		// onTouchEvent bounds zooming beyond the fitted size.
		this.scale = 1f;
		setFocusable(true);
		try {
			baseCorners = new float[] { 0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, w / 2, h / 2 };
			originRect = new RectF(0, 0, w, h);
			mappedPoints = new float[10];
			mappedRect = new RectF();
			markMatrix = new Matrix();
			// With scale = destWidth / w the scaled width equals destWidth, so this centers the
			// sticker: a 720x1280 parent, destWidth 160 and h=200 at scale 0.5 give cX=280 and
			// cY=(1280-100)/2=590.
			float cX = (parentWidth - destWidth) / 2, cY = (parentHeight - h * scale) / 2;
			// Scales about the image's top-left corner, so the later translate moves that corner
			// to (cX, cY).
			markMatrix.postScale(scale, scale);
			markMatrix.postTranslate(cX, cY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// postInvalidate also works when called off the UI thread.
		this.postInvalidate();
	}

	/**
	 * Returns the live matrix, not a copy, so changes to it move the sticker at the next draw.
	 */
	public Matrix getMarkMatrix() {
		return markMatrix;
	}

	/**
	 * 设置matrix的参数
	 * 
	 * @param values
	 */
	public void setMatrixValues(float[] values) {
		// Only a 10-slot array is accepted, matching the matrixValues arrays sent to the listener,
		// so values from onMove or onScale can be fed straight back; markMatrix must already
		// exist.
		if (values != null && values.length == 10) {
			markMatrix.setValues(values);
			invalidate();
		}
	}

	@Override
	public void setFocusable(boolean flag) {
		super.setFocusable(flag);
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (stickerBitmap == null || markMatrix == null) {
			return;
		}

		// Refreshing these before drawing keeps the cached points used by hit-testing and pivoting
		// in step with the matrix.
		markMatrix.mapPoints(mappedPoints, baseCorners);
		markMatrix.mapRect(mappedRect, originRect);

		canvas.drawBitmap(stickerBitmap, markMatrix, borderPaint);

		// The frame and handles appear only while the sticker is selected and the controller is
		// enabled.
		if (showController && isFocusable()) {
			// 画线
			// 1,2 (0,1)
			canvas.drawLine(mappedPoints[0], mappedPoints[1], mappedPoints[2], mappedPoints[3], shadowPaint);
			// 2,3 (2,3)
			canvas.drawLine(mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5], shadowPaint);
			// 3,4 (4,5)
			canvas.drawLine(mappedPoints[4], mappedPoints[5], mappedPoints[6], mappedPoints[7], shadowPaint);
			// 4,1 (6,7)
			canvas.drawLine(mappedPoints[6], mappedPoints[7], mappedPoints[0], mappedPoints[1], shadowPaint);

			// The turn icon is centered on the mapped top-right corner and the close icon on the
			// mapped bottom-left corner.
			canvas.drawBitmap(turnIcon, mappedPoints[2] - turnIconWidth / 2, mappedPoints[3] - turnIconHeight / 2, shadowPaint);
			canvas.drawBitmap(closeIcon, mappedPoints[6] - closeIconWidth / 2, mappedPoints[7] - closeIconHeight / 2, shadowPaint);
		}
	}

	/**
	 * Smallest y over the four corners and the center, clamped to 0 so a sticker above the top
	 * edge reports 0; the max variants below are not clamped.
	 */
	public float getMinY() {
		float minY = getMin(new float[] { mappedPoints[1], mappedPoints[3], mappedPoints[5], mappedPoints[7], mappedPoints[9] });
		if (minY < 0f) {
			minY = 0f;
		}
		return minY;
	}

	public float getMinX() {
		float minX = getMin(new float[] { mappedPoints[0], mappedPoints[2], mappedPoints[4], mappedPoints[6], mappedPoints[8] });
		if (minX < 0f) {
			minX = 0f;
		}
		return minX;
	}

	public float getMaxX() {
		return getMax(new float[] { mappedPoints[0], mappedPoints[2], mappedPoints[4], mappedPoints[6], mappedPoints[8] });
	}

	public float getMaxY() {
		return getMax(new float[] { mappedPoints[1], mappedPoints[3], mappedPoints[5], mappedPoints[7], mappedPoints[9] });
	}

	/**
	 * Returns 0 for a null or empty array, otherwise the smallest element.
	 */
	public float getMin(float[] points) {
		float min = 0f;
		if (points != null && points.length > 0) {
			min = points[0];
			for (int i = 0; i < points.length; i++) {
				min = Math.min(min, points[i]);
			}
		}
		return min;
	}

	/**
	 * Returns 0 for a null or empty array, otherwise the largest element.
	 */
	public float getMax(float[] points) {
		float min = 0f;
		if (points != null && points.length > 0) {
			min = points[0];
			for (int i = 0; i < points.length; i++) {
				min = Math.max(min, points[i]);
			}
		}
		return min;
	}

	public Bitmap getBitmap() {
		return stickerBitmap;
	}

	/**
	 * 设置是否显示图片的矩形区域
	 * 
	 * @param showController
	 */
	public void setShowDrawController(boolean showController) {
		// No redraw is requested, so the change appears at the next invalidate.
		this.showController = showController;
	}

	/** 判断点是否在旋转按钮的区域内 */
	public boolean isInController(float x, float y) {
		// Hit box the size of the turn icon, centered on the mapped top-right corner and not
		// rotated with the sticker.
		float centerX = mappedPoints[2];
		float centerY = mappedPoints[3];
		RectF iconRect = new RectF(centerX - turnIconWidth / 2, centerY - turnIconHeight / 2, centerX + turnIconWidth / 2, centerY + turnIconHeight / 2);
		return iconRect.contains(x, y);
	}

	/**
	 * Same kind of unrotated hit box, centered on the mapped bottom-left corner where the close
	 * icon is drawn.
	 */
	public boolean isInDelete(float x, float y) {
		float centerX = mappedPoints[6];
		float centerY = mappedPoints[7];
		RectF iconRect = new RectF(centerX - closeIconWidth / 2, centerY - closeIconHeight / 2, centerX + closeIconWidth / 2, centerY + closeIconHeight / 2);
		return iconRect.contains(x, y);
	}

	public boolean isInContent(float x, float y) {
		return mappedRect.contains(x, y);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Once a touch outside the sticker clears focusability, the rest of that gesture and later
		// ones are declined here until something makes the view focusable again.
		if (!isFocusable()) {// 如果没有焦点，那么不要截获事件，直接传递给parent，如果有焦点，那么中止传递
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 当前操作内容时，禁止上一级继续截获事件 */
	private void requestParentIntercept(boolean deny) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(deny);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Built from the measured size on the first touch and then kept, so a later size change
		// does not update the move limits.
		if (contentBounds == null) {
			contentBounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
		float x = event.getX();
		float y = event.getY();
		LogUtil.d("StickerView", "StickerView onTouchEvent ");
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Handles are tested before the body, so a touch on a handle that overlaps the sticker
			// rotates or deletes instead of moving.
			if (isInController(x, y)) {
				rotating = true;
				lastY = y;
				lastX = x;
				requestParentIntercept(true);
			} else if (isInDelete(x, y)) {
				// Deletion needs the press to start on the close handle; ACTION_UP must also land
				// on it.
				deleting = true;
				requestParentIntercept(true);
			} else if (isInContent(x, y)) {
				lastY = y;
				lastX = x;
				moving = true;
				requestParentIntercept(true);
			} else {
				// A touch outside the sticker deselects it and gives the gesture back to the
				// parent.
				setFocusable(false);
				requestParentIntercept(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (rotating) {
				// Rotates by the angle the finger turned around the center since the previous
				// event.
				markMatrix.postRotate(computeRotationAngle(event), mappedPoints[8], mappedPoints[9]);

				// The scale factor is the finger's distance from the center over the top-left
				// corner's distance: corner 100 px away and finger 150 px away gives s=1.5, so the
				// corner follows the finger's distance.
				float beforeDis = getDistanceToCenter(mappedPoints[0], mappedPoints[1]);
				float afterDis = getDistanceToCenter(event.getX(), event.getY());
				// This is the absolute difference of the two distances, so scaling is skipped only
				// when they are equal.
				float dis = FloatMath.sqrt((beforeDis - afterDis) * (beforeDis - afterDis));
				if (dis > 0) {
					float s = afterDis / beforeDis;
					float temp = scale * s;
					// A step that would take the cumulative scale outside 0.3 to 100 is dropped,
					// while the rotation above still applies.
					if (temp >= 0.3f && temp <= 100f) {
						markMatrix.postScale(s, s, mappedPoints[8], mappedPoints[9]);
						scale = temp;
						if (listener != null) {
							markMatrix.getValues(matrixValues);
							listener.onScale(x, y, matrixValues);
						}
					}
				}
				invalidate();
				lastX = x;
				lastY = y;
			} else if (moving) {
				float dx = x - lastX, dy = y - lastY;
				rotating = false;
				// Moves of 2 px or less are ignored without updating lastX/lastY, so slow drags
				// build up until they pass the threshold; a move that would push the center out of
				// contentBounds is dropped whole.
				if (FloatMath.sqrt(dx * dx + dy * dy) > 2f) {
					if (canMoveBy(dx, dy)) {
						markMatrix.postTranslate(dx, dy);
						postInvalidate();
						lastX = x;
						lastY = y;
						if (listener != null) {
							markMatrix.getValues(matrixValues);
							listener.onMove(x, y, matrixValues);
						}
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			// Deletes only when both the press and the release hit the close handle.
			if (isInDelete(x, y) && deleting) {
				// 删除贴图
				deleteSticker();
			}
			requestParentIntercept(false);
			// 继续执行取消时的重置
		case MotionEvent.ACTION_CANCEL:
			lastX = 0;
			lastY = 0;
			rotating = false;
			moving = false;
			deleting = false;
			requestParentIntercept(false);
			break;
		}
		return true;
	}

	/**
	 * Restores a state: applies the matrix values as setMatrixValues does and sets the last touch
	 * position used by the next move.
	 */
	public void setStickerState(float x, float y, float[] values) {
		setMatrixValues(values);
		lastX = x;
		lastY = y;
	}

	/**
	 * setStickerImage returns early on null, leaving bitmap and matrix as they are; the listener's
	 * onDelete is the signal that the sticker was removed.
	 */
	private void deleteSticker() {
		setStickerImage(null);
		if (listener != null) {
			listener.onDelete();
		}
	}

	/** 是否可以多移动dx,dy，移动后中心点要在父类的范围内 */
	private boolean canMoveBy(float dx, float dy) {
		// Only the center is checked, so edges and corners may leave contentBounds while the
		// center stays inside.
		float centerX = mappedPoints[8] + dx;
		float centerY = mappedPoints[9] + dy;
		return contentBounds.contains(centerX, centerY);
	}

	/**
	 * 中心点到(x, y)的距离
	 */
	private float getDistanceToCenter(float x, float y) {
		// Screen-pixel distance from (x, y) to the mapped center.
		float dx = x - mappedPoints[8];
		float dy = y - mappedPoints[9];
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	/**
	 * 滑屏转动图片
	 * 
	 * @param event
	 * @return
	 */
	private float computeRotationAngle(MotionEvent event) {
		// Difference of two atan2 angles in degrees, positive clockwise on screen because y grows
		// downward; crossing the 180/-180 line gives a jump of about 360 degrees, which postRotate
		// turns into the same orientation.
		float beforeAngle = getAngleToCenter(lastX, lastY);
		rotation = getAngleToCenter(event.getX(), event.getY());
		return rotation - beforeAngle;
	}

	/**
	 * 当前点和中心点的角度
	 */
	private float getAngleToCenter(float x, float y) {
		double dx = x - mappedPoints[8];
		double dy = y - mappedPoints[9];
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	public void setOnStickerListener(OnStickerListener l) {
		this.listener = l;
	}

	/**
	 * onMove and onScale receive the touch point and the 10-slot matrix values, ready for
	 * setMatrixValues or setStickerState.
	 */
	public interface OnStickerListener {
		/** 触摸屏幕时，移动贴图 */
		public void onMove(float lastX, float lastY, float[] values);

		/** 触摸屏幕时，缩放贴图 */
		public void onScale(float lastX, float lastY, float[] values);

		/** 触摸删除图片后执行 */
		public void onDelete();

		/** 点击屏幕其他地方站点失去焦点 */
		public void stickerLoseFocus();
	}
}
