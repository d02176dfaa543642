/*
 * Opens a topic's detail screen when a touch forms a tap: a press and a release with no move event
 * between them. The three flags carry this state across onTouch calls.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicTouchListener implements View.OnTouchListener {
  final NailVtalkAdapter adapter;
  final MassVtalk vtalk;

  private boolean pressed;
  private boolean moved;
  private boolean released;

  TopicTouchListener(NailVtalkAdapter adapter, MassVtalk vtalk) {
    this.adapter = adapter;
    this.vtalk = vtalk;

    pressed = false;
    moved = false;
    released = false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        moved = false;
        break;
      case MotionEvent.ACTION_MOVE:
        moved = true;
        break;
      case MotionEvent.ACTION_UP:
        released = true;
        break;
    }
    if (pressed && released && moved == false) {
      pressed = false;
      released = false;
      if (vtalk.vtalk != null) {
        Intent i = TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug);
        adapter.activity.startActivity(i);
      }
    }
    // Returning false never consumes the event; MOVE and UP arrive only if the view's own handling
    // claims ACTION_DOWN.
    return false;
  }
}
