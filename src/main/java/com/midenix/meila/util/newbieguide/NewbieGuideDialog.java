/*
 * Builds its whole layout in code in onCreate and places the text at the target's position in the
 * window; MeilaBaseDialog.show then calls hasShow, which saves the subclass's key. A subclass
 * supplies only the text and the key.
 */
package com.midenix.meila.util.newbieguide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midenix.meila.util.PrefUtil;

/**
 * A first-time hint over the screen: the screen dimmed, a line of text just below the view it
 * points at; a tap anywhere closes it. Shown once: the key is set when it has shown.
 */
abstract class NewbieGuideDialog extends MeilaBaseDialog implements View.OnClickListener
{
    final Activity activity;
    final View target;

    NewbieGuideDialog(Activity activity, View target)
    {
        // The translucent full-screen theme lets the dimmed root cover the screen while the screen
        // stays visible through it.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.target = target;
    }

    abstract String hint();

    abstract String shownKey();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(activity);
        // Black at alpha 0x99 of 0xff, about 60 percent, over the screen.
        root.setBackgroundDrawable(new ColorDrawable(0x99000000));
        root.setOnClickListener(this);
        TextView text = new TextView(activity);
        text.setTextColor(0xffffffff);
        text.setTextSize(16);
        text.setText(hint());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        if (target != null)
        {
            int[] location = new int[2];
            // A target that is not laid out yet gives location 0,0 and height 0, so the text lands
            // at the top-left corner.
            target.getLocationInWindow(location);
            lp.leftMargin = location[0];
            lp.topMargin = location[1] + target.getHeight();
        }
        root.addView(text, lp);
        setContentView(root);
    }

    @Override
    public void hasShow()
    {
        PrefUtil.save(shownKey(), "true");
    }

    @Override
    public void onClick(View v)
    {
        dismiss();
    }
}
