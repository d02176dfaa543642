/*
 * Click handler bound to one tag. It opens the topic list for that tag's title and search value,
 * passing the full tag list, the fragment's circle and the source "vtalkgrouptag". Nothing happens
 * until circle detail is loaded.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.bean.HuatiTag;

import java.util.List;

class MassFragmentTagClickListener implements View.OnClickListener {
    final MassFragment fragment;
    final List tags;
    final HuatiTag tag;

    MassFragmentTagClickListener(MassFragment fragment, List tags, HuatiTag tag) {
        this.fragment = fragment;
        this.tags = tags;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        if (fragment.detail != null && fragment.detail.circle != null)
            fragment.activity.jumpToHuatiList(tags, fragment.detail.circle, tag.title, tag.search, "vtalkgrouptag");
    }
}
