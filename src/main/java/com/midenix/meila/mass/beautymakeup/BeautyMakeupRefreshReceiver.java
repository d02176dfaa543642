/*
 * Sets the fragment's needRefresh flag for every broadcast received, ignoring the context and
 * intent; it does the same as BeautyMakeupReceiver.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BeautyMakeupRefreshReceiver extends BroadcastReceiver {
	final BeautyMakeupFragment fragment;

	BeautyMakeupRefreshReceiver(BeautyMakeupFragment beautyMakeupFragment) {
		fragment = beautyMakeupFragment;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
