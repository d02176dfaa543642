package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

/**
 * Offers small-image mode on a slow network: an illustration as high as its ratio asks, a close
 * button and a button that switches the mode on (SmallImgModeClickListener).
 */
public class SmallImgModeDialog extends MeilaBaseDialog {

    Context context;
    ImageView imageView;
    /** Height of the illustration over its width. */
    float imageRatio = 0.5f;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SmallImgModeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_small_img_mode);
        imageView = (ImageView) findViewById(R.id.iv_img);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            imageRatio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        layoutListener = new SmallImgLayoutListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        View.OnClickListener clickListener = new SmallImgModeClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_small_switch).setOnClickListener(clickListener);
    }
}
