/*
 * Auto-load callback that asks MassFragment to refresh the topics of its current tab, passing
 * false where pull-to-refresh passes true.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.AutoLoadListView;

class MassFragmentLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final MassFragment fragment;


    MassFragmentLoadMoreListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        fragment.refreshTopics(fragment.currentTab, false);
    }
}
