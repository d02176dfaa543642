/*
 * Posts the outfit topic through TopicPostTask, with the titles of the fragment's wear tags as its
 * tags. publishWear also gets the server slugs of the purchases already sent. When the post ends,
 * the fragment is back in image mode with uploading turned off.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the outfit topic with its tags and the slugs of its sent purchases.
 */
class PublishTopicTask extends TopicPostTask
{
    final WearPublishFragment fragment;
    private final List<String> buyInfoSlugs = new ArrayList<String>();

    PublishTopicTask(WearPublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, ImageUploadTask.titlesOf(fragment.wearTags), imgUrls, fragment.massItem);
        this.fragment = fragment;
        // Slugs are gathered once, when the task is built. Null or unsent purchases are skipped,
        // so three purchases with one unsent give two slugs.
        for (Purchase p : fragment.purchases)
        {
            if (p != null && p.uploadSlug != null)
            {
                buyInfoSlugs.add(p.uploadSlug);
            }
        }
    }

    @Override
    ServerResult post(String title, String content, String tags, String imgUrl, String massSlug)
    {
        return ServerApi.publishWear(title, tags, imgUrl, buyInfoSlugs, massSlug);
    }

    @Override
    void onFinished()
    {
        fragment.uploadMode = fragment.MODE_IMAGES;
        fragment.uploadEnabled = false;
    }
}
