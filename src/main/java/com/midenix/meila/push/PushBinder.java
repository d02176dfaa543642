/*
 * Exposes the IMessageService binder interface, forwarding startPush and stopPush to the owning
 * service's PushClient start and stop.
 */
package com.midenix.meila.push;

import com.midenix.meila.IMessageService;

class PushBinder extends IMessageService.Stub {

    final MessageService service;

    PushBinder(MessageService service) {
        this.service = service;
    }

    @Override
    public void stopPush() {
        service.stopPushClient();
    }

    @Override
    public void startPush() {
        service.startPushClient();
    }

}
