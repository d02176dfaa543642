/*
 * Passes a click on to the layout's praise button, so that button's own click handling runs.
 */
package com.midenix.meila.widget;

import android.view.View;

class ClickRelayListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    ClickRelayListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.praiseButton.performClick();
    }
}
