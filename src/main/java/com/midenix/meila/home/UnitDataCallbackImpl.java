package com.midenix.meila.home;

import com.midenix.meila.bean.ServerResult;

/**
 * Hands a loaded page of units, banners and groups to the home screen.
 */
class UnitDataCallbackImpl implements HomeDataCallback {
    final HomeActivity activity;

    UnitDataCallbackImpl(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(ServerResult result) {
        // The result is passed on unchecked, so the screen itself must handle a failed or empty
        // load.
        HomeActivity.onUnitListLoaded(activity, result);
    }
}
