/*
 * Posts the captured vtalk to the adapter's handler with a code chosen by its is_like flag; the
 * flag itself is not changed here.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

/**
 * Like toggle for the surrounding layout: 39 to like, 40 to unlike, with no animation.
 */
class NailVtalkLikeClickListener implements View.OnClickListener {
  final NailVtalkAdapter adapter;
  final MassVtalk vtalk;

  NailVtalkLikeClickListener(NailVtalkAdapter adapter, MassVtalk vtalk) {
    this.adapter = adapter;
    this.vtalk = vtalk;
  }

  @Override
  public void onClick(View v) {
    // is_like is read at tap time, so it reflects any change made to the shared object since
    // binding.
    if(!vtalk.is_like){
      adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
    }
    else{
        adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
    }
  }
}
