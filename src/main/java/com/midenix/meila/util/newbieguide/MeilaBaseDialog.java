package com.midenix.meila.util.newbieguide;

import android.app.Dialog;
import android.content.Context;

import com.midenix.meila.menu.MeilaDialogManager;

/**
 * The app's dialogs: each says in hasShow what follows its showing (a count, a flag, its window
 * size), and tells the dialog manager when it goes, so that the next one may show.
 */
public abstract class MeilaBaseDialog extends Dialog
{
    /**
     * Set by the dialog manager; used for one dismiss only.
     */
    private MeilaDialogManager.DismissListener dismissCallBack;

    public MeilaBaseDialog(Context context)
    {
        super(context);
    }

    public MeilaBaseDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public MeilaBaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    /** Runs each time the dialog has been shown. */
    public abstract void hasShow();

    public void setDismissCallBack(MeilaDialogManager.DismissListener dismissCallBack)
    {
        this.dismissCallBack = dismissCallBack;
    }

    @Override
    public void show()
    {
        // hasShow runs after each show call, so a second show repeats its effect.
        super.show();
        hasShow();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        if (dismissCallBack != null)
        {
            // Cleared before the call, so the listener runs once per setting, even if onDismiss
            // shows or dismisses a dialog again.
            MeilaDialogManager.DismissListener callBack = dismissCallBack;
            dismissCallBack = null;
            callBack.onDismiss();
        }
    }
}
