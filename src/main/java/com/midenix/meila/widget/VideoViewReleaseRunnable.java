/*
 * Tears down the video view's media player: it stops it if it is playing, detaches the display,
 * resets and releases it, and then clears the field.
 */
package com.midenix.meila.widget;

    class VideoViewReleaseRunnable implements Runnable{
        public void run()
        {
            //must stop then reset and release
            if (videoView.mediaPlayer.isPlaying()) {
                videoView.mediaPlayer.stop();
            }
            videoView.mediaPlayer.setDisplay(null);
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
            // With the field cleared, surfaceChanged skips its start call.
            videoView.mediaPlayer = null;
        }
        final VideoView videoView;

        VideoViewReleaseRunnable(VideoView view) {
        videoView = view;
        }
        
    }
