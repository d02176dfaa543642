/*
 * A follow button for one user that shows one of four follow states, each with its own text size,
 * color and background, and flips between them when clicked. Construction inflates the button
 * layout into this view and wires a FavorAnimator whose listener receives this view. setUser must
 * come first: it stores the User, reads its sns_status into followStatus, renders that state and
 * installs the click listener. The style setters fill per-state slots that setFollowView reads
 * each time it renders, and they also apply the value to the text at once.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.widget.anim.FavorAnimator;

public class LoadingFollowView extends RelativeLayout{
	private View followView;
	private TextView followText;
	private ProgressBar progressBar;
    Context context;
    UserNavigator actionMenu;
    User user;
    private LayoutInflater inflater;
    ImageView hookImage;//钩
    AnimationDrawable loadingDrawable;
    /**
     * Size, color, color-list and border slots come in groups keyed by state type; setFollowView
     * reads the default slots for states 0 and 1, the "10" slots for state 10 and the "11" slots
     * for state 11. Sizes and colors hold resource ids, not pixel or ARGB values.
     */
    private int defaultTextSize = R.dimen.px_26_w750;
    private int textSize1 = R.dimen.px_26_w750;
    private int textSize10 = R.dimen.px_26_w750;
    private int textSize11 = R.dimen.px_22_w750;
    private int defaultTextColor = R.color.black_90;
    private int textColor1 = R.color.black_90;
    private int textColor10 = R.color.black_30;
    private int textColor11 = R.color.black_30;
    /**
     * A color-list slot of 0 means the matching plain color slot is used; a non-zero value is a
     * color state list resource id and takes precedence over the plain color.
     */
    private int defaultTextColorList = 0;
    private int colorList1 = 0;
    private int colorList10 = 0;
    private int colorList11 = 0;
    /**
     * A border slot of 0 leaves the button background unchanged when a state is rendered.
     */
    private int defaultBorderResource = 0;
    private int borderResource1 = 0;
    private int borderResource10 = 0;
    private int borderResource11 = 0;
    private RelativeLayout buttonLayout;
    private boolean needDisappear = true;
    
    FavorAnimator favorAnimator;
    /**
     * Follow state code: 0 and 1 render the follow prompt, 10 the followed text and 11 the mutual
     * text; a click maps 0 to 10, 1 to 11 and back again.
     */
    int followStatus = 0;
    
    String clickStatKey1;
    String clickStatKey2;
    String clickStatKey3;
	
	
	public LoadingFollowView(Context context){
		super(context);
		init(context);
	}
	
	public LoadingFollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingFollowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setLoadingDrawable(int loadingDrawableId){
		// The resource must be an animation-list because of the AnimationDrawable cast; it is only
		// stored in the field, while the Drawable overload below sets hookImage directly and
		// leaves the field alone.
		loadingDrawable = (AnimationDrawable) context.getResources().getDrawable(loadingDrawableId);
	}
	
	public void setLoadingDrawable(Drawable loadingDrawable){
		if(hookImage != null){
			hookImage.setImageDrawable(loadingDrawable);
		}
	}
	
	/**
	 * Both arguments are dimension resource ids resolved to pixel offsets; if hookImage has no
	 * layout params yet, nothing changes.
	 */
	public void setLoadingViewSize(int width, int height){
		if(hookImage != null){
            ViewGroup.LayoutParams lp = hookImage.getLayoutParams();
            if(lp == null) return;
            lp.width = getResources().getDimensionPixelOffset(width);
            lp.height = getResources().getDimensionPixelOffset(height);
            hookImage.setLayoutParams(lp);
        }
	}
	
	public void setIsNeedDisappear(boolean is){
		this.needDisappear = is;
	}

    FavorCallback favorCallback;
    public void setCallback(FavorCallback fc) {
        favorCallback = fc;
    }

	/**
	 * Everything is skipped in the layout editor, so the child views stay null there. The context
	 * must be an Activity because of the UserNavigator cast. hookDrawableRes is declared at the
	 * end of the class, but field initializers run before the constructor body calls init, so it
	 * is already set here.
	 */
	private void init(Context context){
		if (!isInEditMode()) {
			this.context = context;
			actionMenu = new UserNavigator((Activity)context);
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false so the layout's own params are resolved against
			// this RelativeLayout, then added explicitly below.
			followView = inflater.inflate(R.layout.follow_add_layout, this, false);
			buttonLayout = (RelativeLayout)followView.findViewById(R.id.rl_favor_add);
            followText = (TextView)followView.findViewById(R.id.tv_favor_add);
            progressBar = (ProgressBar)followView.findViewById(R.id.progress_favor_add);

            hookImage = (ImageView)followView.findViewById(R.id.hook_animation);
            loadingDrawable = (AnimationDrawable)this.context.getResources().getDrawable(hookDrawableRes);

            addView(followView);
			
			favorAnimator = new FavorAnimator();
            favorAnimator.setListener(new FollowAnimationListener(this));
     	}
	}
	
   public void setTextSize(int textSize) {
        setTextSize(-1, textSize);
    }

    /**
     * type picks the slot: 1, 10, 11, or 0 for the default; any other value, such as the -1 passed
     * by the one-argument overload, writes all four. textSize is a dimension resource id and is
     * applied to the current text right away, whatever state is showing.
     */
    public void setTextSize(int type, int textSize) {
        switch (type) {
        case 1:
            textSize1 = textSize;
            break;
        case 10:
            textSize10 = textSize;
            break;
        case 11:
            textSize11 = textSize;
            break;
        case 0:
            defaultTextSize = textSize;
            break;
        default:
            defaultTextSize = textSize1 = textSize10 = textSize11 = textSize;
            break;
        }
        if (followText != null) {
            followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(textSize));
        }
    }

    public void setTextColorList(int colorListId) {
        setTextColorList(-1, colorListId);
    }

    /**
     * Uses the same type selection as setTextSize. The list is applied to the text at once, and
     * because a non-zero list wins over the plain color in setFollowView, it stays in effect for
     * that state until setTextColor resets the slot.
     */
    public void setTextColorList(int type, int colorListId) {
        switch (type) {
        case 1:
            colorList1 = colorListId;
            break;
        case 10:
            colorList10 = colorListId;
            break;
        case 11:
            colorList11 = colorListId;
            break;
        case 0:
            defaultTextColorList = colorListId;
            break;
        default:
            colorList10 = colorList1 = colorList11 = defaultTextColorList = colorListId;
            break;
        }
        if (followText != null) {
            followText.setTextColor(getResources().getColorStateList(colorListId));
        }
    }

    public void setTextColor(int textColorId) {
        setTextColor(-1, textColorId);
    }

    /**
     * Storing a plain color also sets the matching color-list slot to 0, so setFollowView falls
     * back to this color instead of an earlier state list.
     */
    public void setTextColor(int type, int textColorId) {
        switch (type) {
        case 1:
            textColor1 = textColorId;
            colorList1 = 0;
            break;
        case 10:
            textColor10 = textColorId;
            colorList10 = 0;
            break;
        case 11:
            textColor11 = textColorId;
            colorList11 = 0;
            break;
        case 0:
            defaultTextColor = textColorId;
            defaultTextColorList = 0;
            break;
        default:
            textColor10 = textColor1 = textColor11 = defaultTextColor = textColorId;
            colorList10 = colorList1 = colorList11 = defaultTextColorList = 0;
            break;
        }
        if (followText != null) {
            followText.setTextColor(getResources().getColor(textColorId));
        }
    }

	/**
	 * w and h are raw pixels written into the inflated child's params; without params the call
	 * does nothing.
	 */
	public void setWidth(int w){
		if(followView != null){
			ViewGroup.LayoutParams lp = followView.getLayoutParams();
			if(lp == null) return;
			lp.width = w;
			followView.setLayoutParams(lp);
		}
		
	}

	public void setHeight(int h){
		if(followView != null){
			ViewGroup.LayoutParams lp = followView.getLayoutParams();
			if(lp == null) return;
			lp.height = h;
			followView.setLayoutParams(lp);
		}
		
	}

	public void setBorderResource(int resId){
		setBorderResource(-1, resId);
	}

	/**
	 * Uses the same type selection; resId is set on the button background at once, and a slot
	 * holding 0 leaves the background as it is on later renders.
	 */
	public void setBorderResource(int type, int resId){
		switch (type) {
		case 1:
			borderResource1 = resId;
        break;
    case 10:
        borderResource10 =resId;
        break;
    case 11:
        borderResource11 = resId;
        break;
    case 0:
        defaultBorderResource = resId;
        break;
    default:
        borderResource10 = borderResource1 = borderResource11= defaultBorderResource = resId;
        break;
		}
		if(buttonLayout != null){
			buttonLayout.setBackgroundResource(resId);
		}
	}
	
	/**
	 * u must not be null, since its sns_status is read at once. The state is rendered with no
	 * animation and no click handling, and the click listener receives both this view and the
	 * user.
	 */
	public void setUser(final User u){
		user = u;
		setIsNeedDisappear(false);
		followStatus = user.sns_status;
		setFollowView(followStatus, false, false);
		this.setOnClickListener(new FollowClickListener(this, u));
	}

	/**
	 * With isClick the method only toggles the state: for example 0 becomes 10 and 11 becomes 1.
	 * The new code is written to user.sns_status and favorAnimator is started on the text, and the
	 * method returns without redrawing. Nothing changes while canRun is false, and setUser must
	 * have been called first. Without isClick it renders statusInt from the style slots; a code
	 * other than 0, 1, 10 or 11 only hides the progress bar and shows the text unchanged.
	 */
	public void setFollowView(int statusInt, boolean isAnimation, boolean isClick){
        if (isClick) {
            if (favorAnimator.canRun(context)) {
                if (statusInt == 0) {
                    followStatus = 10; 
                } 
                else if (statusInt == 1) {
                    followStatus = 11;
                }
                else if (statusInt == 10) {
                    followStatus = 0;
                } 
                else if (statusInt == 11) {
                    followStatus = 1;
                }
                // Keeping the User's status in step means a later setUser with the same object
                // renders the toggled state.
                user.sns_status = followStatus;
                favorAnimator.start(followText, isAnimation);
            }
            return;
        }
        
		// States 0 and 1 share the follow prompt and the default slots; clearAnimation cancels any
		// view animation still on the button before it is restyled.
		if(0 == statusInt || 1 == statusInt){
			buttonLayout.clearAnimation();
			buttonLayout.setVisibility(View.VISIBLE);
			followText.setText("关注ta");
			followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(defaultTextSize));
			if (defaultTextColorList == 0) {
                followText.setTextColor(context.getResources().getColor(defaultTextColor));
            }
            else {
                followText.setTextColor(context.getResources().getColorStateList(defaultTextColorList));
            }
			if (defaultBorderResource != 0) {
                buttonLayout.setBackgroundResource(defaultBorderResource);
            }
			followText.setVisibility(View.VISIBLE);
			setProgressBarVisible(isAnimation);
		}
		else {
                setProgressBarVisible(false);
                followText.setVisibility(View.VISIBLE);
                if (statusInt == 10) {
                    followText.setText("已关注");
                    followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize10));
                    if (colorList10 == 0) {
                        followText.setTextColor(context.getResources().getColor(textColor10));
                    }
                    else {
                        followText.setTextColor(context.getResources().getColorStateList(colorList10));
                    }
                    if (borderResource10 != 0) {
                        buttonLayout.setBackgroundResource(borderResource10);
                    }
                }
                else if (statusInt == 11) {
                    followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize11));
                    if (colorList11 == 0) {
                        followText.setTextColor(context.getResources().getColor(textColor11));
                    }
                    else {
                        followText.setTextColor(context.getResources().getColorStateList(colorList11));
                    }
                    followText.setText("相互关注");
                    if (borderResource11 != 0) {
                        buttonLayout.setBackgroundResource(borderResource11);
                    }
                }
		}
	}

	public void setProgressBarVisible(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
		}
		else {
			progressBar.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void startAnimation(boolean isAnimation){
	}

    public void setClickStatRes(String clickStatKey1, String clickStatKey2, String clickStatKey3) {
        this.clickStatKey1 = clickStatKey1;
        this.clickStatKey2 = clickStatKey2;
        this.clickStatKey3 = clickStatKey3;
    }

    /**
     * Drawable resource loaded into loadingDrawable during init.
     */
    private int hookDrawableRes = R.drawable.hook_smoll;
    /**
     * Callback that receives a User; setCallback keeps the instance in favorCallback.
     */
    public static interface FavorCallback {
        public void onDoFavorRequest(User u);
    }
}
