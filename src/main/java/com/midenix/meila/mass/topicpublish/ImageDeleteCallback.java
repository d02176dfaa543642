package com.midenix.meila.mass.topicpublish;

/**
 * Told by a publish fragment's deleteImages to drop the images picked for the post.
 */
public interface ImageDeleteCallback
{
    /**
     * Takes no argument: all images picked for the post go at once.
     */
    void deleteImage();
}
