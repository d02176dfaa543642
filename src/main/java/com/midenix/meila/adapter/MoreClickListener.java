/*
 * Handles a tap on the footer. It navigates through MeilaJump with the feature_more jump data and
 * label, then reports a "more" click through the owning adapter, whose type decides the stat
 * scope.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ClassifyFeatureMore;
import com.midenix.meila.bean.MeilaJump;

class MoreClickListener implements View.OnClickListener {
    final FeatureCountryAdapter owner;

    final ClassifyFeatureMore more;

    MoreClickListener(FeatureCountryAdapter owner, ClassifyFeatureMore more) {
        this.owner = owner;
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(owner.activity, more.jump_data, more.jump_label);
        owner.doClickReport("more", more.jump_data, more.jump_label);
    }
}
