package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.ImageTask;

/**
 * An image of the nail group's page uploaded: the page posts once all are up.
 */
class NailUploadCallback extends TopicImageUploadCallback
{
    final NailPublishFragment fragment;

    NailUploadCallback(NailPublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        // Called per uploaded image; publish must hold until all images are up.
        fragment.publish();
    }
}
