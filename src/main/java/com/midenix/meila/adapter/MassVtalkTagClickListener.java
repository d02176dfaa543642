/*
 * Opens the topic detail screen for the vtalk linked to a tapped tag, from the works adapter's
 * activity. When the MassVtalk has no linked vtalk, the tap does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class MassVtalkTagClickListener implements View.OnClickListener {
    final CommonWorksAdapter adapter;
    final MassVtalk vtalk;

    MassVtalkTagClickListener(CommonWorksAdapter adapter, MassVtalk vtalk) {
        this.adapter = adapter;
        this.vtalk = vtalk;
    }

    @Override
    public void onClick(View view) {
        if (vtalk.vtalk != null) {
            adapter.activity.startActivity(com.midenix.meila.home.vtalk.TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug));
        }
    }
}
