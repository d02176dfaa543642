/*
 * Praise callback for the best feed whose success and failure methods are both empty, so a praise
 * result changes nothing through this object.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class HomeBestFeedPraiseCallback implements PraiseManager.PraiseCallback {

    final HomeBestFeedFragment fragment;

    HomeBestFeedPraiseCallback(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnOK(Praise p, String msg) {
    }

    @Override
    public void OnFailed(ServerResult sr, String msg) {
    }
}
