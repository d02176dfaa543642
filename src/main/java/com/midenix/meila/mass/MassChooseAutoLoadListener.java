package com.midenix.meila.mass;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Reaching the end of the list asks for the next page.
 */
class MassChooseAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final MassChooseActivity activity;

    MassChooseAutoLoadListener(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // page is left as is, so the answer is appended rather than replacing the list.
        activity.loadMassList();
    }
}
