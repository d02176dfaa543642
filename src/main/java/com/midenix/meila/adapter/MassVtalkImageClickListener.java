/*
 * Opens the topic detail screen for the vtalk linked to a tapped image, starting it from the works
 * adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class MassVtalkImageClickListener implements View.OnClickListener {
    final CommonWorksAdapter adapter;
    final MassVtalk vtalk;

    MassVtalkImageClickListener(CommonWorksAdapter adapter, MassVtalk vtalk) {
        this.adapter = adapter;
        this.vtalk = vtalk;
    }

    public void onClick(View view) {
        // A MassVtalk without a linked vtalk has no slug to open, so the tap does nothing.
        if (vtalk.vtalk != null) {
            adapter.activity.startActivity(com.midenix.meila.home.vtalk.TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug));
        }

    }
}
