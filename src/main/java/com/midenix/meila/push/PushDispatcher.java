/*
 * Turns a push payload into a MessageBody and acts on it. The payload can be protobuf bytes or
 * JSON text; both overloads parse and then delegate to the MessageBody overload, and parse
 * failures are logged and dropped. onGetPushMsg posts a system notification whose tap opens the
 * target screen, and broadcasts the message in-app when it is addressed to the logged-in user.
 * onGetPushMsgByNotify builds the same jump intent but starts the activity directly. Both handling
 * paths return early when the "msgpushstate" preference is false.
 */
package com.midenix.meila.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.googlecode.protobuf.format.JsonFormat;
import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.push.client.MeilaPushMsg.MessageBody;
import com.midenix.meila.util.AppForeground;
import com.midenix.meila.util.DeviceBrandUtils;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushDispatcher {

    public static void onGetPushMsg(Context context, String msg) {
        try {
            LogUtil.d("=============", "====>>>responseBody:" + msg);
            MessageBody.Builder mb = MessageBody.newBuilder();

            // JsonFormat.merge fills the builder from the JSON text; malformed input throws, and
            // the catch below logs it.
            JsonFormat.merge(msg, mb);

            MessageBody response = mb.build();

            onGetPushMsg(context, response);
        }
        catch (Exception e) {

            LogUtil.e("MsgDispatch", e);
        }
    }

    public static void onGetPushMsg(Context context, byte[] msg) {
        try {
            MessageBody response = MessageBody.parseFrom(msg);

            onGetPushMsg(context, response);
        }
        catch (Exception e) {

            LogUtil.e("MsgDispatch", e);
        }
    }

    public static void onGetPushMsg(Context context, MessageBody response) {

        // This check sits in the shared MessageBody overload, so it covers both the string and the
        // byte entry points.
        if (!PushDispatcher.isPushEnabled())
            return;

        try {
            LogUtil.d("=============", "====>>>response:" + response);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            PushMessageHelper pmh = new PushMessageHelper(context);

            logPushMsg(response);
            
            LogUtil.d("==========", "==============getTriggerType1:" + response.getAction().getTriggerType());
            Intent jumpIntent;
            // The last argument is true when the app is not in the foreground. A null result falls
            // back to MainActivity below, so there is always an intent to attach extras to.
            jumpIntent = MeilaJump.jumpIntent(context, response.getAction().getActionData(),
                      response.getAction().getTriggerType(), !AppForeground.isAppOnForeground());

            if(jumpIntent == null)
                jumpIntent = new Intent(context, MainActivity.class);

            jumpIntent.putExtra("is click push msg in notification", true);
            jumpIntent.putExtra("trigger obj id", response.getMsgId());
            // A failure while reading the type is swallowed, so the notification and broadcast
            // still go out, possibly without these two extras.
            try {
                jumpIntent.putExtra("from notification", true);
                jumpIntent.putExtra("message type", response.getType().getNumber());
            } catch (Exception e) {
            }

            // start in a new task and clear the activities above the target
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The same id replaces an earlier notification with that id; for example, every
            // message type outside the user message list shares id 1, so each new one replaces the
            // last.
            int notifid = pmh.getNotificationID(response);
            // no notification while a chat is open
            if(TextUtils.isEmpty(PrefUtil.load("current chat partner")))
                nm.notify(notifid, initNotification(context, context.getResources().getString(R.string.app_name), response.getSummary(), jumpIntent, false, notifid));
            // This check is independent of the notification check above, so the in-app broadcast
            // is sent even while a chat partner is stored.
            if (PushDispatcher.isMsgForCurrentUser(response)) {
                Intent messageRecv = new Intent("MessageService.getPushMsg");
                messageRecv.putExtra("MessageService.getPushMsg.msgtype", response.getType().name());
                messageRecv.putExtra("MessageService.getPushMsg.getuser", response.getUserReceiverSlug());
                messageRecv.putExtra("MessageService.getPushMsg.createtime", response.getCreateTime());
                messageRecv.putExtra("notification id", notifid);
                // This is the first '|' segment of the action data; for example, "abc|42" gives
                // "abc", and empty action data gives null.
                messageRecv.putExtra("user slug", getSegment(response.getAction().getActionData(), 0));
                messageRecv.putExtra("trigger new", true);
                messageRecv.putExtra("create time", response.getCreateTime());
                context.sendBroadcast(messageRecv);
            }
        }
        catch (Exception e) {
            LogUtil.e("MsgDispatch", e);
        }
    }

    /**
     * Splits on '|' and returns the requested segment, or null when the input is null or empty or
     * the index is out of range. For example, ("a|b|c", 1) gives "b" and ("a|b", 5) gives null.
     * String.split drops trailing empty strings, so "a||" yields one segment and index 1 gives
     * null.
     */
    static String getSegment(String str, int segment) {

        String retSeg = null;

        if (!TextUtils.isEmpty(str)) {

            String segments[] = str.split("\\|");

            if (segments != null) if (segment >= 0 && segment < segments.length) retSeg = segments[segment];
        }
        return retSeg;
    }

    /**
     * The call in onGetPushMsg passes false, so that path always builds the default notification.
     */
    public static Notification initNotification(Context context, String notiTitle, String notiContent, Intent jumpIntent, boolean isCustom, int notifid) {

        if (isCustom)
            return initNotificationCustom(context, notiTitle, notiContent, jumpIntent);
        else return initNotificationDefault(context, notiTitle, notiContent, jumpIntent, notifid);
    }

    /**
     * notifid is the PendingIntent request code, so notifications with different ids keep separate
     * pending intents. FLAG_UPDATE_CURRENT overwrites the extras of an existing pending intent
     * with the same id, so a tap opens the latest message.
     */
    public static Notification initNotificationDefault(Context context, String notiTitle, String notiContent,
            Intent jumpIntent, int notifid) {

        Notification notification = new Notification();
        notification.icon = R.drawable.icon_notification;
        notification.tickerText = notiTitle + " " + notiContent;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 1;
        notification.ledOffMS = 0;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults = Notification.DEFAULT_SOUND;
        notification.setLatestEventInfo(context, notiTitle, notiContent,
                PendingIntent.getActivity(context, notifid, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        return notification;
    }

    /**
     * Fills a RemoteViews layout, chosen by DeviceBrandUtils.isXiaomi(), with the title, the
     * current HH:mm time and the message. The request code is always 0, so every custom
     * notification shares one pending intent and FLAG_UPDATE_CURRENT gives it the newest extras.
     * Exceptions inside the try are printed, and the partly built notification is still returned.
     */
    public static Notification initNotificationCustom(Context context, String notiTitle, String notiContent,
            Intent jumpIntent) {

        Notification notification = new Notification();
        RemoteViews remoteViews;
        if(DeviceBrandUtils.isXiaomi())
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.xiaomi_view_notification);
        else
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_view_notification);

        try {
            notification.icon = R.drawable.icon_notification;
            notification.tickerText = notiTitle + " " + notiContent;
            // from API 16 on the custom view is used as the big content view
            if (ToastUtil.getCurrentSDKVersion() >= 16) {
                notification.bigContentView = remoteViews;
            }
            else {
                notification.contentView = remoteViews;
            }

            remoteViews.setTextViewText(R.id.notification_tv_title, notiTitle);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // If formatting throws, date stays null and the time view is set with null.
            String date = null;
            try {
                date = sdf.format(new Date());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            remoteViews.setTextViewText(R.id.notification_tv_time, date);
            remoteViews.setTextViewText(R.id.notification_tv_message, notiContent);

            notification.ledARGB = Color.BLUE;
            notification.ledOnMS = 1;
            notification.ledOffMS = 0;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notification.defaults = Notification.DEFAULT_SOUND;

            notification.contentIntent = PendingIntent.getActivity(context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    /**
     * All four conditions must hold; a missing local user, an invalid user or a null message each
     * give false.
     */
    static boolean isMsgForCurrentUser(MessageBody msgBody) {

        User user = User.getLocalUser();

        return user != null && User.isUserValid() && msgBody != null && user.slug.equals(msgBody.getUserReceiverSlug());
    }

    static boolean isPushEnabled() {

        // The default true matches MessageService.applyPushSwitch, so a single stored false both
        // stops the client and makes dispatch return early.
        return PrefUtil.loadBoolean("msgpushstate", true);
    }

    static void logPushMsg(MessageBody msgBody) {

        // A null message is skipped; otherwise the fields are joined into one comma-separated
        // line.
        if (msgBody != null) {

            StringBuilder sb = new StringBuilder();
            sb.append(msgBody.getCreateTime()).append(", ");
            sb.append(msgBody.getIsPop()).append(", ");
            sb.append(msgBody.getSummary()).append(", ");
            sb.append(msgBody.getTriggerObjectId()).append(", ");
            sb.append(msgBody.getUserReceiverSlug()).append(", ");
            sb.append(msgBody.getUserTriggerNickname()).append(", ");
            sb.append(msgBody.getUserTriggerSlug()).append(", ");
            sb.append(msgBody.getAction()).append(", ");
            sb.append(msgBody.getType()).append(", ");
            sb.append(msgBody.getUserTriggerSlug()).append(", ");
            sb.append(msgBody.getUserTriggerSlug()).append(", ");
        }
    }

    /**
     * Same parsing as the JSON onGetPushMsg, but it feeds the direct-launch path.
     */
    public static void onGetPushMsgByNotify(Context context, String msg) {
        try {

            MessageBody.Builder mb = MessageBody.newBuilder();
            JsonFormat.merge(msg, mb);
            MessageBody response = mb.build();
            onGetPushMsgByNotify(context, response);
        }
        catch (Exception e) {

            LogUtil.e("MsgDispatch", e);
        }
    }

    public static void onGetPushMsgByNotify(Context context, MessageBody response) {
        if (!PushDispatcher.isPushEnabled())
            return;
        try {
            logPushMsg(response);

            LogUtil.d("==========", "==============getTriggerType:" + response.getAction().getTriggerType());
            Intent jumpIntent = MeilaJump.jumpIntent(context, response.getAction().getActionData(),
                    response.getAction().getTriggerType(), !AppForeground.isAppOnForeground());

            if(jumpIntent == null)
                jumpIntent = new Intent(context, MainActivity.class);
            jumpIntent.putExtra("is click push msg in notification", true);
            jumpIntent.putExtra("trigger obj id", response.getMsgId());

            try {

                jumpIntent.putExtra("from notification", true);
                jumpIntent.putExtra("message type", response.getType().getNumber());
            } catch (Exception e) {
            }
            // FLAG_ACTIVITY_NEW_TASK is required for startActivity from a non-activity context,
            // such as the application context passed in by PushMsgListener.
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(jumpIntent);
        }
        catch (Exception e) {

            LogUtil.e("MsgDispatch", e);
        }
    }
}
