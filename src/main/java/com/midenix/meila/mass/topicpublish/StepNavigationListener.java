/*
 * Forwards header next and back clicks to the activity, calling onNext with false and onBack
 * directly, with no logic of its own.
 */
package com.midenix.meila.mass.topicpublish;

class StepNavigationListener
    implements TopicpublishFragmentActivity.HeaderClickListener
{
    final TopicpublishFragmentActivity activity;

    StepNavigationListener(TopicpublishFragmentActivity activity)
    {
        this.activity = activity;
    }

    public void onNext()
    {
        activity.onNext(false);
    }

    public void onBack()
    {
        activity.onBack();
    }
}
