package com.midenix.meila.home.show;

import android.view.View;
import android.widget.SeekBar;

/**
 * Score picked on a seek bar: shown and kept as the score, and the blink starts once the drag
 * ends, as with the round score control.
 */
class GradeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GradeActivity activity;

    GradeSeekListener(GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is both shown and stored, so the bar's range is the range of the score.
        activity.scoreTv.setText(progress + "");
        activity.scoreCount = progress;
        // The guide goes away on the first change, even one that did not come from the user.
        if (activity.guideVisible) {
            activity.guideIv.setVisibility(View.GONE);
            activity.guideVisible = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The countdown starts only on release, so dragging does not restart it.
        activity.startCountdown();
    }
}
