package com.midenix.meila.home.vtalk;

/**
 * What a topic being written carries besides its images; only one kind at a time.
 */
enum PublishType {
    /**
     * With nothing, the topic carries only its text and images.
     */
    nothing, product, vbook, video, vote
}
