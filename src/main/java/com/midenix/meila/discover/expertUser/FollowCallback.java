/*
 * Receives the outcome of a follow request started by doAtten. Both methods are empty, so nothing
 * happens here on success or failure.
 */
package com.midenix.meila.discover.expertUser;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.FollowManager;

class FollowCallback implements FollowManager.FollowListener {

    final DiscoveryExpertUserActivity outerActivity;

    FollowCallback(DiscoveryExpertUserActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void OnOK(int status, String msg, String slug_id) {
        
    }

    @Override
    public void OnFailed(ServerResult result, String slug_id, String jump_label) {
        
    }
}
