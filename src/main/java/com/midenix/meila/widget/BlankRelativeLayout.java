/*
 * Wraps content in a RelativeLayout that can overlay a full-size page inflated from blank_page.
 * initViews inflates that page once from every constructor. show adds it as a child on first use
 * and toggles its visibility. showBlank also fills in the fail image, text and load icon and
 * enables tapping. While the page is shown that way, a press hides its content container until
 * release, and a tap goes to the listener from setOnBlankClickListener. A separate pre-touch
 * listener sees every event before normal dispatch.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

public class BlankRelativeLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	public BlankRelativeLayout(Context context) {
		super(context);
		initViews();
	}

	public BlankRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attribute constructors go through initFromAttributes, which only runs initViews.
		initFromAttributes(attrs);
	}

	public BlankRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(attrs);
	}

	private void initFromAttributes(AttributeSet attrs) {
		initViews();
	}

	/**
	 * Layout for the blank page, created with the field initialisers before any constructor body
	 * runs. Height from setExactlyHeight and top margin from setMarginTop reach the page only at
	 * the next show.
	 */
	RelativeLayout.LayoutParams blankLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	private View blankPage;
	private View blankContainer;
	private ImageView blankImage;
	private TextView blankText;
	private RoundCornerTextview blankButton;

	private boolean blankShown;
	private boolean blankAdded;

	private boolean loadingFlag;

	private boolean errorFlag;

	/**
	 * Gates blankClickListener; show clears it, and only showBlank(true) sets it again.
	 */
	private boolean clickEnabled;

	// 空白页点击回调
	private OnClickListener blankClickListener;

	// 在分发触摸事件前回调
	private OnTouchListener preTouchListener;

	/**
	 * -1 means unset. An unset marginTop leaves the page's top margin as it is; an unset
	 * contentMarginTop lets onMeasure place the image at a quarter of the height.
	 */
	private int marginTop = -1;
	private int contentMarginTop = -1;

	private final float topRatio = 1.0f / 4.0f;

	private void initViews() {
		// Inflated without a parent and not added here; show adds it on its first call.
		blankPage = LayoutInflater.from(getContext()).inflate(R.layout.blank_page, null);
		blankPage.setVisibility(View.GONE);
		blankShown = false;
		blankAdded = false;
		errorFlag = false;
		loadingFlag = false;
		clickEnabled = true;
		blankPage.setOnClickListener(this);
		blankContainer = blankPage.findViewById(R.id.blank_container);
		blankText = (TextView) blankPage.findViewById(R.id.blank_text);
		blankImage = (ImageView) blankPage.findViewById(R.id.blank_image);
		blankButton = (RoundCornerTextview) blankPage.findViewById(R.id.blank_btn);

		blankLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onClick(View v) {
		if(blankClickListener != null && clickEnabled) {
			blankClickListener.onClick(v);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// After the normal measure, the image's top margin becomes contentMarginTop if set, else a
		// quarter of the height spec size: a 1600-pixel spec gives 400.
		int height = MeasureSpec.getSize(heightMeasureSpec);
		RelativeLayout.LayoutParams params = (LayoutParams) blankImage.getLayoutParams();
		if (params != null) {
			params.topMargin = contentMarginTop != -1 ? contentMarginTop : (int) (topRatio * height);
			blankImage.setLayoutParams(params);
		}
	}

	public void setOnBlankClickListener(OnClickListener onClickListener) {
		this.blankClickListener = onClickListener;
	}

	public void setOnBlankBtnClickListener(OnClickListener onClickListener) {
		if(blankButton != null) {
			blankButton.setOnClickListener(onClickListener);
		}
	}

	public void setBlankImage(int resid) {
		blankImage.setBackgroundResource(resid);
	}

	public void setBlankImage(Drawable drawable) {
		// setBackground exists from API 16; older versions use setBackgroundDrawable.
		if(ToastUtil.getCurrentSDKVersion() >= 16) {
			blankImage.setBackground(drawable);
		} else {
			blankImage.setBackgroundDrawable(drawable);
		}
	}

	public void setBlankText(int resid) {
		blankText.setText(resid);
	}

	public void setBlankText(CharSequence text) {
		blankText.setText(text);
	}

	/**
	 * Drawables need bounds set beforehand, as showBlank does.
	 */
	public void setBlankTextDrawable(Drawable leftDrawable, Drawable rightDrawable) {
		blankText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
	}

	public void setBlankButtonText(int resid) {
		blankButton.setText(resid);
	}

	public void setBlankButtonText(CharSequence text) {
		blankButton.setText(text);
	}

	public void setBlankButtonVisibility(int visibility) {
		blankButton.setVisibility(visibility);
	}

	public void setBlankBackgroudColor(int color) {
		blankPage.setBackgroundColor(color);
	}

	/**
	 * Resets to a plain, non-clickable page by clearing touch feedback, clicks and text drawables;
	 * showBlank must run afterwards to restore them. The page is added once with the current
	 * blankLayoutParams, and later calls only reapply the params.
	 */
	public void show(boolean showBlank) {
		blankPage.setOnTouchListener(null);
		clickEnabled = false;
		this.setBlankTextDrawable(null, null);

		if (marginTop != -1) {
			blankLayoutParams.topMargin = marginTop;
		}
		if (!blankAdded) {
			blankAdded = true;
			addView(blankPage, blankLayoutParams);
		} else {
			blankPage.setLayoutParams(blankLayoutParams);
		}

		blankShown = showBlank;
		if (showBlank) {
			blankPage.setVisibility(View.VISIBLE);
		} else {
			blankPage.setVisibility(View.GONE);
		}
		// One that holds only the blank page (a list header built in code) is gone while it is hidden.
		if (getChildCount() == 1) setVisibility(showBlank ? View.VISIBLE : View.GONE);
	}

	public void setOnPreTouchListener(OnTouchListener touchListener) {
		this.preTouchListener = touchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The pre-touch listener's return value is ignored; every event still reaches normal
		// dispatch.
		if (preTouchListener != null) {
			preTouchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * After show, fills the page with the fail image and blank_text, puts a square load icon sized
	 * to the text size to the right of the text, hides the button, and turns on press feedback and
	 * clicks. showBlank(false) only hides the page.
	 */
	public void showBlank(boolean showBlank) {
		show(showBlank);
		if(showBlank) {
			setBlankImage(R.drawable.fail);
			setBlankText(R.string.blank_text);
			setBlankButtonVisibility(View.GONE);
			Drawable drawable = getResources().getDrawable(R.drawable.load);
			drawable.setBounds(0, 0, (int)blankText.getTextSize(), (int)blankText.getTextSize());
			setBlankTextDrawable(null, drawable);
			blankPage.setOnTouchListener(this);
			clickEnabled = true;

		}
	}

	public void blankContainerVisible(boolean visible) {
		if (visible) {
			blankContainer.setVisibility(View.VISIBLE);
		} else {
			blankContainer.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isBlankShow() {
		return blankShown;
	}

	public void setExactlyHeight(int params) {
		blankLayoutParams.height = params;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	/**
	 * Applies the margin at once and keeps it in contentMarginTop, so onMeasure does not replace
	 * it with the quarter-height value.
	 */
	public void setMarginTopofContent(int marginTop) {
		this.contentMarginTop = marginTop;
		RelativeLayout.LayoutParams params = (LayoutParams) blankImage.getLayoutParams();
		if (params != null) {
			params.topMargin = marginTop;
			blankImage.setLayoutParams(params);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hiding the container on press and restoring it on move, up or cancel gives press
		// feedback; INVISIBLE keeps its space, so the layout does not shift.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				blankContainerVisible(false);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				blankContainerVisible(true);
				break;
		}
		return false;  // 允许继续分派点击事件
	}
}
