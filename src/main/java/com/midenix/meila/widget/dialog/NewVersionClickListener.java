/*
 * Handles the two buttons of the new-version dialog. Each one first dismisses the dialog, then
 * runs its listener if one is set: OK runs the positive listener, cancel runs the neutral one, and
 * other ids do nothing.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

import com.midenix.meila.R;

class NewVersionClickListener implements View.OnClickListener {
    final NewVersionDialog dialog;

    NewVersionClickListener(NewVersionDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                dialog.dismiss();
                if (dialog.positiveListener != null)
                    dialog.positiveListener.onClick();
                break;
            case R.id.dialog_cancel:
                dialog.dismiss();
                if (dialog.neutralListener != null)
                    dialog.neutralListener.onClick();
                break;
        }
    }
}
