/*
 * Receives praise broadcasts that carry a Praise object under "data" and the feed's slug under
 * "slug". It hands them to a background thread that updates the matching favor-feed item.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class FavorPraiseReceiver extends BroadcastReceiver {
    final HomeFavorFeedFragment fragment;

    FavorPraiseReceiver(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            Serializable data = intent.getSerializableExtra("data");
            String slug = intent.getStringExtra("slug");
            // Nothing starts unless the extra really is a Praise, the slug is non-empty and the
            // fragment already has feed items to search.
            if(data!=null&&data instanceof Praise
                    &&!TextUtils.isEmpty(slug)&&fragment.feedList!=null&&fragment.feedList.size()>0){
                Praise praise = (Praise) data;
                new Thread(new FavorPraiseUpdateTask(this, slug, praise)).start();
            }
        }
    }
}
