/*
 * Click handler for MassDetailModifyActivity. The right button submits the changes, the left icon
 * goes back, and any other view id is ignored.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;

class MassDetailModifyClickListener implements View.OnClickListener {
    final MassDetailModifyActivity activity;

    MassDetailModifyClickListener(MassDetailModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.right_btn:
            activity.submitChanges();
            break;
        case R.id.left_iv:
            activity.back();
            break;
        }
    }
}
