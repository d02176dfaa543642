/*
 * Pull-to-refresh handler that reloads whichever list the current editMode shows, setting
 * silentLoad before the load starts in both branches.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.widget.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener {
    AddressManageActivity activity;

    AddressRefreshListener(AddressManageActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        if (activity.editMode == 0) {
            activity.silentLoad = true;
            activity.loadAddresses();
        } else {
            activity.silentLoad = true;
            activity.reloadAddrList();
        }
    }
}
