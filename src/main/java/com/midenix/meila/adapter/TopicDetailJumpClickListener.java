/*
 * Reads the adapter's callback field at click time rather than capturing it, so a callback set or
 * cleared after the row is bound is honoured.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Forwards a click to the adapter callback's jump handler, if a callback is set.
 */
class TopicDetailJumpClickListener implements View.OnClickListener {
    final BaseTopicDetailAdapter adapter;

    TopicDetailJumpClickListener(BaseTopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onJumpClicked();
        }
    }
}
