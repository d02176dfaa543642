package com.midenix.meila.c2c.buyer;

import android.content.Intent;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

/**
 * Receives the result of a like request. On success with both a ware and a Praise, it broadcasts
 * the ware slug and the Praise under the action "HuatiDetailActivity_ACTION_DO_PRAISE".
 */
class WareDetailPraiseCallback implements PraiseManager.PraiseCallback
{
    final WareDetailActivity activity;

    WareDetailPraiseCallback(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void OnOK( Praise praise, String msg )
    {
        if (activity.ware != null && praise != null)
        {
            Intent intent = new Intent("HuatiDetailActivity_ACTION_DO_PRAISE");
            intent.putExtra("slug", activity.ware.slug);
            intent.putExtra("data", praise);
            activity.sendBroadcast(intent);
        }

        // The praising flag is cleared on success and failure alike, and also when no broadcast
        // was sent.
        activity.praising = false;
    }

    @Override
    public void OnFailed( ServerResult result, String msg )
    {
        // Failure only clears the flag. The like state that WareDetailClickListener flipped
        // locally stays as it is.
        activity.praising = false;
    }
}
