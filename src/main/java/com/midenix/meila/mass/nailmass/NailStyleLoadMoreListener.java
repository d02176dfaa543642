/*
 * Asks NailStyleSelectActivity to load the next page for the current tab whenever the auto-load
 * list reaches its end, passing false to resetTabAndLoad.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.AutoLoadListView;

class NailStyleLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final NailStyleSelectActivity activity;

    NailStyleLoadMoreListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        this.activity.resetTabAndLoad(this.activity.currentTab, false);
    }
}
