package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.util.UploadProgressListener;

/**
 * The topic screen's upload progress listener; the screen makes it and calls nothing on it.
 */
class ImageUploadListener implements UploadProgressListener
{
    final TopicPublishActivity activity;

    /**
     * Holds the screen only; no progress is handled in this class.
     */
    ImageUploadListener(TopicPublishActivity activity)
    {
        this.activity = activity;
    }
}
