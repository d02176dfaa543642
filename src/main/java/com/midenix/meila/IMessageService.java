package com.midenix.meila;

import android.os.Binder;

/**
 * The push service's interface for its clients: switches the push connection on and off.
 */
public interface IMessageService {

    /**
     * Both calls reach the push service through the Stub binder that its onBind returns.
     */
    void startPush();

    void stopPush();

    /** What push.MessageService hands out from onBind. */
    abstract class Stub extends Binder implements IMessageService {
    }
}
