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

/**
 * Horizontal pill-shaped progress bar with rounded ends and an optional percentage label.
 */
public class LoadingRectView extends View {

    public static enum TextPosition {
        center, right_outside
    }

    /**
     * 是否显示进度
     */
    public boolean showText = false;
    public TextPosition textPosition = TextPosition.center;
    private String text;
    
    /**
     * This is the maximum value of the animation.
     */
    private int max = 100;

    /**
     * This the value of the animation.
     */
    private int progress = 0;
    private int secondaryProgress = 0;

    /**
     * The width of the ring in pixels.
     */
    private int ringWidth;

    private final Context context;
    private Resources resources;

    /**
     * The animation's ring color.
     */
    private int ringColor;

    /**
     * The progress color.
     */
    private int progressColor;

    /**
     * The text color.
     */
    private int textColor;

    /**
     * The text size.
     */
    private int textSize;

    /**
     * The required paint.
     */
    private final Paint paint;

    public LoadingRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        paint = new Paint();
        resources = context.getResources();

        paint.setAntiAlias(true);

        ringWidth = dip2px(context, 2);
        ringColor = context.getResources().getColor(R.color.font13);
        progressColor = context.getResources().getColor(R.color.font13);
        textColor = context.getResources().getColor(R.color.font6);
        textSize = 12;

        initAttributes(context, attrs);
    }

    public LoadingRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingRectView(Context context) {
        this(context, null);
    }

    void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ForLoadingRectView);

        // When it is present, the progress color from XML overrides the default.
        if (attributes.hasValue(R.styleable.ForLoadingRectView_progressColor)) {
            progressColor = attributes.getColor(R.styleable.ForLoadingRectView_progressColor, progressColor);
        }
        attributes.recycle();
    }

    /**
     * Set the max value of the progress.
     * 
     * @param max
     *            The max value of the progress. It cannot be a negative value.
     *            If it's negative, the value will be zero.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 0;
        }

        // Clamps the current progress so the invariant 0 <= progress <= max still holds after max
        // shrinks.
        if (progress > max) {
            progress = max;
        }

        this.max = max;
    }

    /**
     * Get the max value of the progress.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * Set the current progress. The progress it MUST HOLD: progress >= 0 && progress <= max
     * 
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Values out of range are ignored silently rather than clamped, and secondaryProgress
        // follows progress.
        if ((progress >= 0) && (progress <= max)) {
            this.progress = progress;
            this.secondaryProgress = progress;
            invalidate();
        }
    }

    /**
     * Set the current progress. The progress it MUST HOLD: progress >= 0 && progress <= max
     * 
     * @param progress
     *            The current progress.
     * @param secondaryProgress
     *            The secondary progress, every progress change.
     */
    public synchronized void setProgress(int progress, int secondaryProgress) {
        // Each value is checked on its own, so a valid secondary value is kept even when progress
        // is rejected. Only a valid progress triggers a redraw.
        if ((secondaryProgress >= 0) && (secondaryProgress <= max)) {
            this.secondaryProgress = secondaryProgress;
        }

        if ((progress >= 0) && (progress <= max)) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * Get the current progress.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * This takes a color resource id, while setTextColor takes a color value that is used as is.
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

    public void setRingWidthDip(int ringWidth) {
        this.ringWidth = dip2px(context, ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        // Moves the rect to local coordinates, with size equal to the view.
        rect = new Rect(0, 0, rect.width(), rect.height());
        if (showText && textPosition == TextPosition.right_outside) {
            // Reserves three view-heights on the right for the outside label.
            rect.right = rect.right - this.getHeight() * 3;
        }
        float x = rect.width() / 2;
        float y = this.getHeight() / 2;
        // Computed here but not used afterwards in onDraw.
        float radius = x - (ringWidth / 2);

        /**
         * Draw the progress.
         */
        if (progress <= 0) {
            paint.setStyle(Paint.Style.STROKE);
        }
        else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(progressColor);

        // This overrides the style chosen just above, so the bar is always filled.
        paint.setStyle(Paint.Style.FILL);
        Rect bg = new Rect(rect);
        // The inset by half the height leaves room for the end arcs. For example, with a height of
        // 20 and width 200, y is 10, so left is 9 and the full span is 181. At 50 of 100 progress,
        // right becomes 9 + 90 = 99.
        bg.left = (int) (bg.left + (y - 1));
        bg.right = (int) (bg.right - y);
        // max may be 0 after setMax(0); the filled width is then 0.
        bg.right = bg.left + (max > 0 ? bg.width() * progress / max : 0);
        canvas.drawRect(bg, paint);

        /**
         * Draw the start and end arc.
         */
        paint.setColor(progressColor);
        paint.setStrokeWidth(0);

        RectF arcRect = new RectF(rect);
        arcRect.right = arcRect.left + this.getHeight();
        arcRect.bottom = arcRect.top + this.getHeight();
        //左边圆弧
        canvas.drawArc(arcRect, 90, 180, false, paint);

        paint.setStyle(Paint.Style.FILL);

        arcRect = new RectF(bg);
        // The right cap is centred on the end of the filled bar and moves with the progress.
        arcRect.right = (float) (arcRect.right + Math.ceil(((float) this.getHeight() / 2)));
        arcRect.left = arcRect.right - this.getHeight() - 1;
        arcRect.top = arcRect.bottom - this.getHeight();
        //右边圆弧
        canvas.drawArc(arcRect, -90, 180, false, paint);

        /**
         * Draw the text.
         */
        if (showText) {
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(textColor);
            paint.setStrokeWidth(0);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            // This works out to secondaryProgress / max * 100. For example, 37 of 200 gives 18%,
            // truncated.
            int fontProgress = (int) ((1000) * ((double) secondaryProgress / (max * 10.0)));
            text = fontProgress + "%";

            float textWidth = paint.measureText(text);

            if (textPosition == TextPosition.center) {
                canvas.drawText(text, x - (textWidth / 2), y + (textSize / 2.0f), paint);
            }
            else if (textPosition == TextPosition.right_outside) {
                canvas.drawText(text, bg.width() + (this.getHeight() * 1.5f), y + (textSize / 3.0f), paint);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * 根据手机分辨率从dp的单位转成为px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 2 dp at a density of 1.5 gives 3
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
