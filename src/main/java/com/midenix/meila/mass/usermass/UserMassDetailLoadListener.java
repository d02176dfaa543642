/*
 * Auto-load callback for the detail list: it loads more of the current tab by calling loadTabData
 * with false, where the refresh path passes true.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.AutoLoadListView;

class UserMassDetailLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final UserMassDetailFragment fragment;

    UserMassDetailLoadListener(UserMassDetailFragment fragment)  {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        fragment.loadTabData(fragment.tabIndex, false);
    }
}
