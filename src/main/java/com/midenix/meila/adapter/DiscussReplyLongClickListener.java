/*
 * Long-press listener for a discussion reply. It forwards the reply's text and identifiers to the
 * adapter's action listener, and reports the press as handled only when such a listener exists.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;

class DiscussReplyLongClickListener
    implements android.view.View.OnLongClickListener {
    final DiscussReplyAdapter adapter;
    /**
     * Captured at bind time. reply.user must be non-null whenever a listener is set, because its
     * slug is read.
     */
    final HuatiPinglunHuifu reply;

    DiscussReplyLongClickListener(DiscussReplyAdapter discussreplyadapter, HuatiPinglunHuifu huatipinglunhuifu){
        adapter = discussreplyadapter;
        reply = huatipinglunhuifu;
    }

    @Override
    public boolean onLongClick(View view){
        boolean consumed;
        // The return value of onHuifuLongClick is ignored. The event counts as consumed whenever a
        // listener exists, so no click follows the long press.
        if(adapter.actionListener != null){
            // Arguments are passed as content, reply slug and user slug, in that order.
            adapter.actionListener.onHuifuLongClick(reply.content, reply.slug, reply.user.slug);
            consumed = true;
        } else {

            consumed = false;
        }
        return consumed;
    }
}
