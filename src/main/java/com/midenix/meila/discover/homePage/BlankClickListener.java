/*
 * Restarts the discovery page load through the fragment's loadData when the blank placeholder is
 * tapped.
 */
package com.midenix.meila.discover.homePage;

import android.view.View;

class BlankClickListener implements View.OnClickListener {
    final DiscoveryHomeFragment fragment;

    BlankClickListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }

}
