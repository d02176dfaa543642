/*
 * A loading indicator that receives progress through BitmapCoder.ProgressListener and shows it as
 * the level of a ClipDrawable layer inside a layered progress image. The callbacks only store a
 * level from 0 to 10000 plus the loading and retry flags, then post message 292 to a
 * RabbitClipHandler. onClipLevelUpdated then shows or hides a retry view that stays a ViewStub
 * until first needed. Intermediate progress is throttled so that a post happens only when the rate
 * crosses one of eight evenly spaced points. XML attributes pick the background style, whether the
 * retry view fills this view's height, and an optional height cap.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

public class RabbitClipLoading extends RelativeLayout implements BitmapCoder.ProgressListener
{
    protected Context context;
    ImageView progressImage;
    int progressLevel = 0;
    private boolean showRetry = false;
    private boolean retryInflated;
    private View retryView;
    protected int maxHeight;
    protected int style;
    private LayerDrawable progressDrawable;    
    ClipDrawable clipDrawable;
    private Handler handler = null;
    public OnClickListener refreshListener;
    boolean loading = false;

    /**
     * advancePulse keeps this state across calls: the previous rate and the next point to cross.
     */
    private float lastRate = 0f;
    private float currentPoint = 0f;
    
    public RabbitClipLoading(Context context)
    {
        this(context, null);
    }

    public RabbitClipLoading(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public RabbitClipLoading(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        handler = new RabbitClipHandler(this);
       
        this.context = context;
        // Attributes must be read before initView, because its setStyle call uses the style read
        // here.
        readAttributes(attrs);
        initView(context);
        
    }

    private void readAttributes(AttributeSet attrs)
    {
        Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.RabbitClipLoading, 0, 0);
        fillHeight = a.getBoolean(R.styleable.RabbitClipLoading_fillHeight, false);
        // Zero, the default, means the retry view's height is not capped.
        maxHeight = a.getDimensionPixelOffset(R.styleable.RabbitClipLoading_loadingMaxHeight, 0);
        style = a.getInt(R.styleable.RabbitClipLoading_loadingStyle, 1);
        
        // The TypedArray goes back to its pool and must not be read after this.
        a.recycle();
    }

    private void initView(Context context)
    {
        View mainView = LayoutInflater.from(context).inflate(R.layout.rabbit_loading, this);
        // In the layout editor preview the drawables are not looked up, so progressDrawable stays
        // null and setStyle only records the style.
        if(!isInEditMode())
        {
            progressImage = (ImageView) mainView.findViewById(R.id.iv_progress);
            progressDrawable = (LayerDrawable) progressImage.getDrawable();
            // This layer's level, from 0 to 10000, decides how much of the progress image is
            // revealed.
            clipDrawable = (ClipDrawable) progressDrawable.findDrawableByLayerId(R.id.clip_progress);
            
        }
        setStyle(style);
        
        retryView = mainView.findViewById(R.id.tv_retry);
        ((ViewStub) retryView).setOnInflateListener(new InflateListener(this));
    }
    
    /** After the handler synced the progress image: shows or hides the retry view. */
    void onClipLevelUpdated() {
        updateRetryVisibility();
    }

    private void updateRetryVisibility() {
        if (showRetry) {
            // A ViewStub removes itself from its parent when inflated, so a second inflate() would
            // throw; the flag makes it run once.
            if (!retryInflated) {
                retryInflated = true;
                ((ViewStub) retryView).inflate();
            }

            // The sizing below runs only when the view turns visible, not on every update.
            if (retryView.getVisibility() == View.VISIBLE)
                return;

            retryView.setVisibility(View.VISIBLE);

            if (retryView == null) {
                return;
            }
            int newHeight = getMeasuredHeight();
            // Before the first layout pass the measured height is 0, so the view measures itself
            // without constraints to get its natural height.
            if (newHeight == 0) {
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                newHeight = getMeasuredHeight();
            }
            // With fillHeight the retry view takes this view's full height. Otherwise it is capped
            // once by maxHeight; for example, a measured height of 600 with a maxHeight of 400
            // gives 400.
            if (fillHeight) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) retryView
                        .getLayoutParams();
                if (lp.height != newHeight) {
                    lp.height = newHeight;
                    retryView.setLayoutParams(lp);
                }
            } else if (!heightCapped && maxHeight != 0) {
                heightCapped = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) retryView
                        .getLayoutParams();
                newHeight = Math.min(maxHeight, newHeight);
                if (lp.height != newHeight) {
                    lp.height = newHeight;
                    retryView.setLayoutParams(lp);
                }
            }

        } else if (retryInflated && View.INVISIBLE != retryView.getVisibility()) {
            retryView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRefreshListener(OnClickListener onrefreshlistener)
    {
        refreshListener = onrefreshlistener;
    }

    public void setStyle(int style) {
        this.style = style;
        if (progressDrawable != null) {
                progressDrawable.setDrawableByLayerId(R.id.rabbit_loading_bg, getStyleDrawable());
        }
    }

    public Drawable getStyleDrawable() {
        if (style == 1) {
            return getResources().getDrawable(R.drawable.rabbit_loading_a);
        } else {
            return getResources().getDrawable(R.drawable.rabbit_loading_white_a);
        }
    }
    
    private void setProgress(float progress)
    {
        // Values outside 0 to 1 are clamped, which keeps the level within the ClipDrawable range.
        if(progress < 0)
        {
            progress = 0;
        }
        else if (progress > 1) 
        {
            progress = 1;
        }

        // For example, 0.37 becomes 3700. This only stores the level; nothing is redrawn here.
        progressLevel = (int) (10000 * progress);
    }
    
    @Override
    public void onProgress(int current, int total)
    {
        // The float cast avoids integer division, so 3 of 4 gives 0.75 rather than 0. A total of
        // zero or less reports 0.
        if (total > 0) 
        {
            onProgress((float) current / total);
        } 
        else 
        {
            onProgress(0);
        }
    }

    @Override
    public void onStart()
    {
        setProgress(0);
        // Posts without passing the pulse check, so the reset level is shown at once.
        postLoadingState(true, false);
    }
    
    public void onProgress(float progress)
    {
        setProgress(progress);
        // A post happens only when one of 8 evenly spaced points is crossed, so many small
        // callbacks cause one post per crossing rather than one each.
        if(advancePulse(progress, 8))
        {
            postLoadingState(true, false);            
        }
    }
    
    @Override
    public void onDone()
    {
        setProgress(1);
        postLoadingState(false, false);
    }

    @Override
    public void onFailed()
    {
        
    }
    
    private void postLoadingState(boolean loading, boolean showRetry) 
    {
        this.loading = loading;
        this.showRetry = showRetry;

        // Removing any pending 292 first leaves at most one queued, so rapid posts collapse and
        // the handler sees the newest flags.
        handler.removeMessages(292);
        handler.sendEmptyMessage(292);
    }
    
    // Returns true when the rate crosses the next of pointnum evenly spaced points
    private boolean advancePulse(float rate, int pointnum)
    {
        // With pointnum 8 the gap is 0.125, placing points at 0.125, 0.25 and so on up to 1.
        float gap = 1f/pointnum;
        int pulsenum = 0;
        // A rate at or below the first point, as at the start of a new load, or a point beyond 1
        // rewinds to the first point.
        if(rate <= gap || currentPoint > 1)
        {
            currentPoint = gap;
        }
        
        boolean ret = false;
        // For example, lastRate 0.1, currentPoint 0.125 and rate 0.4 return true and step
        // currentPoint to 0.25, 0.375 and then 0.5, which exceeds the rate. A following rate of
        // 0.45 then returns false.
        if(lastRate < currentPoint && rate >= currentPoint)
        {
            ret = true;
            for(; pulsenum < pointnum; pulsenum++)
            {
                currentPoint += gap;
                if(currentPoint > rate)
                {
                    break;
                }
            }
        }
        
        LogUtil.error("dana", "RabbitClipLoading --> pulse : rate = " + rate + ", currentpoint = " + currentPoint + ", gap = " + gap + ",lastrate = " + lastRate + ", ret = " + ret);
        // Remembering this rate lets the next call tell whether a point was crossed in between.
        lastRate = rate;
        return ret;
    }

    protected boolean fillHeight;
    /**
     * Set after the first cap, so later showings keep the height set then.
     */
    boolean heightCapped;

}
