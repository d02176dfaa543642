/*
 * Copies a changed follow status from a broadcast User onto the authors of the fragment's loaded
 * topics, matching by user slug, and refreshes the matching adapter. On tab 0 it scans allTopics
 * and notifies allTopicAdapter; on tab 1 it scans topTopics and notifies topTopicAdapter. A
 * broadcast with no User extra changes nothing, and so does one that arrives while the list being
 * scanned is null or empty.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.User;

import java.io.Serializable;

/** 圈子列表：改变了用户关注状态 */
class MassFragmentUserReceiver extends BroadcastReceiver
{
    final MassFragment fragment;

    MassFragmentUserReceiver(MassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        Serializable s = intent.getSerializableExtra("user");
        if (fragment.currentTab == 0)
        {
            if (s == null || !(s instanceof User))
            {
                return;
            }
            if (fragment.allTopics == null || fragment.allTopics.size() <= 0)
            {
                return;
            }
            User u = (User) s;
            for (int j = 0; j < fragment.allTopics.size(); j++)
            {
                // An entry with no author, an empty author slug or an empty incoming slug never
                // matches; every matching entry on this tab is updated, and the adapter is
                // notified once for each match.
                if (fragment.allTopics.get(j).user != null && !TextUtils.isEmpty(fragment.allTopics.get(j).user.slug)
                    && !TextUtils.isEmpty(u.slug) && fragment.allTopics.get(j).user.slug.equals(u.slug))
                {
                    fragment.allTopics.get(j).user.sns_status = u.sns_status;
                    fragment.allTopicAdapter.notifyDataSetChanged();
                }
            }
        }
        else if (fragment.currentTab == 1)
        {
            if (s == null || !(s instanceof User))
            {
                return;
            }
            if (fragment.topTopics == null || fragment.topTopics.size() <= 0)
            {
                return;
            }
            User u = (User) s;

            for (int j = 0; j < fragment.topTopics.size(); j++)
            {
                if (fragment.topTopics.get(j).user != null && !TextUtils.isEmpty(fragment.topTopics.get(j).user.slug)
                    && !TextUtils.isEmpty(u.slug) && fragment.topTopics.get(j).user.slug.equals(u.slug))
                {
                    fragment.topTopics.get(j).user.sns_status = u.sns_status;
                    fragment.topTopicAdapter.notifyDataSetChanged();
                    // On this tab only the first matching topic is updated before the scan stops.
                    break;
                }
            }
        }
    }
}
