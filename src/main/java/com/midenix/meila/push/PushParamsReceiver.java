/*
 * Handles the "push params changed" broadcast that MessageService registers for. It copies the
 * "push params changed: log enable" boolean extra into AppConfig.debugOverride, and keeps the
 * current value when the extra is absent.
 */
package com.midenix.meila.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.config.AppConfig;

class PushParamsReceiver extends BroadcastReceiver {

    final MessageService service;

    PushParamsReceiver(MessageService service) {

        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {

        if (intent != null) {

            if ("push params changed".equals(intent.getAction())) {

                AppConfig.debugOverride = intent.getBooleanExtra("push params changed: log enable", AppConfig.debugOverride);
            }
        }
    }
}
