/*
 * Deferred focus step for MeilaSearchLayout.requestEditFocus: it focuses the search field, shows
 * its cursor and puts the caret after the last character. Only then does it ask ToastUtil for the
 * soft keyboard.
 */
package com.midenix.meila.widget.related;

import com.midenix.meila.util.ToastUtil;

class FocusRequestRunnable implements Runnable {
    final MeilaSearchLayout layout;

    FocusRequestRunnable(MeilaSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.searchEdit.requestFocus();
        layout.searchEdit.setCursorVisible(true);
        if (layout.searchEdit.getText() != null)
            layout.searchEdit.setSelection(layout.searchEdit.getText().length());
        ToastUtil.showSoftInput(layout.activity);
    }
}
