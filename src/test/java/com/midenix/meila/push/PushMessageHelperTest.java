/*
 * Checks how getNotificationID maps message types to notification ids: chat and new-vbook messages
 * get their own ids (2002 and 4001), while a followed notice and a missing body fall to the shared
 * id 1.
 */
package com.midenix.meila.push;

import static org.junit.Assert.assertEquals;

import com.midenix.meila.push.client.MeilaPushMsg.MessageBody;
import com.midenix.meila.push.client.MeilaPushMsg.MessageType;

import org.junit.Test;

public class PushMessageHelperTest {

    /** Chats, new versions and new vbooks/vtalks each keep one notification; the rest share id 1. */
    @Test
    public void notificationIdOwnForTypesOutsideUserListSharedOtherwise() {
        assertEquals(2002, PushMessageHelper.getNotificationID(MessageType.SNS_CHAT));
        assertEquals(4001, PushMessageHelper.getNotificationID(MessageType.NEW_VBOOK));
        assertEquals(1, PushMessageHelper.getNotificationID(MessageType.SNS_FOLLOWED));
        // The cast selects the MessageBody overload, so a null body is given the shared id 1
        // instead of throwing.
        assertEquals(1, PushMessageHelper.getNotificationID((MessageBody) null));
    }
}
