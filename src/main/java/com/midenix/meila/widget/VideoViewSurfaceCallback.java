/*
 * Ties the video view to its surface. Creation stores the holder and opens the video. Destruction
 * clears the holder, hides the controller and releases the player. A size change may start
 * playback.
 */
package com.midenix.meila.widget;

import android.view.SurfaceHolder;

class VideoViewSurfaceCallback implements SurfaceHolder.Callback {
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
        		videoView.mediaController.hide();
        }
        videoView.release(true);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            videoView.surfaceWidth = w;
            videoView.surfaceHeight = h;
            // Playback starts only when a player exists, the target state is 3 and the new surface
            // size equals the video size.
            boolean isValidState = (videoView.targetState == 3);
            boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
            // 如果播放器不为空，播放中，并且视频大小与设置的大小相同
            if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
                    // A pending seek is applied before start, so playback resumes there rather
                    // than at the start.
                    if (videoView.seekWhenPrepared != 0) {
                            videoView.seekTo(videoView.seekWhenPrepared);
                    }
                    videoView.start();
            }
    }
	final VideoView videoView;
	VideoViewSurfaceCallback(VideoView view) {
		videoView = view;
	}
}
