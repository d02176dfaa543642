/*
 * Background pass over the favor fragment's feed list. It copies a praise's like flag and count
 * onto the item whose feed jump data matches the slug, then sets needNotify.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.Praise;

class FavorPraiseUpdateTask implements Runnable{
    final String slug; final Praise praise;

    FavorPraiseUpdateTask(FavorPraiseReceiver outer, String slug, Praise praise) {
        this.outer = outer;
        this.slug = slug;
        this.praise = praise;
    }

    final FavorPraiseReceiver outer;

    public void run() {
        int size = outer.fragment.feedList.size();
        for (int i = 0; i < size; i++){
            // Matching ignores case and stops at the first hit, so at most one item changes. A
            // slug found nowhere leaves needNotify untouched.
            if (outer.fragment.feedList.get(i).feed != null
                    && !TextUtils.isEmpty(outer.fragment.feedList.get(i).feed.jump_data)
                    && outer.fragment.feedList.get(i).feed.jump_data.equalsIgnoreCase(slug)){
                outer.fragment.feedList.get(i).is_like = praise.is_like;
                outer.fragment.feedList.get(i).like_count = praise.like_count;
                outer.fragment.needNotify = true;
                break;
            }
        }
    }
}
