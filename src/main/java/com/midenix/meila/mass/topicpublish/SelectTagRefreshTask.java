/*
 * Runnable whose only step is to call showKeyboard on the select-tag activity.
 */
package com.midenix.meila.mass.topicpublish;

class SelectTagRefreshTask
    implements Runnable
{
    final SelectTagActivity activity;

    SelectTagRefreshTask(SelectTagActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.showKeyboard();
    }
}
