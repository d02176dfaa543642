/*
 * Receives a like update for one topic, copies it into the matching topic in the detail fragment's
 * list, then redraws the list. The intent must carry a Praise under "data" and a non-empty topic
 * slug under "slug"; otherwise it is ignored.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class UserMassDetailPraiseReceiver extends BroadcastReceiver {
    final UserMassDetailFragment fragment;

    UserMassDetailPraiseReceiver(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 更新当前页面中对于topic的赞数据
        if (intent != null) {
            Serializable ret = intent.getSerializableExtra("data");
            String slug = intent.getStringExtra("slug");
            if (ret != null && ret instanceof Praise && !TextUtils.isEmpty(slug)) {
                if (fragment.topics != null && fragment.topics.size() > 0) {
                    Praise praise = (Praise) ret;
                    for (int i = 0; i < fragment.topics.size(); i++) {
                        // Slugs are compared ignoring case. The first match gets is_like copied to
                        // is_liked and like_count copied into its like_info, then the loop stops,
                        // so at most one topic changes.
                        if (fragment.topics.get(i) != null && !TextUtils.isEmpty(fragment.topics.get(i).slug) &&
                                fragment.topics.get(i).slug.equalsIgnoreCase(slug)) {
                            fragment.topics.get(i).like_info.is_liked = praise.is_like;
                            fragment.topics.get(i).like_info.like_count = praise.like_count;
                            fragment.topicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }
}
