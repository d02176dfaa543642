/*
 * Stand-in for the Xiaomi push SDK: not the real SDK. No push service is reached: registering
 * answers with a registration id made here, and a test hands messages to
 * MiPushClient.deliverMessage / deliverClick, which reach the app's PushMessageReceiver subclasses
 * (declared in the manifest for MiPushClient.ACTION_RECEIVE_MESSAGE) as a push would.
 */
package com.xiaomi.channel.commonutils.logger;

/** Where the push SDK writes its log. */
public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
