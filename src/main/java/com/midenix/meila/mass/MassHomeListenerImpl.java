package com.midenix.meila.mass;

import com.midenix.meila.adapter.MassHomeListener;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.HuatiDetailActivity;

/**
 * The group home's answers to its list: a group opens its page, the add cell the list of groups
 * to join, the switch shows all followed groups or folds them back, a topic opens its page.
 */
class MassHomeListenerImpl implements MassHomeListener {
    final MassHomeActivity activity;

    MassHomeListenerImpl(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMassClick(MassItem item) {
        MassItem.jumpActivity(activity, item);
    }

    @Override
    public void onAddMassClick() {
        activity.startActivity(MassAddListActivity.getStartActIntent(activity));
    }

    @Override
    public void onShowMoreClick() {
        // Each tap flips between all followed groups and the folded view; refreshList redraws with
        // the new value.
        activity.showMore = !activity.showMore;
        activity.refreshList();
    }

    @Override
    public void onHuatiClick(Topic huati) {
        // Passes the topic itself along with its slug.
        activity.startActivity(HuatiDetailActivity.getStartActIntent(activity, huati.slug, huati));
    }
}
