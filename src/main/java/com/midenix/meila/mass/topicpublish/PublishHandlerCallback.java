package com.midenix.meila.mass.topicpublish;

import android.os.Handler;
import android.os.Message;

/**
 * The handler a group page gives its tag grid; the grid posts nothing to it, so every message is
 * left to the handler.
 */
class PublishHandlerCallback implements Handler.Callback
{
    final TopicPublishBaseFragment fragment;

    PublishHandlerCallback(TopicPublishBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // false leaves every message to the handler's own handleMessage.
        return false;
    }
}
