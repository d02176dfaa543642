/*
 * Classifies push message types. It holds a fixed set of type numbers counted as system messages,
 * and a list of types kept out of the user message list. From that list it derives the
 * notification id that PushDispatcher passes to NotificationManager.notify. The classification
 * methods are static and read only enum values, so they need no instance.
 */
package com.midenix.meila.push;

import android.content.Context;

import com.midenix.meila.push.client.MeilaPushMsg.MessageBody;
import com.midenix.meila.push.client.MeilaPushMsg.MessageType;

public class PushMessageHelper {

    Context context;

    public PushMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Whether the message type belongs to a system message.
     */
    public static boolean isMsgFromSys(MessageType type) {
        return isMsgFromSys(type.getNumber());
    }

    /**
     * Returns true for exactly ten listed numbers and false for any other value, including 0 and
     * negatives.
     */
    public static boolean isMsgFromSys(int typeNum) {
        if (typeNum == 1001)
            return true;
        else if (typeNum == 1002)
            return true;
        else if (typeNum == 1003)
            return true;
        else if (typeNum == 1004)
            return true;
        else if (typeNum == 3001)
            return true;
        else if (typeNum == 3002)
            return true;
        else if (typeNum == 4001)
            return true;
        else if (typeNum == 4002)
            return true;
        else if (typeNum == 5001)
            return true;
        else if (typeNum == 5002)
            return true;
        return false;
    }

    /**
     * This is a linear scan of four types. The == comparison is enough because enum constants are
     * singletons; a null type matches none of them and gives false.
     */
    public static boolean isMsgNotInUserMsgList(MessageType type){
        boolean status = false;
        MessageType retSysMsgTypes[];
        retSysMsgTypes = getMsgTypeListNotInUser();
        if(retSysMsgTypes != null && retSysMsgTypes.length > 0){
            for(int i = 0;i < retSysMsgTypes.length;i ++){
                if(type == retSysMsgTypes[i])
                    return true;
            }
        }
        return status;
    }

    public static MessageType[] getMsgTypeListNotInUser() {
        // A new array is built on each call, so a caller that changes it doesn't affect later
        // callers.
        MessageType sysMsgTypes[] = new MessageType[] { MessageType.NEW_APP_VERISON, MessageType.NEW_VBOOK,
                MessageType.NEW_VTALK, MessageType.SNS_CHAT };
        return sysMsgTypes;
    }

    public static MessageType[] getMsgTypeListNotShowFlagInUserInfoPage() {
        MessageType sysMsgTypes[] = new MessageType[] {MessageType.NEW_VBOOK,
                MessageType.NEW_VTALK};
        return sysMsgTypes;
    }

    public static MessageType[] getAllMsgTypeList() {
        // values() returns a fresh copy on each call.
        return MessageType.values();
    }

    public static int getNotificationID(MessageBody msgBody){
        // A null body gives 1, the shared id. For example, a NEW_VBOOK body gets that type's own
        // number, and any type outside the four-type list gets 1.
        return (msgBody == null) ? 1 :getNotificationID(msgBody.getType());
    }
    
    public static int getNotificationID(MessageType type){
        // Types outside the user message list use their own number as id,
        // so each such type keeps a single notification; all others share id 1.
        return (type == null) ? 1 : (isMsgNotInUserMsgList(type) ? type.getNumber() : 1);
    }
}
