/*
 * Callback for praise requests sent by TopicFeedAdapter.doPraise. Both methods do nothing, so the
 * state set by PraiseClickListener stays as displayed.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class PraiseResultListener implements PraiseManager.PraiseCallback {
    TopicFeedAdapter owner;

    PraiseResultListener(TopicFeedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void OnOK(Praise praise, String msg) {
    }

    @Override
    public void OnFailed(ServerResult suc, String error_msg) {
    }
}
