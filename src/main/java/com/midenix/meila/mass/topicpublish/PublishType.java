package com.midenix.meila.mass.topicpublish;

/**
 * What a topic being written carries besides its images; only one kind at a time.
 */
enum PublishType
{
    /**
     * nothing means a topic with images only.
     */
    nothing, product, vote, vbook, video
}
