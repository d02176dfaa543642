/*
 * Click handler for a vtalk picture that opens the topic detail screen using the slug of the
 * nested vtalk object. Items without that nested object ignore the tap.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicOpenClickListener implements View.OnClickListener {
    final MassVtalkListAdapter adapter;
    final MassVtalk vtalk;

    TopicOpenClickListener(MassVtalkListAdapter adapter, MassVtalk vtalk) {
        this.adapter = adapter;
        this.vtalk = vtalk;
    }

    @Override
    public void onClick(View view) {
        if (vtalk.vtalk != null) {
            adapter.activity.startActivity(TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug));
        }
    }
}
