/*
 * Receives PushClient connection lifecycle callbacks for MessageService. Every handler body is
 * empty, so sign-in, address lookup, exception and connection open or close events have no effect
 * here.
 */
package com.midenix.meila.push;

import com.midenix.meila.push.client.PushClient;

class PushEventListener implements PushClient.EventListener {

    final MessageService service;

    PushEventListener(MessageService service) {

        this.service = service;
    }

    @Override
    public void push_signin(String tag, String msg) {

    }

    @Override
    public void push_getaddr(String tag, String msg) {

    }

    @Override
    public void push_exception(String tag, String msg) {

    }

    @Override
    public void push_connection_establish(String tag, String msg) {

    }

    @Override
    public void push_connection_close_passive(String tag, String msg) {

    }

    @Override
    public void push_connection_close(String tag, String msg) {

    }

}
