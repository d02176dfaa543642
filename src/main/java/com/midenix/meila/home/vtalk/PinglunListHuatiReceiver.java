/*
 * Takes a topic sent by broadcast, adds its slug to the activity's attached topics, shows its
 * preview and raises the attachment flag.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.midenix.meila.bean.Topic;
import java.io.Serializable;

/**
 * A topic chosen elsewhere to go with the comment being written: it is attached and shown.
 */
class PinglunListHuatiReceiver extends BroadcastReceiver {
    final HuatiOtherUserPinglunListActivity activity;

    PinglunListHuatiReceiver(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable chosen = intent.getSerializableExtra("huati");
        // A missing extra, or one that is not a Topic, fails this check, so nothing changes.
        if (chosen instanceof Topic) {
            activity.huatiSlugs.add(((Topic) chosen).slug);
            activity.showHuatiPreview((Topic) chosen);
            activity.hasAttachment = true;
        }
    }
}
