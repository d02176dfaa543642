/*
 * Puts the keyboard layout into its reply-input state when the edit field gains focus.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class EditFocusListener implements View.OnFocusChangeListener {
    final MeilaKeyBoardLayout layout;

    EditFocusListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only the view with id R.id.et gaining focus acts. Losing focus, or any other view, is
        // ignored.
        switch (v.getId())
        {
            case R.id.et:
                if (hasFocus) {
                    layout.focusReplyInput();
                }
                break;
            default:
                break;
        }
    }
}
