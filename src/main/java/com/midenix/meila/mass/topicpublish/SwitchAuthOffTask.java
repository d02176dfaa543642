package com.midenix.meila.mass.topicpublish;

/**
 * Turns sharing to one bound platform off, the same way SwitchAuthOnTask turns it on.
 */
class SwitchAuthOffTask extends SwitchAuthOnTask
{
    SwitchAuthOffTask(TopicPublishActivity activity, String openType)
    {
        // false is the only difference from turning sharing on.
        super(activity, openType, false);
    }
}
