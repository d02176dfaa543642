/*
 * Keeps NailVtalkAdapter.animating in step with the shared like animation: set when it starts, and
 * cleared once the list has been refreshed at its end.
 */
package com.midenix.meila.adapter;

import android.view.animation.Animation;

/**
 * Tracks the like animation. The list refresh is delayed until the animation ends so the rebind
 * does not cut it short.
 */
class NailVtalkAnimationListener implements Animation.AnimationListener {
  final NailVtalkAdapter owner;

  NailVtalkAnimationListener(NailVtalkAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.animating = true;
  }

  /**
   * Repeats leave the flag untouched.
   */
  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The refresh runs before animating is cleared, so canRefresh stays false while it runs.
    owner.notifyDataSetChanged();
    owner.animating = false;
  }
}
