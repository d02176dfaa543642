/*
 * Like button handler for grid cells in MassVtalkAdapter. It picks message 39 or 40 from the bound
 * vtalk's is_like and posts it on the adapter's handler, which makes the actual change. It shares
 * the adapter's animating flag with MassVtalkGridLoveAnimationListener, which keeps the flag set
 * while the like animation runs.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

/**
 * Sends like or unlike to the handler; taps during the animation are ignored.
 */
class MassVtalkGridLikeClickListener implements View.OnClickListener {
    MassVtalkAdapter owner;
    MassVtalk vtalk;
    MassVtalkAdapter.MassVtalkViewHolder holder;

    MassVtalkGridLikeClickListener(MassVtalkAdapter owner, MassVtalk vtalk, MassVtalkAdapter.MassVtalkViewHolder holder) {
        this.owner = owner;
        this.vtalk = vtalk;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null vtalk makes the tap do nothing. The posted message carries the vtalk as its obj.
        if (vtalk != null && !owner.animating) {
            if (!vtalk.is_like) {
                // 39: like message, 40: cancel like message
                owner.handler.sendMessage(owner.handler.obtainMessage(39, vtalk));
                // The animation plays only when liking; unliking updates through the handler
                // alone.
                holder.likeIcon.startAnimation(owner.loveAnimation);
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(40, vtalk));
            }
        }
    }
}
