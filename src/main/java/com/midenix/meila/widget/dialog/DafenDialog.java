/*
 * Rating-style prompt dialog. onCreate inflates its layout, makes the window full width, wires an
 * OK and a cancel button to their own listeners, reads the icon drawable's aspect ratio, registers
 * a layout listener on the icon, then sets side margins. hasShow counts displays in preferences
 * and stores when the latest one happened.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.PrefUtil;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class DafenDialog extends MeilaBaseDialog {

    private final String logTag = getClass().getSimpleName();

    /**
     * Intrinsic width divided by intrinsic height of the icon drawable, set in initViews; a
     * 200×100 drawable gives 2.0.
     */
    float ratio;

    ImageView userIcon;
    Context context;

    @Override
    public void hasShow() {
        // Reads the count as an int, with 0 on a first display, increments it and writes it back
        // as a decimal string.
        int count = PrefUtil.loadInt("key_dafen_show_count", 0);
        count++;
        PrefUtil.save("key_dafen_show_count", String.valueOf(count));
        // Current wall-clock time in milliseconds as a string, saved next under its own key.
        String time = System.currentTimeMillis() + "";

        PrefUtil.save("dafen timestamp", time);
    }

    public DafenDialog(Context context) {
        super(context);
        init(context);
    }

    public DafenDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dafen);
        setupWindow();
        initViews();
        applyMargins();

    }

    private void initViews() {
        Button okBtn = (Button) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new DafenJumpClickListener(this));

        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);

        cancelBtn.setOnClickListener(new DafenLaterClickListener(this));
        userIcon = (ImageView) findViewById(R.id.user_icon_iv);

        // The layout must give this ImageView a drawable, because its intrinsic size is read
        // directly.
        Drawable d = userIcon.getDrawable();
        ratio = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();

        ViewTreeObserver vto = userIcon.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(layoutListener);
    }

    private void applyMargins() {
        // Each side margin is 13% of the screen width, truncated; 1080 px gives 140 px.
        final int margin = (int) (MeilaApplication.screenWidth * 0.13f);
        RelativeLayout view = (RelativeLayout) findViewById(R.id.rl_wuxing_dialog);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = margin;
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new DafenLayoutListener(this);

}
