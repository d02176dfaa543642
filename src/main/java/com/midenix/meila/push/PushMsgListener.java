/*
 * Receives raw protobuf message bytes from PushClient and hands them to PushDispatcher with the
 * service's application context, logging any exception so it doesn't reach the client.
 */
package com.midenix.meila.push;

import com.midenix.meila.push.client.PushClient;
import com.midenix.meila.util.LogUtil;

class PushMsgListener implements PushClient.MessageListener {

    final MessageService service;

    PushMsgListener(MessageService service) {

        this.service = service;
    }

    @Override
    public void onGetPushMsg(byte[] msg) {

        try {

            PushDispatcher.onGetPushMsg(service.getApplicationContext(), msg);
        }
        catch (Exception e) {

            LogUtil.e("MessageService", e);
        }
    }
}
