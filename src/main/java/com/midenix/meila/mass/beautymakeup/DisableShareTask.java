package com.midenix.meila.mass.beautymakeup;

/**
 * Turns sharing to a bound platform off, as EnableShareTask turns it on.
 */
class DisableShareTask extends EnableShareTask {
    DisableShareTask(MakeupPublishActivity activity, String openType) {
        // Same task as EnableShareTask with enable false.
        super(activity, openType, false);
    }
}
