package com.midenix.meila.mass.topicpublish;

/**
 * Kept by the topic screen for its dialogs; the screen makes it and calls nothing on it.
 */
class DialogCallback
{
    final TopicPublishActivity activity;

    /**
     * Holds the screen only; nothing else is done with it here.
     */
    DialogCallback(TopicPublishActivity activity)
    {
        this.activity = activity;
    }
}
