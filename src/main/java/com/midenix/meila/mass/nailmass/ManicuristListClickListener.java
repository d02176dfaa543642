/*
 * Dispatches clicks in ManicuristListActivity. The back icon calls back(). The right button opens
 * a web page at the activity's applyUrl with a fixed title.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class ManicuristListClickListener implements View.OnClickListener {

    final ManicuristListActivity activity;

    ManicuristListClickListener(ManicuristListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: // 返回
                activity.back();

                break;

            case R.id.right_btn: // 申请
                // applyUrl is read at click time, so whatever value the activity holds then is the
                // one opened.
                activity.currentActivity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.applyUrl, "申请成为美甲师"));
                break;
        }
    }
}
