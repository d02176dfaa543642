/*
 * Hosts the push client as a sticky Android service. onCreate installs message and event listeners
 * on the shared PushClient and registers a receiver for the "push params changed" action. Each
 * start command reads the "msgpushstate" preference and starts or stops the client. Bound callers
 * can do the same through the binder. onDestroy unregisters the receiver that onCreate registered.
 */
package com.midenix.meila.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.midenix.meila.IMessageService;
import com.midenix.meila.push.client.PushClient;
import com.midenix.meila.util.PrefUtil;

/**
 * @Description: message pushing service.
 */
public class MessageService extends Service {

    IMessageService.Stub binder = new PushBinder(this);

    BroadcastReceiver pushParamsReceiver = new PushParamsReceiver(this);

    PushClient.MessageListener msgListener = new PushMsgListener(this);
    PushClient.EventListener eventListener = new PushEventListener(this);

    PushDispatcher dispatcher;

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onCreate() {
        super.onCreate();

        // The listeners are set here, before onStartCommand calls start(), so messages that arrive
        // once the client runs already reach PushDispatcher.
        PushClient.getPushClient().setOnGetPushMsgListener(msgListener);
        PushClient.getPushClient().setEventListener(eventListener);

        dispatcher = new PushDispatcher();
        registerReceiver(pushParamsReceiver, new IntentFilter("push params changed"));
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        applyPushSwitch();

        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, so the switch is re-applied.
        return START_STICKY;
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    void applyPushSwitch() {

        // The default is true, so push stays on until the preference is stored as false;
        // PushDispatcher.isPushEnabled reads the same key.
        if (PrefUtil.loadBoolean("msgpushstate", true))
            startPushClient();
        else stopPushClient();
    }

    @Deprecated public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // The onStartCommand override doesn't call super, so this path and that one don't both run
        // for one start request.
        applyPushSwitch();
    }

    public void onDestroy() {

        // This must pair with the registerReceiver in onCreate, because unregistering a receiver
        // that isn't registered throws IllegalArgumentException.
        unregisterReceiver(pushParamsReceiver);
        super.onDestroy();
    }

    void startPushClient() {

        PushClient.getPushClient().start();
    }

    void stopPushClient() {

        PushClient.getPushClient().stop();
    }
}
