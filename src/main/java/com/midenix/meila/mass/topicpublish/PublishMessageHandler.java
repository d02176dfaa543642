/*
 * Handler that turns message codes into observer notifications on TopicPublishDataManager: 272
 * notifies 0, 273 notifies 1, and 4096 notifies 2.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.Handler;
import android.os.Message;

class PublishMessageHandler extends Handler
{
    final TopicPublishDataManager controller;

    PublishMessageHandler(TopicPublishDataManager controller)
    {
        this.controller = controller;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // Codes other than these three are dropped without notifying anyone.
            default:
                break;

            case 273:
                controller.notifyObservers(1);
                break;

            case 272:
                controller.notifyObservers(0);
                break;

            case 4096:
                controller.notifyObservers(2);
                break;
        }
    }
}
