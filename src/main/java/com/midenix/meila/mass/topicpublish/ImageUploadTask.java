/*
 * Posts the common group's topic through TopicPostTask, with the titles of the fragment's wear
 * tags as its tags. When the post ends, the fragment goes back to its select mode.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.WearTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the common group's topic with the picked tags' titles.
 */
class ImageUploadTask extends TopicPostTask
{
    final CommonPublishFragment fragment;

    ImageUploadTask(CommonPublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, titlesOf(fragment.wearTags), imgUrls, fragment.massItem);
        this.fragment = fragment;
    }

    /**
     * Null tags give an empty list; tags titled "a" and "b" give ["a", "b"]. PublishTopicTask
     * reuses this.
     */
    static List<String> titlesOf(List<WearTag> tags)
    {
        List<String> titles = new ArrayList<String>();
        if (tags != null)
        {
            for (WearTag tag : tags)
            {
                titles.add(tag.title);
            }
        }
        return titles;
    }

    @Override
    void onFinished()
    {
        fragment.mode = fragment.MODE_SELECT;
    }
}
