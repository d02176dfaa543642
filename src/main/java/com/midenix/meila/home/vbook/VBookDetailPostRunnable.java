/*
 * Carries a position and a view so the detail activity's addSectionView can be called later, from
 * wherever this runnable is posted.
 */
package com.midenix.meila.home.vbook;

import android.view.View;

class VBookDetailPostRunnable implements Runnable {

    final VBookDetailActivity activity;
    final int position;
    final View view;

    VBookDetailPostRunnable(VBookDetailActivity activity, int position, View view) {

        this.activity = activity;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        activity.addSectionView(position, view);
    }
}
