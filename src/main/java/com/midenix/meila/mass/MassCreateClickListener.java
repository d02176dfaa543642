/*
 * Dispatches clicks in MassCreateActivity by view id. The targets are the logo picker dialog,
 * submit, back, and a web view showing "/circle/create/intro/".
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class MassCreateClickListener implements View.OnClickListener {
    final MassCreateActivity activity;


    MassCreateClickListener(MassCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            return;
        case R.id.rl_mass_add_logo:
            // Dialog id 1 is the one that MassCreateDialogListener dismisses after a choice is
            // made.
            activity.showDialog(1);
            break;

        case R.id.right_btn:
            activity.submit();
            break;
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.tv_rule:
            activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/circle/create/intro/", null));
            break;
        }
    }
}
