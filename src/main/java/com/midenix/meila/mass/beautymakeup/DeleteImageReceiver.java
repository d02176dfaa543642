/*
 * Removes an image from the post being written when a "del img" broadcast arrives. The position
 * comes from the intent's "position" extra.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "del img" removes the image at the given position.
 */
class DeleteImageReceiver extends BroadcastReceiver {
    final MakeupPublishActivity activity;

    DeleteImageReceiver(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. A missing "position" extra passes -1 to deleteCommentImage.
        if ("del img".equals(intent.getAction()))
            activity.deleteCommentImage(intent.getIntExtra("position", -1));
    }
}
