/*
 * Dispatches clicks on the report screen by view id. The three reason rows pass radio values 3, 4
 * and 5 to updateRadio. The left icon leaves the screen and the right button calls
 * showReportDialog. Any other id falls to default and does nothing.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;

class ReportClickListener implements View.OnClickListener {
    final BeautyShowReportActivity activity;

    ReportClickListener(BeautyShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        case R.id.line_one:
            activity.updateRadio(3);
            break;
        case R.id.line_two:
            activity.updateRadio(4);
            break;
        case R.id.line_three:
            activity.updateRadio(5);
            break;
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.right_btn:
            activity.showReportDialog();
            break;
        }
    }
}
