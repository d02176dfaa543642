/*
 * Forwards a click on one tab view to the tab host's item click listener, passing the host, the
 * clicked view and the tab position fixed when the listener was built.
 */
package com.midenix.meila.widget;

import android.view.View;

class AutoMatchTabClickListener implements View.OnClickListener {
    final AutoMatchTabhost tabhost;
    final int position;

    AutoMatchTabClickListener(AutoMatchTabhost autoMatchTabhost, int position) {
        this.tabhost = autoMatchTabhost;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        if (tabhost.itemClickListener != null) {
            // The position is sent as the item position, and the id argument is always 0.
            tabhost.itemClickListener.onItemClick(tabhost, view, position, 0);
        }
    }
}
