/*
 * Editor action handler that returns true for every action, so the text field treats each IME
 * action as handled and skips its default behaviour.
 */
package com.midenix.meila.mass.usermass;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MassMemberManageActivity activity;

    SearchEditorActionListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consume the editor action
        return true;
    }
}
