/*
 * Click handler for MassDetailFragmentActivity that calls back when the left icon is clicked and
 * ignores every other view id.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;

class MassDetailClickListener implements View.OnClickListener {
    final MassDetailFragmentActivity activity;

    MassDetailClickListener(MassDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.left_iv:
            activity.back();
            break;
        default:
            break;
        }
    }
}
