/*
 * Click handler for MassIntroduceActivity. The left icon goes back, and the right2 control opens
 * MassDetailModifyActivity for the mass being shown.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;

class MassIntroduceClickListener implements View.OnClickListener {
    final MassIntroduceActivity activity;

    MassIntroduceClickListener(MassIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.left_iv:
            activity.back();
            break;

        case R.id.right2:
            // While no mass is loaded, the edit click does nothing.
            if (activity.mass != null)
                activity.startActivity(MassDetailModifyActivity.getStartActIntent(activity.currentActivity, activity.mass));
            break;
        }
    }
}
