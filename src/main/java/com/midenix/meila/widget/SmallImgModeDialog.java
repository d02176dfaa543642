/*
 * Builds its layout in code when the dialog is created: a white vertical column with a close icon
 * at the right, the illustration at full width, the offer text and the switch button. onCreate
 * then hangs a layout listener on the illustration and one click listener on both the close icon
 * and the switch button, found through the ids that buildContent assigns. hasShow records in
 * preferences that the offer was made.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

/**
 * Offers small-image mode on a slow network: an illustration as high as its ratio asks, a close
 * button and a button that switches the mode on (SmallImgModeClickListener).
 */
public class SmallImgModeDialog extends MeilaBaseDialog {

    /**
     * Kept from the constructor because buildContent, which runs later in onCreate, needs it to
     * create the views and to read the display density.
     */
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
        // Must come before the next lines: buildContent assigns imageView and the ids that the
        // listeners are attached through, so before it imageView is null and the ids would not be
        // found.
        setContentView(buildContent());
        layoutListener = new SmallImgLayoutListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        View.OnClickListener clickListener = new SmallImgModeClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_small_switch).setOnClickListener(clickListener);
    }

    /** The close icon, the illustration, the offer and the button that takes it. */
    private View buildContent() {
        // Sixteen density-independent pixels in pixels, truncated; at density 2 it is 32, which
        // gives a 16-pixel top padding and 32 on the other sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad / 2, pad, pad);
        ImageView close = new ImageView(context);
        close.setId(R.id.iv_close);
        close.setImageResource(R.drawable.topic_icon_close);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT;
        content.addView(close, closeParams);
        imageView = new ImageView(context);
        imageView.setId(R.id.iv_img);
        // A MATCH_PARENT width and WRAP_CONTENT height: the illustration spans the padded column,
        // and its height starts from the image content.
        content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.setting_open_small_img_mode);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad, 0, pad);
        content.addView(text);
        Button switchButton = new Button(context);
        switchButton.setId(R.id.btn_small_switch);
        switchButton.setText(R.string.setting_open_small_img_mode);
        content.addView(switchButton);
        return content;
    }

    /** Offered once: the guide no longer shows it (GuideHolder.isNeedSmallImgModeDialogShow). */
    @Override
    public void hasShow() {
        // Stores the text "true" rather than a boolean, so whatever reads this key reads a string.
        PrefUtil.save("is_seted_small_img_mode", String.valueOf(true));
    }
}
