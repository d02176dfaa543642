/*
 * Draws a horizontal progress bar: a filled rectangle whose length is the progress-to-max share of
 * the usable width, with an optional percentage label either centred on the bar area or placed
 * past the bar's end. The setters share progress, secondaryProgress and max under the object's
 * lock, and the progress setters call invalidate so that onDraw repaints. The label is computed
 * from secondaryProgress, while the bar length comes from progress. Colours come from resources in
 * the constructor, and an XML progressColor attribute can override the bar colour.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.midenix.meila.R;

public class VoteRectView extends View
{
	/**
	 * Adds 0.5 before the int cast so positive results round to nearest: 2.5 dp at density 1.5
	 * gives 3.75 + 0.5 = 4.25, so 4 pixels.
	 */
	public static int dip2px(Context context, float dpValue) 
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * center draws the label inside the bar area; right_outside shortens the bar area by three
	 * view heights and draws the label in that space.
	 */
	public enum Alignment
	{
		center,right_outside;
	}
	public boolean showText = false;
	public Alignment textAlign = Alignment.center;
	/**
	 * Zero is allowed; onDraw then draws only a 2-pixel stub for the bar instead of dividing by
	 * it.
	 */
	private int max=100;
    private int progress=0;
    private int secondaryProgress=0;
    private int ringColor;
    private int progressColor;
    private int textColor;
    /**
     * Passed to Paint.setTextSize, which takes pixels, so the default 12 is not scaled by screen
     * density.
     */
    private int textSize;
    private String percentText;
    private final Paint paint;
    private final Context context;
    private Resources resources;
    
    public VoteRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        paint=new Paint();
        resources=context.getResources();
        paint.setAntiAlias(true);
        ringColor=context.getResources().getColor(R.color.font13);
        progressColor=context.getResources().getColor(R.color.font13);
        textColor=context.getResources().getColor(R.color.font6);
        textSize=12;
        initAttributes(context,attrs);
    }
    public VoteRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VoteRectView(Context context) {
        this(context,null);
    }

   
    
    /**
     * Called from the constructor after the default colours are set, so an attribute value
     * replaces them; the TypedArray is recycled after use as the platform requires.
     */
    void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ForLoadingRectView);
        // Without the attribute the colour set in the constructor is kept.
        if (array.hasValue(R.styleable.ForLoadingRectView_progressColor)) {
            progressColor = array.getColor(R.styleable.ForLoadingRectView_progressColor, progressColor);
        }
        array.recycle();
    }
    /**
     * Negative values clamp to 0, and progress is pulled down to the new maximum;
     * secondaryProgress is left as it is, and no invalidate is issued here, so the change shows at
     * the next redraw.
     */
    public synchronized void setMax(int max) {
        if(max < 0) {
            max = 0;
        }

        if (this.progress > max) {
            this.progress = max;
        }

        this.max = max;
    }
    public synchronized int getMax() {
        return max;
    }
    /**
     * Out-of-range values are ignored entirely. Setting secondaryProgress to the same value keeps
     * the percentage label in step with the bar.
     */
    public synchronized void setProgress(int progress) 
    {
		if(progress < 0 || progress > max) return;
	
		this.progress = progress;
		this.secondaryProgress = progress;
		invalidate();

    }//setProgress
    
    /**
     * The two values are validated separately: setProgress(150, 40) with max 100 stores 40 as
     * secondary but returns before touching progress or calling invalidate.
     */
    public synchronized void setProgress(int progress,int secondaryProgress) 
    {
		if (secondaryProgress >= 0 && secondaryProgress <= max)
		{
			this.secondaryProgress = secondaryProgress;
		}//2ndProgress
		
		if(progress < 0 || progress > max) return;
		
		this.progress = progress;
		invalidate();
    }//setProgress
    
    public synchronized int getProgress() {
        return progress;
    }
    
    /**
     * Both this and setProgressColor take a colour resource id and resolve it, unlike
     * setTextColor, which takes a colour value; none of the colour or size setters invalidates.
     */
    public void setRingColor(int ringColour) {
    	ringColor=resources.getColor(ringColour);
    }
    
    public void setProgressColor(int color) {
        progressColor=resources.getColor(color);
    }
    public void setTextColor(int color)
    {
    	this.textColor = color;
    }
    
    public void setTextSize(int size)
    {
    	this.textSize = size;
    }
    
    public void setRingWidthDip(int ringWidthDip) 
    {
    }
    @Override
    protected void onDraw(Canvas canvas) {
    	// Only the width and height of this rectangle are used, so the bar is laid out in the
    	// view's own coordinates starting at zero.
    	final Rect viewRect = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());

        final int paddingh = 0;
        final Rect circleBounds = new Rect(0 + paddingh,0,viewRect.width() - paddingh,viewRect.height());
        
        if(this.showText&&this.textAlign==Alignment.right_outside)
        {
        	circleBounds.right -= this.getHeight()*3;
        }
        
        final float centerx = (circleBounds.left + circleBounds.width() / 2);
        final float centery = this.getHeight()/2f;
        paint.setStyle(Style.FILL);
        paint.setColor(progressColor);
        paint.setStyle(Style.FILL);
        // Insets the bar by about half the height on each side, then sets its right edge from
        // progress. Example: width 300, height 20 and progress 50 of 100 give left 8, right 290
        // and width 282, so the new right is 8 + 2 + 141 = 151. The width is read before right is
        // reassigned.
        Rect r = new Rect(circleBounds);
        r.left += centery-2 ;
        r.right -= centery ;
        r.right = r.left+2 + (max == 0 ? 0 : r.width()*progress/max);
        canvas.drawRect(r, paint);
		if(this.showText)
		{
			paint.setStyle(Style.FILL);
			paint.setColor(this.textColor);
			paint.setStrokeWidth(0);
			paint.setTextSize(this.textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float textwide=0;
			// Equals secondaryProgress * 100 / max, truncated: 37 of 80 gives 0.04625 * 1000 =
			// 46.25, shown as 46%.
			percentText = ((int)(1000.0*(secondaryProgress/(10.0*max))))+"%";
			textwide = paint.measureText(percentText);//测量文字宽度，用于居中绘制
			if(this.textAlign==Alignment.center)
				canvas.drawText(percentText, centerx-textwide/2, centery+(float)this.textSize/2, paint);
			else if (this.textAlign == Alignment.right_outside)
			{
		        // r.width() here is the filled length after the reassignment above, so the label
		        // follows the end of the bar at one and a half view heights past it.
		        canvas.drawText(percentText, r.width()+this.getHeight()*1.5f, centery+(float)this.textSize/3, paint);
			}
		}
        super.onDraw(canvas);
    }

}
