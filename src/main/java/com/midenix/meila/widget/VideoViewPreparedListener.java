/*
 * Finishes preparation for the video view. It marks the view as prepared, enables pause and
 * seeking, and notifies the prepared listener and controller. It then records the video size,
 * applies any pending seek, and decides whether to start playback or show the controls.
 */
package com.midenix.meila.widget;

import android.media.MediaPlayer;
import android.util.Log;

class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener{
	public void onPrepared(MediaPlayer mp) {
        // 2: prepared
        videoView.currentState = 2;

		// All three abilities are enabled for every prepared video.
		videoView.canPause = videoView.canSeekBack = videoView.canSeekForward = true;

		try {
			if (videoView.onPreparedListener != null) {
				videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
			}
			if (videoView.mediaController != null) {
				videoView.mediaController.setEnabled(true);
			}
			videoView.videoWidth = mp.getVideoWidth();
			videoView.videoHeight = mp.getVideoHeight();
			
			// The pending seek is taken before any start, so playback resumes at that position.
			int seekToPosition = videoView.seekWhenPrepared;
	        //进度定位，如果默认进度不为0，则进度定位到默认进度
	        if (seekToPosition != 0) {
	            videoView.seekTo(seekToPosition);
	        }
	        //如果视频长宽度不为0
            if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
                    // When the surface does not yet match this size, playback is left to
                    // surfaceChanged, which starts it once the surface reaches the video size and
                    // the target state is 3.
                    videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
                    //如果表面尺寸与视频尺寸一致
                    if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                        //如果目标状态为播放中，则开始播放
                            if (videoView.targetState == 3) {
                                    // Playback starts here only if the surface already matches the
                                    // video size, for example a 640x360 surface for a 640x360
                                    // video.
                                    videoView.start();
                                    if (videoView.mediaController != null) {
                                            videoView.mediaController.show();
                                    }
                            //如果当前状态为非播放中，存在进度或者当前进度大于0
                            } else if (!videoView.isPlaying() &&
                                            (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {	
                                    // The branch is taken only when paused with a pending seek or
                                    // a position past 0.
                                    if (videoView.mediaController != null) {
                                            // Show the media controls when we're paused into a video and make 'em stick.
                                            videoView.mediaController.show(0);
                                    }
                            }
                    }
                    //如果目标状态为播放中，则开始播放
            } else if (videoView.targetState == 3) {
                    // We didn't know the video size yet, but should start anyway
                    videoView.start();
            }
	    	   } catch (IllegalStateException e) {
	            	// An IllegalStateException is logged and swallowed, and currentState stays 2
	            	// because it was set before the try.
	            	Log.e(videoView.logTag, "onPrepared IllegalStateException");
	               e.printStackTrace();
	           }

		
	}
	final VideoView videoView;
	VideoViewPreparedListener(VideoView view) {
		videoView = view;
	}
}
