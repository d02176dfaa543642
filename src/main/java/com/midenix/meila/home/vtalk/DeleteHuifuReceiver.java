/*
 * Searches the replies of every loaded comment for the slug in the "huati pinglun huifu" extra,
 * removes the first match and redraws the list.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.midenix.meila.bean.TopicComment;

/**
 * A reply deleted (here or on another screen) leaves its comment.
 */
class DeleteHuifuReceiver extends BroadcastReceiver {
    final HuatiOtherUserPinglunListActivity activity;

    DeleteHuifuReceiver(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String huifuSlug = intent.getStringExtra("huati pinglun huifu");
        if (huifuSlug == null)
            return;
        // Null comments and comments without replies are skipped. Returning right after the
        // removal means the index loop never reads the shifted list, and any later duplicate
        // stays.
        for (TopicComment pinglun : activity.pinglunList) {
            for (int j = 0; pinglun != null && pinglun.replies != null && j < pinglun.replies.size(); j++) {
                if (huifuSlug.equals(pinglun.replies.get(j).slug)) {
                    pinglun.replies.remove(j);
                    activity.pinglunAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
