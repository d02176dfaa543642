/*
 * Routes clicks on the grading screen by view id. Tapping the background or the guide image hides
 * the guide and clears guideVisible. The close icon leaves the screen and the submit text sends
 * the score. Other ids do nothing.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;

class GradeClickListener implements View.OnClickListener {
    final GradeActivity activity;

    GradeClickListener(GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.grade_bg:
        case R.id.guide_iv:
            activity.guideIv.setVisibility(View.GONE);
            activity.guideVisible = false;
            break;
        case R.id.close_iv:
            activity.back();
            break;
        case R.id.submit_tv:
            activity.submitScore();
            break;
        }
    }
}
