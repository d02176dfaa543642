package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Answers a playback prompt: confirming allows auto-play and starts the video, while declining
 * forbids auto-play, hides the play button and shows the banner view instead.
 */
class VideoDetailLoginDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final VideoDetailActivity activity;

    VideoDetailLoginDialogListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void positiveClick() {
        activity.autoPlayAllowed = true;
        activity.playVideo();
    }

    @Override public void negativeClick() {
        activity.autoPlayAllowed = false;
        activity.videoPlayButton.setVisibility(View.GONE);
        activity.videoBannerView.setVisibility(View.VISIBLE);
    }
}
