/*
 * When the popup is dismissed, asks the layout to reset the reply area after a delay, passing
 * false.
 */
package com.midenix.meila.widget;

import android.widget.PopupWindow;

class KeyBoardDismissListener implements PopupWindow.OnDismissListener {
    final MeilaKeyBoardLayout layout;

    KeyBoardDismissListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onDismiss()
    {
        layout.resetReplyLayoutDelayed(false);
    }
}
