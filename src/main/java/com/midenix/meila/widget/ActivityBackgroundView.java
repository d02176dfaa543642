/*
 * A placeholder panel that inflates one layout holding an image, two text lines and a button, adds
 * it as its only child and sets it up from XML attributes or from setters. Each constructor stores
 * the context and calls init, which inflates the layout, pushes the image down by a quarter of the
 * default content height, attaches click listeners to the button and to the whole content, then
 * hands off to initAttr. initAttr uses applyDisplayMode to choose whether the image or the button
 * shows, then fills in the texts and the image. The String setters only ever reveal a view and
 * never hide one.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;

public class ActivityBackgroundView extends RelativeLayout {

    /**
     * Root of the inflated layout; each call to init replaces it, and removeAllViews keeps only
     * the newest one attached.
     */
    private View contentView;
    private ImageView imageView;
    private TextView primaryTextView;
    private TextView minorTextView;
    private Button actionButton;

    private Context context;

    /**
     * Package-visible, so classes in this package can read it; only
     * setBackgroundViewOnclickCallback sets it, and it stays null until then.
     */
    ActionListener backgroundViewCallback;

    public ActivityBackgroundView(Context context) {
        super(context);
        // The context field must be set before init, since init inflates through
        // LayoutInflater.from(context).
        this.context = context;
        // No AttributeSet is given here, so initAttr falls back to every attribute's default
        // value, which selects display mode 2.
        init(null);
    }

    public ActivityBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ActivityBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    /**
     * 初始化
     */
    public void init(AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent; the panel adds it itself a few steps later.
        contentView = layoutInflater.inflate(R.layout.custom_view_nulldata_activity_bacgroung, null);

        imageView = (ImageView) contentView.findViewById(R.id.iv_img);
        primaryTextView = (TextView) contentView.findViewById(R.id.tv_text1);
        minorTextView = (TextView) contentView.findViewById(R.id.tv_text2);
        actionButton = (Button) contentView.findViewById(R.id.btn_button);

        // The cast requires the image's parent in the layout to be a LinearLayout, or a
        // ClassCastException follows; setBlankPageHeight relies on the same.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The image sits a quarter of the way down; MeilaApplication.defaultContentHeight is the default height,
        // e.g. 1280 gives a top margin of 320.
        params.topMargin = (int) (MeilaApplication.defaultContentHeight * 0.25f);
        imageView.setLayoutParams(params);

        // Each listener is given this view; the button has its own listener, separate from the one
        // on the whole content.
        actionButton.setOnClickListener(new ActivityBackgroundViewClickListener(this));
        contentView.setOnClickListener(new BackgroundClickListener(this));

        // Clears any earlier content, so calling init again leaves exactly one inflated child.
        this.removeAllViews();
        this.addView(contentView);

        // Runs last, because it shows and hides views that must already be looked up.
        initAttr(attrs);
    }

    /**
     * Recomputes the quarter-height margin from a caller's height, e.g. 800 gives a top margin of
     * 200; the int cast truncates, so 802 also gives 200.
     */
    public void setBlankPageHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.topMargin = (int) (height * 0.25f);
        imageView.setLayoutParams(params);
    }

    /**
     * 初始化属性
     */
    public void initAttr(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActivityBackgroundView);
        String primaryText = a.getString(R.styleable.ActivityBackgroundView_primaryText);
        String minorText = a.getString(R.styleable.ActivityBackgroundView_minorText);
        String buttonText = a.getString(R.styleable.ActivityBackgroundView_buttonText);
        // -1 marks an absent image attribute, and the check below then leaves the image view as
        // inflated.
        int imageResourceId = a.getResourceId(R.styleable.ActivityBackgroundView_image, -1);
        // Mode 2, with the image shown and the button hidden, applies when the attribute is
        // absent.
        int displayMode = a.getInt(R.styleable.ActivityBackgroundView_displayMode, 2);
        // Runs before the texts are set; the text setters never touch the image or the button
        // visibility.
        applyDisplayMode(displayMode);
        setButtonText(buttonText);
        setMinorText(minorText);
        setPrimaryText(primaryText);
        if (imageResourceId != -1) {
            setImageToImageView(imageResourceId);
        }
    }

    /**
     * 根据属性显示View
     */
    private void applyDisplayMode(int displayMode) {
        // Mode 1 shows the button without the image, 2 the image without the button, and 3 hides
        // both; any other value changes no visibility and leaves the layout's own settings.
        switch (displayMode) {
            case 1:
                hideImageView();
                showButton();
                break;
            case 2:
                hideButton();
                showImageView();
                break;
            case 3:
                hideButton();
                hideImageView();
                break;
        }
    }

    /**
     * 设置
     */
    public void setImageToImageView(Bitmap imageBitmap) {

        // Sets the image content, whereas the resource overload below sets the background, so the
        // two can be layered on one view.
        if (imageView != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * 设置View背景
     */
    public void setImageToImageView(int imageResourceId) {
        if (imageView != null) {
            imageView.setBackgroundResource(imageResourceId);
        }
    }

    /**
     * 隐藏背景图片
     */
    public void hideImageView() {
        // No null check, unlike the other setters; imageView is assigned in init, which every
        // constructor runs.
        imageView.setVisibility(View.GONE);
    }

    /**
     * 显示背景图片
     */
    public void showImageView() {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置上层文字
     */
    public void setPrimaryText(String text) {
        // A null or empty string is ignored, so it never clears or hides text already shown; the
        // resource overloads have no such check.
        if (!TextUtils.isEmpty(text) && primaryTextView != null) {
            primaryTextView.setVisibility(View.VISIBLE);
            primaryTextView.setText(text);
        }
    }

    /**
     * 设置上层文字
     */
    public void setPrimaryText(int textResourceId) {
        if (primaryTextView != null) {
            primaryTextView.setVisibility(View.VISIBLE);
            primaryTextView.setText(textResourceId);
        }
    }

    /**
     * 设置下层文字
     */
    public void setMinorText(String text) {
        if (!TextUtils.isEmpty(text) && minorTextView != null) {
            minorTextView.setVisibility(View.VISIBLE);
            minorTextView.setText(text);
        }
    }

    /**
     * 设置下层文字
     */
    public void setMinorText(int textResourceId) {
        if (minorTextView != null) {
            minorTextView.setVisibility(View.VISIBLE);
            minorTextView.setText(textResourceId);
        }
    }

    /**
     * 显示按钮
     */
    public void showButton() {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏按钮
     */
    public void hideButton() {
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(String text) {
        // Only changes the label; the button's visibility is left to showButton, hideButton and
        // the display mode.
        if (!TextUtils.isEmpty(text) && actionButton != null) {
            actionButton.setText(text);
        }
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(int textResourceId) {
        if (actionButton != null) {
            actionButton.setText(textResourceId);
        }
    }

    /**
     * 设置按钮背景
     */
    public void setButtonDrawable(int resourceId) {
        if (actionButton != null) {
            // Takes a drawable resource id and resolves it through the stored context.
            actionButton.setBackground(context.getResources().getDrawable(resourceId));
        }
    }

    /**
     * 设置按钮颜色
     */
    public void setButtonTextColor(int resourceId) {
        if (actionButton != null) {
            // Expects a color resource id, not a color value; it is resolved to a color through
            // the stored context.
            actionButton.setTextColor(context.getResources().getColor(resourceId));
        }
    }

    /**
     * 设置点击事件回调
     */
    public void setBackgroundViewOnclickCallback(ActionListener backgroundViewCallback) {
        // Replaces any earlier callback; passing null clears it.
        this.backgroundViewCallback = backgroundViewCallback;
    }

    /**
     * Two events: a click on the panel background and a click on its button.
     */
    public interface ActionListener {
        /**
         * 点击背景
         */
        public void onClickView();

        /**
         * 点击按钮
         */
        public void onClickButton();
    }
}
