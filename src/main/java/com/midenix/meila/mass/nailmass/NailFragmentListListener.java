/*
 * Connects XListView's two gestures to NailFragment.reload: pull-to-refresh passes true, load-more
 * passes false, and that flag is the only difference.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class NailFragmentListListener implements XListView.IXListViewListener {
    final NailFragment fragment;

    NailFragmentListListener(NailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.reload(true);
    }

    @Override
    public void onLoadMore() {
        this.fragment.reload(false);
    }
}
