/*
 * Broadcast receiver that applies a Praise from the "data" extra to the topic whose slug matches
 * the "slug" extra, compared case-insensitively. On tab 0 it searches allTopics, and on tab 1 it
 * searches topTopics. The matching topic's is_liked and like_count are overwritten and that tab's
 * adapter is notified. Any other tab, a missing or non-Praise payload, an empty slug or an empty
 * list leaves everything unchanged.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class MassFragmentPraiseReceiver extends BroadcastReceiver {
    final MassFragment fragment;


    MassFragmentPraiseReceiver(MassFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Serializable data;
            String slug;
            int i;

            data = intent.getSerializableExtra("data");
            slug = intent.getStringExtra("slug");
            // Only the list of the tab being shown is updated, so a praise for a topic held in the
            // other list is dropped here.
            if (fragment.currentTab != 0) {
                if (fragment.currentTab == 1 && data != null && (data instanceof Praise) && !TextUtils.isEmpty(slug) && fragment.topTopics != null && fragment.topTopics.size() > 0) {
                    Praise praise = (Praise) data;
                    i = 0;
                    // Null entries and entries with empty slugs are skipped. The loop returns at
                    // the first match, so a duplicated slug updates only its first occurrence.
                    while (i < fragment.topTopics.size()) {
                        if (fragment.topTopics.get(i) != null && !TextUtils.isEmpty(fragment.topTopics.get(i).slug) && fragment.topTopics.get(i).slug.equalsIgnoreCase(slug)) {
                            fragment.topTopics.get(i).like_info.is_liked = praise.is_like;
                            fragment.topTopics.get(i).like_info.like_count = praise.like_count;
                            fragment.topTopicAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            i++;
                        }
                    }
                }
            } else if (data != null && (data instanceof Praise) && !TextUtils.isEmpty(slug) && fragment.allTopics != null && fragment.allTopics.size() > 0) {
                Praise praise = (Praise) data;
                i = 0;
                while (i < fragment.allTopics.size()) {
                    if (fragment.allTopics.get(i) != null && !TextUtils.isEmpty(fragment.allTopics.get(i).slug) && fragment.allTopics.get(i).slug.equalsIgnoreCase(slug)) {
                        fragment.allTopics.get(i).like_info.is_liked = praise.is_like;
                        fragment.allTopics.get(i).like_info.like_count = praise.like_count;
                        fragment.allTopicAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        i++;
                    }
                }
            }

        }

    }
}
