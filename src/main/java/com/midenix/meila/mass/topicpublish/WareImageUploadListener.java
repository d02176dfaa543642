package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.ImageTask;

/**
 * An image of the ware page uploaded: the page puts the ware up once all are up.
 */
class WareImageUploadListener extends TopicImageUploadCallback
{
    final WarePublishFragment fragment;

    WareImageUploadListener(WarePublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        // Runs after each image is up; the page puts the ware up only once all of them are.
        fragment.publish();
    }
}
