/*
 * Handles a click on a TagVideoAdapter's footer, reading videoModule and the activity from the
 * adapter at click time.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

/**
 * Footer click handler: reports an "all" click with an empty content id, then jumps to the
 * module's own target.
 */
class TagVideoFooterClickListener implements View.OnClickListener {
    final TagVideoAdapter owner;

    TagVideoFooterClickListener(TagVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no videoModule set, the tap neither reports nor jumps.
        if (owner.videoModule != null) {
            owner.clickReport("", "all");
            MeilaJump.jump(owner.activity, owner.videoModule.jump_data, owner.videoModule.jump_label);
        }
    }
}
