/*
 * Tab click handler that highlights the clicked position in the tab host, if one exists, and
 * always switches MassFragment's content to that tab.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class MassFragmentTabListener implements AutoMatchTabhost.OnItemClickListener {
    final MassFragment fragment;

    MassFragmentTabListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, View view, int position, long id) {
        if (fragment.tabHost != null)
            fragment.tabHost.setCurItem(position);
        fragment.switchTab(position);
    }
}
