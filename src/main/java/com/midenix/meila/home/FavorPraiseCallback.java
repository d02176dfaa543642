/*
 * Praise-request callback for the favor fragment with empty success and failure handlers, so feed
 * like counts are not updated from this class.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.PraiseManager.PraiseCallback;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class FavorPraiseCallback implements PraiseCallback {
    final HomeFavorFeedFragment fragment;

    FavorPraiseCallback(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void OnOK(Praise obj, String slug) {

    }

    public void OnFailed(ServerResult obj, String slug) {

    }
}
