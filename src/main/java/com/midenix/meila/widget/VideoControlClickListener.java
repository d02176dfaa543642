/*
 * Handles clicks on the player's play, full-screen and back controls.
 */
package com.midenix.meila.widget;

import android.util.Log;
import android.view.View;

import com.midenix.meila.R;

class VideoControlClickListener implements android.view.View.OnClickListener {

  public void onClick(View v)
  {
      switch(v.getId())
      {
      case R.id.play_iv: 
          Log.e(playerView.logTag, "R.id.play_iv pressed...");
          playerView.togglePlay();
          // Queues message 2 after hideDelay; the handler hides the controls only while playStatus
          // is 1.
          playerView.handler.sendEmptyMessageDelayed(2, playerView.hideDelay);
          break;

      case R.id.full_screen_iv: 
          Log.e(playerView.logTag, "R.id.full_screen_iv pressed...");
          playerView.showController();
          if(playerView.playerListener != null){
          	// The current full-screen flag is passed on here, while the back button below always
          	// passes true.
          	playerView.playerListener.onClickFullSrceen(playerView.isFullScreen);
          }
          break;

      case R.id.back_iv: 
          if(playerView.playerListener != null)
              playerView.playerListener.onClickFullSrceen(true);
          break;
      default:
          break;
      }
  }
  final VideoPlayerView playerView;
  VideoControlClickListener(VideoPlayerView view) {
     playerView = view;
 }
}
