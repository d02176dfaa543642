package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.ImageTask;

/**
 * An image of the makeup group's page uploaded: the page posts once all are up.
 */
class MakeupUploadCallback extends TopicImageUploadCallback
{
    final MakeupPublishFragment fragment;

    MakeupUploadCallback(MakeupPublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        // Called per uploaded image; submitTopic must post only once the last one is up.
        fragment.submitTopic();
    }
}
