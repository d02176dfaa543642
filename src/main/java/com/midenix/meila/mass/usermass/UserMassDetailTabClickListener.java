/*
 * Tab click handler: it moves the tab host's highlight to the clicked position when the tab host
 * exists, then switches the fragment to that tab in every case.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class UserMassDetailTabClickListener implements AutoMatchTabhost.OnItemClickListener {
    final UserMassDetailFragment fragment;

    UserMassDetailTabClickListener(UserMassDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, View view, int pos, long id) {
        if (fragment.tabHost != null) {
            fragment.tabHost.setCurItem(pos);
        }

        fragment.switchTab(pos);
    }
}
