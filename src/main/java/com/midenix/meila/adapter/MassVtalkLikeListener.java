/*
 * Does the same toggle as MassVtalkLikeClickListener but without the animation: it posts message
 * 39 to the adapter's handler when the vtalk is not liked, and 40 when it is.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;

class MassVtalkLikeListener implements View.OnClickListener {
    final CommonWorksAdapter adapter;
    final MassVtalk vtalk;

    MassVtalkLikeListener(CommonWorksAdapter adapter, MassVtalk vtalk) {
        this.adapter = adapter;
        this.vtalk = vtalk;
    }

    public void onClick(View view) {
        if (!vtalk.is_like) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(39, vtalk));
        } else {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(40, vtalk));
        }
    }
}
