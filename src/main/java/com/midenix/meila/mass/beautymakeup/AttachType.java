package com.midenix.meila.mass.beautymakeup;

/**
 * What a topic being written carries besides its images; only one kind at a time.
 */
enum AttachType {
    /**
     * nothing is the state with no attachment.
     */
    nothing, product, vbook, video, vote
}
