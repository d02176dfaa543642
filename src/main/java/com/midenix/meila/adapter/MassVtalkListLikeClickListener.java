/*
 * Like button handler for rows of MassVtalkListAdapter, the list counterpart of the grid handler.
 * The adapter's handler, loveAnimation and animating flag are shared state. This class only reads
 * animating and never sets it, so whatever listens to loveAnimation must clear it. The message
 * carries the vtalk as its obj.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

/**
 * Toggles a like through the handler. Message 40 undoes a like and message 39 adds one, and only
 * adding plays the animation.
 */
class MassVtalkListLikeClickListener implements View.OnClickListener {
    final MassVtalkListAdapter adapter;
    final MassVtalk vtalk;
    /**
     * The animation runs on this holder's likeIcon, so the holder must belong to the row this
     * listener was set on.
     */
    final MassVtalkListAdapter.VtalkViewHolder holder;

    MassVtalkListLikeClickListener(MassVtalkListAdapter adapter, MassVtalk vtalk, MassVtalkListAdapter.VtalkViewHolder holder) {
        this.adapter = adapter;
        this.vtalk = vtalk;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while an animation runs, so likes cannot be sent twice.
        if (vtalk != null && !adapter.animating) {
            // is_like is read when tapped, so the choice follows the vtalk's state at that moment,
            // not at bind time.
            if (vtalk.is_like) {
                adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
            } else {
                adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
                holder.likeIcon.startAnimation(adapter.loveAnimation);
            }
        }
    }
}
