/*
 * Opens the topic detail screen for the topic nested in a tapped MassVtalk, using that topic's
 * slug. A MassVtalk without a nested topic does nothing when tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class MassVtalkClickListener implements View.OnClickListener {
    MassVtalkAdapter owner;
    MassVtalk vtalk;

    MassVtalkClickListener(MassVtalkAdapter owner, MassVtalk vtalk) {
        this.owner = owner;
        this.vtalk = vtalk;
    }

    @Override
    public void onClick(View v) {
        if (vtalk.vtalk != null) {
            owner.activity.startActivity(TopicDetailActivity.getStartActIntent(owner.activity, vtalk.vtalk.slug));
        }
    }
}
