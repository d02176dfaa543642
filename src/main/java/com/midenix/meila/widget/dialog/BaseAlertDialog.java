/*
 * Base for title-less alert dialogs. It keeps the constructing Context for subclasses, removes the
 * title bar before content is set, ignores dismiss while the dialog is hidden, and narrows the
 * window on every show.
 */
package com.midenix.meila.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.util.newbieguide.MeilaBaseDialog;

public class BaseAlertDialog extends MeilaBaseDialog {

    protected Context context;

    protected BaseAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected BaseAlertDialog(Context context, boolean flag, OnCancelListener listener) {
        super(context, flag, listener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView in subclasses, since a window
        // feature cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        if (isShowing())
            super.dismiss();
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Width is the screen width minus twice px_50; for example, 1080 px wide with px_50 = 50
        // px gives 980 px.
        wlp.width = MeilaApplication.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.px_50) * 2;
        getWindow().setAttributes(wlp);
    }

    @Override
    public void hasShow() {

    }

}
