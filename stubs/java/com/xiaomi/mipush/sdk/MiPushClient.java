/*
 * Stand-in for the Xiaomi push SDK: not the real SDK. No push service is reached: registering
 * answers with a registration id made here, and a test hands messages to
 * MiPushClient.deliverMessage / deliverClick, which reach the app's PushMessageReceiver subclasses
 * (declared in the manifest for MiPushClient.ACTION_RECEIVE_MESSAGE) as a push would.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    /** The action that the app's PushMessageReceiver subclasses are declared for. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String EXTRA_CLICKED = "mipush_clicked";

    private static String regId;
    private static boolean paused;

    /** Registers the app; the receivers get the register command's result with the registration id. */
    public static void registerPush(Context context, String appId, String appKey) {
        synchronized (MiPushClient.class) {
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        Logger.log("register: " + regId);
        send(context, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L), false);
    }

    /** Stops handing messages to the app until resumePush. */
    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void resumePush(Context context, String category) {
        paused = false;
    }

    /** For tests: a message arrives, as a push would bring it (dropped while paused). */
    public static void deliverMessage(Context context, MiPushMessage message) {
        if (!paused) {
            send(context, message, false);
        }
    }

    /** For tests: the user taps the notification of a message. */
    public static void deliverClick(Context context, MiPushMessage message) {
        send(context, message, true);
    }

    private static void send(Context context, Serializable message, boolean clicked) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_CLICKED, clicked);
        context.sendBroadcast(intent);
    }
}
