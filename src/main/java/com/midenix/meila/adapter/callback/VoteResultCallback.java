/*
 * Callback interface that hands a finished vote result, as a HuatiVote, to its listener.
 */
package com.midenix.meila.adapter.callback;

import com.midenix.meila.bean.HuatiVote;

public interface VoteResultCallback {
    public void onResult(HuatiVote vote);
}
