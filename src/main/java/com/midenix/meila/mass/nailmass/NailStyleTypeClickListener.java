/*
 * Switches NailStyleSelectActivity between its three type tabs: it clears every tab's selected
 * state, shows the category list in place of the data list, then marks the tapped tab and calls
 * switchTab with its index.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;

class NailStyleTypeClickListener implements View.OnClickListener {
    final NailStyleSelectActivity activity;

    NailStyleTypeClickListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three are cleared first so that exactly one tab ends up selected, whichever tab was
        // active before.
        this.activity.tabButton1.setSelected(false);
        this.activity.tabButton2.setSelected(false);
        this.activity.tabButton3.setSelected(false);

        this.activity.dataListView.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.VISIBLE);

        switch (v.getId()) {
            case R.id.btn_type1:
                this.activity.tabButton1.setSelected(true);
                this.activity.switchTab(0);
                return;
            case R.id.btn_type2:
                this.activity.tabButton2.setSelected(true);
                this.activity.switchTab(1);
                return;
            // Any id other than the first two buttons, including the third button, lands here and
            // selects tab index 2.
            default:
                this.activity.tabButton3.setSelected(true);
                this.activity.switchTab(2);
                return;
        }
    }
}
