/*
 * Click handler that opens WearSelectedTagShowActivity for the tag it was built with. It builds
 * the intent from the WearTagGridAdapter's context.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WearTag;
import com.midenix.meila.mass.wearmass.WearSelectedTagShowActivity;

class WearTagShowListener implements View.OnClickListener {
    final WearTagGridAdapter adapter;
    final WearTag tag;

    WearTagShowListener(WearTagGridAdapter adapter, WearTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(WearSelectedTagShowActivity.getStartActIntent(adapter.context, tag));
    }
}
