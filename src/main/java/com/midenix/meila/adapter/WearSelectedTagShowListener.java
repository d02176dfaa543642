/*
 * Click handler that starts WearSelectedTagShowActivity for its tag, building the intent from the
 * WearTagGridAdapter's context. The tag is fixed when the listener is created.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectedTagShowActivity;

class WearSelectedTagShowListener implements View.OnClickListener {
    final WearTagGridAdapter adapter;
    final WearTag tag;

    WearSelectedTagShowListener(WearTagGridAdapter adapter, WearTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(WearSelectedTagShowActivity.getStartActIntent(adapter.context, tag));
    }
}
