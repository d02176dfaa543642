/*
 * Click listener of the search screen that acts only on the left_iv view; clicks from any other
 * view it is set on do nothing.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;

/**
 * The show search's back button.
 */
class SearchClickListener implements View.OnClickListener {
    final BeautySearchActivity activity;

    SearchClickListener(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            activity.back();
        }
    }
}
