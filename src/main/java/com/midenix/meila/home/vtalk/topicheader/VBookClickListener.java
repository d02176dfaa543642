/*
 * Opens the vbook detail page for its item using the slug and title; showRelativeVbook attaches it
 * to the whole container.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;

class VBookClickListener implements View.OnClickListener {
    final BaseTopicView owner;
    final VBookListItem item;

    VBookClickListener(BaseTopicView owner, VBookListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(VBookDetailActivity.getStartActIntent(owner.activity, item.slug, item.title, null));
    }

}
