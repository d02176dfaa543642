/*
 * Lets the user position a bitmap under a crop box and exports that region. drawMatrix scales the
 * bitmap by scale and places its top-left at offsetX and offsetY. Dragging, 1.1x zoom steps and
 * rotation change that state, and each one re-clamps it against the crop bounds. Layout is worked
 * out lazily in the first onDraw after construction or after refresh(), so zooming, rotating and
 * getClipBitmap depend on that first draw having run. In fixed-size mode the area outside the box
 * is dimmed and a frame is drawn; in free mode the bitmap is only drawn.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.util.ToastUtil;

public class ImageClipView extends View implements View.OnTouchListener {

	/**
	 * Set only by the three-argument setClipImage and read only by getClipBitmap.
	 */
	private int outputWidth, outputHeight;
	private Bitmap sourceBitmap;

	private Paint paint;

	private int viewWidth, viewHeight;
	/**
	 * Maps bitmap pixels to view pixels; offsetX and offsetY give the view position of the
	 * bitmap's top-left corner.
	 */
	float scale;
	private float minScale, maxScale;
	float offsetX, offsetY, startOffsetX, startOffsetY, scaledWidth,
			scaledHeight;
	private Rect viewRect = new Rect();
	private Rect cropRect = new Rect();
	float touchDownX, touchDownY;

	int cropWidth, cropHeight, cropLeft, cropTop, cropRight,
			cropBottom;
	/**
	 * True at first and after refresh(). setClipImage does not set it, so a new bitmap keeps the
	 * earlier layout until refresh() is called.
	 */
	private boolean needsLayout = true;

	DisplayMetrics displayMetrics = new DisplayMetrics();

	Matrix drawMatrix = new Matrix();

	boolean isFixedSize = true;

	public ImageClipView(Context context) {
		super(context);
		init(context);
	}

	public ImageClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The context is cast to Activity, so this view must be created with an Activity context.
	 */
	private void init(Context ctx) {
		setOnTouchListener(this);
		setLongClickable(true);


		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		sourceBitmap = null;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0f);
		paint.setAntiAlias(true);
		if (ToastUtil.getCurrentSDKVersion() > 11) {
			paint.setAlpha(255);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (sourceBitmap != null) {

			// Layout waits for drawing because getWidth and getHeight are real only after the view
			// has been laid out.
			if (needsLayout) {
				initCropLayout();
				needsLayout = false;
			}
			
			drawMatrix.reset();
			drawMatrix.postScale(scale, scale);
			drawMatrix.postTranslate(offsetX, offsetY);
			
			// The first pass draws the whole bitmap over the view at alpha 200. The canvas is then
			// clipped to the crop box and alpha is restored, so the second draw repaints only the
			// box at full opacity and the outside looks dimmed.
			if (isFixedSize) {
				canvas.clipRect(viewRect);
				if (ToastUtil.getCurrentSDKVersion() > 11) {
					paint.setAlpha(200);
				}
				canvas.drawBitmap(sourceBitmap, drawMatrix, paint);
				canvas.clipRect(cropRect);
				if (ToastUtil.getCurrentSDKVersion() > 11) {
					paint.setAlpha(255);
				}
			}

			
			canvas.drawBitmap(sourceBitmap, drawMatrix, paint);
			if (isFixedSize) {
				canvas.drawRect(cropRect, paint);
			}
			
		}
	}

	/**
	 * Returning false means the listener does not consume the event, so the view's own touch
	 * handling still runs.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		handleTouch(event);

		return false;
	}

	/**
	 * Rotates by building a new bitmap and recycling the old one, so callers must not use the
	 * bitmap they passed in afterwards. In fixed mode a 90-degree turn swaps the width and height,
	 * so the scale limits are recomputed and scale is raised to the new minimum to keep the box
	 * covered.
	 */
	public void translation(int degrees) {
		int w = sourceBitmap.getWidth();
		int h = sourceBitmap.getHeight();

		Matrix m = new Matrix();
		m.postScale(1, 1);
		m.postRotate(degrees);

		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, w, h, m, false);//新建图片

		sourceBitmap.recycle();
		sourceBitmap = null;
		sourceBitmap = bitmap;

		if (isFixedSize) {
			computeScaleLimits();
			if (scale < minScale) {
				scale = minScale;
			}
		}

		recomputeBounds();
		clampOffset();
		postInvalidate();
	}

	/**
	 * Free mode stores no output size, so getClipBitmap uses any size stored earlier. With 0,
	 * creating the bitmap throws and the method returns null.
	 */
	public void setClipImage(Bitmap sourceBitmap) {

		this.sourceBitmap = sourceBitmap;
		isFixedSize = false;

	}

	public void setClipImage(Bitmap sourceBitmap, int outputWidth, int outputHeight) {

		this.sourceBitmap = sourceBitmap;
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeight;
		isFixedSize = true;

	}
	
	/**
	 * 自定义剪切框长宽
	 * @param width
	 * @param height
	 */
	public void setClipRect(int width, int height) {
		// Read only in initCropLayout, so call this before the first draw or follow it with
		// refresh().
		clipRectWidth = width;
		clipRectHeight = height;
	}
	
	int clipRectWidth = 0;
	int clipRectHeight = 0;
	

	/**
	 * Shrinks by 1.1x and keeps the bitmap's centre fixed, since the centre lies at offset +
	 * scale*w/2. For w=1000 and a scale going from 1.0 to 0.909, offsetX grows by about 45.5.
	 */
	public void setZoomIn(){//缩小
		float oldScale = scale;
		scale /= 1.1f;
		
		if (scale < minScale) {
			scale = minScale;
		}
		
		offsetX = offsetX + sourceBitmap.getWidth()*(oldScale-scale)/2;
		offsetY = offsetY + sourceBitmap.getHeight()*(oldScale-scale)/2;
		
		recomputeBounds();
		clampOffset();
		postInvalidate();
	}
	
	public void setZoomOut(){//放大
		float oldScale = scale;
		scale *= 1.1f;
		
		if (scale > maxScale) {
			scale = maxScale;
		}
		
		offsetX = offsetX + sourceBitmap.getWidth()*(oldScale-scale)/2;
		offsetY = offsetY + sourceBitmap.getHeight()*(oldScale-scale)/2;
		
		recomputeBounds();
		clampOffset();
		postInvalidate();
	}
	
	private void recomputeBounds() {
		// In fixed mode the crop box is centred in the view. In free mode it collapses to the
		// view's centre point, so clamping only makes the bitmap cover that point.
		scaledWidth = scale * sourceBitmap.getWidth();
		scaledHeight = scale * sourceBitmap.getHeight();
		
		if (isFixedSize) {
			cropLeft = (viewWidth - cropWidth) / 2;
			cropTop = (viewHeight - cropHeight) / 2;
			cropRight = cropLeft + cropWidth;
			cropBottom = cropTop + cropHeight;
		} else {
			cropLeft = viewWidth/2;
			cropTop = viewHeight/2;
			cropRight = cropLeft;
			cropBottom = cropTop;
		}
	}

	private void clampOffset() {
		// Keeps the bitmap's left edge no further right than cropLeft and its right edge (offsetX
		// + scaledWidth) no further left than cropRight. For example, with cropLeft 54, cropRight
		// 486 and scaledWidth 600, offsetX stays within [-114, 54].
		offsetX = Math.min(offsetX, cropLeft);
		float low = cropRight - scaledWidth;
		if (offsetX < low) {
			offsetX = Math.max(offsetX, low);
		}
		offsetY = Math.min(offsetY, cropTop);
		low = cropBottom - scaledHeight;
		if (offsetY < low) {
			offsetY = Math.max(offsetY, low);
		}
	}
	
	/**
	 * When true, the next move re-anchors the drag at the current finger position and offset.
	 */
	private boolean firstMove = false;

	private void handleTouch(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = e.getX();
			touchDownY = e.getY();
			startOffsetX = offsetX;
			startOffsetY = offsetY;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			
			if (firstMove) {
				firstMove = false;
				touchDownX = e.getX();
				touchDownY = e.getY();
				startOffsetX = offsetX;
				startOffsetY = offsetY;
			}
			
			// The offset is the start offset plus the finger's movement since the down event. A
			// down at (100,200) followed by a move to (130,180) shifts the offset by +30 and -20
			// before clamping.
			offsetX = startOffsetX + e.getX() - touchDownX;
			offsetY = startOffsetY + e.getY() - touchDownY;
			
			clampOffset();
			postInvalidate();
		}else if (e.getAction() == MotionEvent.ACTION_UP) {
			startOffsetX = offsetX;
			startOffsetY = offsetY;
			postInvalidate();
		}
	}
	

	private void initCropLayout() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		viewRect.left = 0;
		viewRect.top = 0;
		viewRect.right = viewWidth;
		viewRect.bottom = viewHeight;

		drawMatrix.reset();
		if (isFixedSize) {
			// In fixed mode the box is a square at 90% of the view's shorter side; a 1080x1440
			// view gives 972. A custom ratio then shrinks one side, so 16x9 gives a height of
			// 9/16*972 = 546.
			cropWidth = cropHeight = Math.min(viewWidth, viewHeight) * 9 / 10;
			if (clipRectWidth > 0 && clipRectHeight > 0) {
				if (clipRectWidth > clipRectHeight) {
					cropHeight = (int)((float)clipRectHeight / clipRectWidth * cropWidth);
				} else {
					cropWidth = (int)((float)clipRectWidth / clipRectHeight * cropHeight);
				}
			}
		} else {
			if (sourceBitmap != null) {
				float x = (float)sourceBitmap.getWidth()/viewWidth;
				float y = (float)sourceBitmap.getHeight()/viewHeight;
				// In free mode the box is a square as wide as the view, or as tall as it,
				// whichever side the bitmap fills relatively more.
				if (x>y) {
					cropWidth = cropHeight = viewWidth;
				} else {
					cropWidth = cropHeight = viewHeight;
				}
			} else {
				cropWidth = cropHeight = Math.min(viewWidth, viewHeight);
			}
		}
		// Shift binds more loosely than subtraction, so this is (viewWidth - cropWidth) / 2. The
		// right and bottom edges are inclusive, hence the -1.
		cropRect.left = viewWidth - cropWidth >> 1;
		cropRect.top = viewHeight - cropHeight >> 1;
		cropRect.right = cropRect.left + cropWidth - 1;
		cropRect.bottom = cropRect.top + cropHeight - 1;


		computeScaleLimits();
		scale = minScale;

		recomputeBounds();
		// The bitmap starts at the minimum scale and centred in the view.
		offsetX = (viewWidth - scaledWidth) / 2;
		offsetY = (viewHeight - scaledHeight) / 2;

	}

	/** Sets minScale and maxScale for the current bitmap and crop box. */
	private void computeScaleLimits() {
		if (isFixedSize) {
			// Fixed mode takes the larger ratio so the bitmap covers the box, while free mode
			// takes the smaller so it fits. For a 972x972 box and a 2000x1500 bitmap, that is
			// 0.648 or 0.486. maxScale is double minScale above 1, and 2.0 otherwise.
			minScale = Math.max((float) cropHeight/ sourceBitmap.getHeight(), (float) cropWidth/ sourceBitmap.getWidth());
		} else {
			minScale = Math.min((float) cropHeight/ sourceBitmap.getHeight(), (float) cropWidth/ sourceBitmap.getWidth());
		}
		maxScale = minScale > 1.0 ? minScale * 2 : 2.0f;
	}

	/**
	 * 获取裁剪后的bitmap
	 * 
	 * @return 裁剪后的bitmap
	 */
	public Bitmap getClipBitmap() {
		Bitmap output = null;
		
		try {
			output = Bitmap.createBitmap(outputWidth, outputHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Matrix m = new Matrix();
			m.reset();
			// One factor serves both axes, so the output and crop box should share an aspect
			// ratio. For example, 600/972 gives about 0.617.
			float scaleOut = (float) outputWidth / (float) cropWidth;
			// This equals offsetX - cropLeft, up to integer division, which moves the crop box's
			// top-left corner to the output origin.
			float left = offsetX + (cropWidth - viewWidth)/2;
			float top = offsetY + (cropHeight - viewHeight)/2;
			
			m.postScale(scale, scale);
			m.postTranslate(left, top);
			m.postScale(scaleOut, scaleOut);

			canvas.drawBitmap(sourceBitmap, m, paint);

			
		} catch (Throwable e) {
			// Any Throwable, including out-of-memory, gives a null result.
			output = null;
		}
		
		return output;
	}

	/**
	 * On the next draw the crop box, scale limits and centring are all recomputed, which resets
	 * any zoom or drag.
	 */
	public void refresh() {
		needsLayout = true;
		postInvalidate();
	}

	public boolean isBitmapAvailable() {
		return sourceBitmap != null;
	}
}
