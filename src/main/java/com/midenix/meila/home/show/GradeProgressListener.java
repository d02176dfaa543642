/*
 * Ties the grading dial to the screen. Each progress change shows the value as text, stores it in
 * scoreCount for submission and hides the guide if it is still shown. When a change ends, the
 * activity's countdown is started.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.widget.TasksCompletedView;

class GradeProgressListener implements TasksCompletedView.OnProgressChangeListener {
    final GradeActivity activity;

    GradeProgressListener(GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress) {
        activity.scoreTv.setText(progress + "");
        activity.scoreCount = progress;

        if (activity.guideVisible) {
            activity.guideIv.setVisibility(View.GONE);
            activity.guideVisible = false;
        }
    }

    @Override
    public void afterProgressChanged() {
        activity.startCountdown();
    }
}
