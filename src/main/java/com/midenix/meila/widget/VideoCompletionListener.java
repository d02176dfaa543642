/*
 * On playback completion, sets the player view's playState to 3 and rewinds the video to the
 * start. It then pauses it and switches the UI to a replay screen before notifying the player
 * listener.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	 public void onCompletion(MediaPlayer mp) {
         Log.e(playerView.logTag, "OnCompletionListener");
         playerView.playState = 3;
         // The rewind is skipped when there is no video view, but the UI changes below still run.
         if (playerView.videoView != null) {
                 playerView.videoView.seekTo(0);
         }
         playerView.pauseVideo();

         // Shows the completion layout, the replay label and the cover, and hides the title and
         // controls.
         playerView.completeLayout.setVisibility(View.VISIBLE);
         playerView.replayTv.setVisibility(View.VISIBLE);
         playerView.titleTv.setVisibility(View.GONE);
         playerView.replayTv.setText("重新播放");
         playerView.controlLayout.setVisibility(View.GONE);
         playerView.coverView.setVisibility(View.VISIBLE);
         if (playerView.playerListener != null) {
                 playerView.playerListener.onComplete();
         }

 }
	final VideoPlayerView playerView;
	VideoCompletionListener(VideoPlayerView view) {
		playerView = view;
	}
}
