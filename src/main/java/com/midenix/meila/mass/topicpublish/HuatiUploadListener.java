package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.ImageTask;

/**
 * An image of the outfit page uploaded: the page posts once images and purchases are all up.
 */
class HuatiUploadListener extends TopicImageUploadCallback
{
    final WearPublishFragment fragment;

    HuatiUploadListener(WearPublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        // Runs after every image upload; publishWhenReady decides whether images and purchases are
        // done.
        fragment.publishWhenReady();
    }
}
