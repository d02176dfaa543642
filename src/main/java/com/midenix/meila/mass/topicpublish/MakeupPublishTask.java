/*
 * Posts the makeup group's topic by overriding TopicPostTask's post. The call to addHuati sends
 * every image url, the fragment's product and vbook slugs, its vote and its video slug. When the
 * post ends, the fragment's upload stage goes back to idle.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Posts the makeup group's topic with its images and its attachment: products, a vbook, a vote
 * or a video.
 */
class MakeupPublishTask extends TopicPostTask
{
    final MakeupPublishFragment fragment;
    private final List<String> imgUrls;

    MakeupPublishTask(MakeupPublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, null, imgUrls, fragment.massItem);
        this.fragment = fragment;
        // Kept because post is handed only a single imgUrl, while addHuati needs the whole list.
        this.imgUrls = imgUrls;
    }

    @Override
    ServerResult post(String title, String content, String tags, String imgUrl, String massSlug)
    {
        // The tags and imgUrl arguments are not used here; the attachment comes from the fragment
        // at post time.
        return ServerApi.addHuati(massSlug, title, content, imgUrls, fragment.productSlugs, fragment.vbookSlugs, null,
                fragment.vote, fragment.video == null ? null : fragment.video.slug);
    }

    @Override
    void onFinished()
    {
        fragment.uploadStage = fragment.statusIdle;
    }
}
