/*
 * Click handler that sends message code 1, carrying its tag, to the WearTagGridAdapter's handler.
 * The tag is fixed at construction.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WearTag;

class WearTagMessageListener implements View.OnClickListener {
    final WearTagGridAdapter adapter;
    final WearTag tag;

    WearTagMessageListener(WearTagGridAdapter adapter, WearTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(1, tag));
    }
}
