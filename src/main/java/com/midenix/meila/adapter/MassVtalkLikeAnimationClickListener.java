/*
 * On tap, a vtalk not yet liked posts code 39 and plays the adapter's likeAnimation on the row's
 * like icon, and a liked one posts code 40 with no animation. is_like is never changed here, so
 * the next tap's branch depends on the handler updating it.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

class MassVtalkLikeAnimationClickListener implements View.OnClickListener {
  final NailVtalkAdapter adapter;
  final MassVtalk vtalk;
  final NailVtalkAdapter.MassVtalkViewHolder holder;

  MassVtalkLikeAnimationClickListener(NailVtalkAdapter adapter, MassVtalk vtalk, NailVtalkAdapter.MassVtalkViewHolder holder) {
    this.adapter = adapter;
    this.vtalk = vtalk;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if(!vtalk.is_like){
      adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
      holder.likeIcon.startAnimation(adapter.likeAnimation);
    }
    else{
      adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
    }
  }
}
