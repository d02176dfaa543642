package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

/**
 * Message 39 likes and 40 unlikes. Only a like plays the animation on this row's icon.
 */
class MassVtalkLikeAnimationClickListener implements View.OnClickListener {
  final MassVtalkAdapter3 adapter;
  final MassVtalk vtalk;
  final MassVtalkAdapter3.MassVtalkViewHolder holder;

  MassVtalkLikeAnimationClickListener(MassVtalkAdapter3 adapter, MassVtalk vtalk, MassVtalkAdapter3.MassVtalkViewHolder holder) {
    this.adapter = adapter;
    this.vtalk = vtalk;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if(!vtalk.is_like){
      adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
      // The shared animation is started on this row's icon, and a refresh follows when it ends.
      holder.likeIcon.startAnimation(adapter.likeAnimation);
    }
    else{
      adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
    }
  }
}
