/*
 * A praise icon whose selected state shows whether the item is praised, with an optional
 * PraiseAnimator run in place of the immediate state change. setIsPraise records the state and
 * then either starts the animator on this view or calls setSelected directly; the animator's
 * listener receives this view. The icon background is a selector, so setSelected alone switches
 * the picture between the plain and praised look.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.midenix.meila.R;
import com.midenix.meila.widget.anim.AnimationBase;
import com.midenix.meila.widget.anim.PraiseAnimator;

public class LoadingPraiseView extends FrameLayout {

    private Context context;
    private final int maxFrames = 3;

    /**
     * 赞动画
     */
    private PraiseAnimator praiseAnimator;

    private ImageView praiseImage;
    private ProgressBar loadingBar;
    
    boolean praised = false;
    private boolean animatePraise = false;
    private AnimationBase.AnimationListener animatorListener = new PraiseLoadingListener(this);

    private boolean whiteStyle = false;
    private boolean loading = false;

    public LoadingPraiseView(Context context) {
        super(context);
        init(context);
    }

    public LoadingPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingPraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent, so the root's XML layout params are dropped and FrameLayout
        // defaults apply when it is added.
        View loadingView = LayoutInflater.from(this.context).inflate(R.layout.praise_loading, null);
		
		praiseImage = (ImageView) loadingView.findViewById(R.id.iv_praise);
        loadingBar = (ProgressBar) loadingView.findViewById(R.id.pr_praise_loading);

        addView(loadingView);
        praiseImage.setBackgroundResource(R.drawable.selector_praise_bg);
		// praised is still false here, so the icon starts unselected with the loading bar hidden.
		hidePraiseView();
        
        praiseAnimator = new PraiseAnimator();
        praiseAnimator.setListener(animatorListener);
    }
    
    /**
     * 设置赞图标样式，true：白色；false：灰色
     */
    public void setPraiseImageType(boolean is)
    {
    	whiteStyle = is;
    	if(whiteStyle)
    	{
    		praiseImage.setBackgroundResource(R.drawable.selector_white_praise_bg);
    	}
    	else
    	{
    		praiseImage.setBackgroundResource(R.drawable.selector_praise_bg);
    	}
    }
    
    private void hidePraiseView() {
        setPraiseViewShow(false);
    }
    
    /**
     * Every call shows the icon and hides the bar. The animation runs only when it is requested
     * and not already running, so a second request during a run sets the selected state at once
     * instead of restarting the animation.
     */
    private void setPraiseViewShow(boolean anim) {
		praiseImage.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
        if ((anim) && !isLoading()) {
            praiseAnimator.reset();
            praiseAnimator.start(this);
        }
        else {
            setSelected(praised);
        }
    }

    /**
     * Reports whether PraiseAnimator is currently running.
     */
    public boolean isLoading() {
        return praiseAnimator.isRunning();
    }
    
    public void setIsPraise(boolean praised, boolean animatePraise) {
    	this.praised = praised;
        this.animatePraise = animatePraise;
        setPraiseViewShow(animatePraise);
    }
    
    /** Back to the plain icon, without animating; text describes the view. */
    public void setNoneText(String text) {
        setContentDescription(text);
        setPraiseViewShow(false);
    }

    public void setIsLoading(boolean loading)
    {
    	this.loading = loading;
    }
}
