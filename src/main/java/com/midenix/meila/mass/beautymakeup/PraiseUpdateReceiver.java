/*
 * Receives broadcast praise updates and copies the new like state and like count into the matching
 * topic in the fragment's topics list, then refreshes topicAdapter. The intent must carry a Praise
 * under "data" and a non-empty "slug". If either is missing, or the topic list is null or empty,
 * nothing changes.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

class PraiseUpdateReceiver extends BroadcastReceiver
{
    final BeautyMakeupFragment fragment;

    PraiseUpdateReceiver(BeautyMakeupFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            Serializable serializable = intent.getSerializableExtra("data");
            String slug = intent.getStringExtra("slug");
            if ((serializable == null) || (!(serializable instanceof Praise)) || (TextUtils.isEmpty(slug)) || (fragment.topics == null) || (fragment.topics.size() <= 0))
                return;
            Praise praise = (Praise) serializable;
            // Slugs compare case-insensitively, and null topics or topics without a slug are
            // skipped; only the first match is updated before the loop breaks.
            for (int i = 0; i < fragment.topics.size(); i++)
            {
                if ((fragment.topics.get(i) == null) || (TextUtils.isEmpty((fragment.topics.get(i)).slug)) || (!(fragment.topics.get(i)).slug.equalsIgnoreCase(slug)))
                    continue;
                (fragment.topics.get(i)).like_info.is_liked = praise.is_like;
                (fragment.topics.get(i)).like_info.like_count = praise.like_count;
                fragment.topicAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
