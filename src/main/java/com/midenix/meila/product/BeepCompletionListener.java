package com.midenix.meila.product;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener 
{
	final CaptureActivity activity;
	BeepCompletionListener(CaptureActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onCompletion(MediaPlayer player) 
    {
    	player.seekTo(0);
    }
}
