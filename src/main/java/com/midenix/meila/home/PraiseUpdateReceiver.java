/*
 * Receives a praise update broadcast carrying a Praise under "data" and a slug. When both are
 * valid and the fragment's feed list has items, it runs PraiseFeedUpdateTask on a new thread.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class PraiseUpdateReceiver extends BroadcastReceiver {
    final HomeBestFeedFragment fragment;

    PraiseUpdateReceiver(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final Serializable praiseobj = intent.getSerializableExtra("data");
            final String slug = intent.getStringExtra("slug");

            if (praiseobj != null && praiseobj instanceof Praise && !TextUtils.isEmpty(slug) && fragment.feedDataList != null && fragment.feedDataList.size() > 0) {
                final Praise praise = (Praise) praiseobj;

                // Starts a new thread for each qualifying broadcast, passing this receiver, the
                // slug and the praise.
                new Thread(new PraiseFeedUpdateTask(this, slug, praise)).start();

            }
        }
    }
}
