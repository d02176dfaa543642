/*
 * Toggles a like on one vtalk by posting a message to the works adapter's handler. When liking, it
 * also plays the adapter's like animation on this row's icon.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

class MassVtalkLikeClickListener implements View.OnClickListener {
    final CommonWorksAdapter adapter;
    final MassVtalk vtalk;
    final CommonWorksAdapter.MassVtalkViewHolder holder;

    MassVtalkLikeClickListener(CommonWorksAdapter adapter, MassVtalk vtalk, CommonWorksAdapter.MassVtalkViewHolder viewHolder) {
        this.adapter = adapter;
        this.vtalk = vtalk;
        this.holder = viewHolder;
    }

    public void onClick(View view) {
        // The branch follows is_like as it stands now; this listener does not change the flag.
        // What messages 39 and 40 do is decided by the handler.
        if(!vtalk.is_like) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
            holder.likeIcon.startAnimation(adapter.likeAnimation);
        } else {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
        }
    }
}
