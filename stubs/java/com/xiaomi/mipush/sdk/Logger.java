/*
 * Stand-in for the Xiaomi push SDK: not the real SDK. No push service is reached: registering
 * answers with a registration id made here, and a test hands messages to
 * MiPushClient.deliverMessage / deliverClick, which reach the app's PushMessageReceiver subclasses
 * (declared in the manifest for MiPushClient.ACTION_RECEIVE_MESSAGE) as a push would.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        if (logger != null) {
            logger.setTag("MiPush");
        }
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
