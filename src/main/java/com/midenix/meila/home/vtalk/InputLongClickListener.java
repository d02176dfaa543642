package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * A long press in the input starts typing there; the press goes on to the text field.
 */
class InputLongClickListener implements View.OnLongClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    InputLongClickListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.focusInput();
        // false leaves the press unconsumed, so the text field still gets its own long-press
        // handling, such as selection.
        return false;
    }
}
