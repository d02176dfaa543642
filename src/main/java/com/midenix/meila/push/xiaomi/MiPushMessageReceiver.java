/*
 * Receives Xiaomi push SDK callbacks. A successful register command stores the registration id in
 * PushClient, saves it under push_params.regId, starts the app's own push connection through
 * PushClient.connectMeilaServer and asks the application to upload the token. Incoming messages go
 * to PushDispatcher, split by whether the SDK already showed them as a notification.
 */
package com.midenix.meila.push.xiaomi;

import android.content.Context;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.push.PushDispatcher;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> args = miPushCommandMessage.getCommandArguments();
        // The registration id is the first command argument; a null or empty argument list yields
        // null.
        String regId = ((args != null) && (args.size() > 0)) ? args.get(0) : null;
        if (MiPushClient.COMMAND_REGISTER.equals(command) && miPushCommandMessage.getResultCode() == 0L) {
            // pushRegId must be set before connectMeilaServer, which does nothing while it is
            // empty.
            PushClient.pushRegId = regId;
            LogUtil.d("xiaomi push", "push---onCommandResult----" + regId);
            PrefUtil.save("push_params.regId", regId);
            PushClient.connectMeilaServer();

            if (MeilaApplication.instance != null)
                MeilaApplication.instance.setPushToken();
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.getContent();
        LogUtil.d("==========", "===============>>>id:" + miPushMessage.getMessageId() + "=============msg.getPassThrough():" + miPushMessage.getPassThrough());
        if (!miPushMessage.isNotified())
            PushDispatcher.onGetPushMsg(context, content);
        else
            PushDispatcher.onGetPushMsgByNotify(context, content);
    }
}
