/*
 * Posts the public group's topic by overriding TopicPostTask's post. The call to addHuati sends
 * every image url, the fragment's product and vbook slugs, the selected vote and the selected
 * video's slug. When the post ends, the fragment's upload state goes back to idle.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Posts the public group's topic with its images and its attachment: products, a vbook, a vote
 * or a video.
 */
class PublicPublishTask extends TopicPostTask
{
    final PublicPublishFragment fragment;
    private final List<String> imgUrls;

    PublicPublishTask(PublicPublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, null, imgUrls, fragment.massItem);
        this.fragment = fragment;
        // Kept because post is handed only a single imgUrl, while addHuati needs the whole list.
        this.imgUrls = imgUrls;
    }

    @Override
    ServerResult post(String title, String content, String tags, String imgUrl, String massSlug)
    {
        // The vote and the video are read from the fragment when post runs, not when the task is
        // built.
        return ServerApi.addHuati(massSlug, title, content, imgUrls, fragment.productSlugs, fragment.vbookSlugs, null,
                fragment.selectedVote, fragment.selectedVideo == null ? null : fragment.selectedVideo.slug);
    }

    @Override
    void onFinished()
    {
        fragment.uploadState = fragment.stateIdle;
    }
}
