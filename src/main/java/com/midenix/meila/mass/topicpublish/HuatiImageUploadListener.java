package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.ImageTask;

/**
 * An image of the public group's page uploaded: the page posts once all are up.
 */
class HuatiImageUploadListener extends TopicImageUploadCallback
{
    final PublicPublishFragment fragment;

    HuatiImageUploadListener(PublicPublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        // Called for each uploaded image, so publish must hold off until all are up.
        fragment.publish();
    }
}
