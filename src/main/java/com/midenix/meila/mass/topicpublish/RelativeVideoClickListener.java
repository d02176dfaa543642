/*
 * Opens the detail screen of the video given at construction, found by its slug and started from
 * the fragment's activity, when the view is tapped.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.home.video.VideoDetailActivity;

/**
 * A tap on a group page's chosen video opens the video.
 */
class RelativeVideoClickListener implements View.OnClickListener
{
    final TopicPublishBaseFragment fragment;
    final VideoListItem video;

    RelativeVideoClickListener(TopicPublishBaseFragment fragment, VideoListItem video)
    {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View v)
    {
        // With no video bound, the tap does nothing.
        if (video != null)
        {
            fragment.startActivity(VideoDetailActivity.getStartActIntent(fragment.getActivity(), video.slug));
        }
    }
}
