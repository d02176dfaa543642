/*
 * Posts the nail group's topic through TopicPostTask, with the fragment's tag slugs as its tags.
 * When the post ends, the fragment's upload stage goes back to idle.
 */
package com.midenix.meila.mass.topicpublish;

import java.util.List;

/**
 * Posts the nail group's topic with the picked tags.
 */
class NailPublishTask extends TopicPostTask
{
    final NailPublishFragment fragment;

    NailPublishTask(NailPublishFragment fragment, List<String> imgUrls)
    {
        super(fragment.activity, fragment.titleInfo, fragment.tagSlugs, imgUrls, fragment.massItem);
        this.fragment = fragment;
    }

    @Override
    void onFinished()
    {
        fragment.uploadStage = fragment.statusIdle;
    }
}
