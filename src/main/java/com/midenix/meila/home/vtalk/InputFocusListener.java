/*
 * Passes focus gains on the comment input to the activity's focusInput; losing focus does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * The input getting the focus starts typing there.
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final HuatiOtherUserPinglunListActivity activity;

    InputFocusListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.focusInput();
    }
}
