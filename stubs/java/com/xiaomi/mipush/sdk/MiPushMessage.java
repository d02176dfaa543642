/*
 * Stand-in for the Xiaomi push SDK: not the real SDK. No push service is reached: registering
 * answers with a registration id made here, and a test hands messages to
 * MiPushClient.deliverMessage / deliverClick, which reach the app's PushMessageReceiver subclasses
 * (declared in the manifest for MiPushClient.ACTION_RECEIVE_MESSAGE) as a push would.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A pushed message: pass-through (handed to the app) or shown as a notification. */
public class MiPushMessage implements Serializable {

    private final String messageId;
    private final String content;
    private final int passThrough;
    private final boolean notified;
    private final int notifyId;

    /** passThrough 1: handed to the app; 0: a notification, notified once it has been shown. */
    public MiPushMessage(String messageId, String content, int passThrough, boolean notified, int notifyId) {
        this.messageId = messageId;
        this.content = content;
        this.passThrough = passThrough;
        this.notified = notified;
        this.notifyId = notifyId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public boolean isNotified() {
        return notified;
    }

    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", passThrough=" + passThrough + ", notified=" + notified
                + ", notifyId=" + notifyId + ", content=" + content + "}";
    }
}
