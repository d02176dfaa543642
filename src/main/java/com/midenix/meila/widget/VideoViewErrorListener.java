/*
 * Handles player errors by logging them and moving the video view into state -1 just once. It also
 * hides the controller and offers the error to the view's error listener; repeat errors while in
 * state -1 are only logged.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;
import android.util.Log;

class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(videoView.logTag, (new StringBuilder("Error: ")).append(framework_err)
				.append(",").append(impl_err).toString());

		// -1: error state
		if(videoView.currentState == -1)
            Log.d(videoView.logTag, (new StringBuilder("current state is error, skip error:")).append(framework_err)
                    .append(",").append(impl_err).toString());
        else
        {
            // The target state is set too, so both states report the error.
            videoView.currentState = -1;
            videoView.targetState = -1;
            if (videoView.mediaController != null) {
    				videoView.mediaController.hide();
            }
            if (videoView.onErrorListener == null || !videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
			
            }
        }
		// Returning true tells MediaPlayer the error was handled, so its completion callback is
		// not triggered for this error.
		return true;
	}
	final VideoView videoView;
	VideoViewErrorListener(VideoView view) {
		videoView = view;
	}
}
