/*
 * Holds a topic and an activity group from construction. On click it passes the topic's user to
 * jumpToOtherUserInfoShow. The activity is used without a null check, so it must be non-null
 * whenever a tap can pass the topic and user checks.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Opens the profile of the topic's author when the avatar is tapped.
 */
final class TestReportAvatarClickListener implements View.OnClickListener
{
    final Topic   topic;
    final BaseActivityGroup activity;

    TestReportAvatarClickListener(Topic topic,BaseActivityGroup activity)
    {
        super();
        this.topic = topic;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Null checks guard a missing topic or user.
        if (topic != null && topic.user != null)
        {
            activity.jumpToOtherUserInfoShow(topic.user);
        }
    }
}
