/*
 * Any broadcast it receives, whatever its intent, only sets needRefresh to true on the fragment;
 * the receiver loads nothing itself, so acting on the flag is left to the fragment.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BeautyMakeupReceiver extends BroadcastReceiver {
    final BeautyMakeupFragment fragment;

    BeautyMakeupReceiver(BeautyMakeupFragment beautyMakeupFragment) {
        fragment = beautyMakeupFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }

}
