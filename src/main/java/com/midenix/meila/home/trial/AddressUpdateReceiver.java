/*
 * Listens for an address broadcast and checks whether its "data" extra is a UserPostAddr with the
 * same non-empty slug as the activity's current address. If so, it swaps in the new object and
 * flags it as pending. An address with another slug, or one that arrives while the activity holds
 * no address, is ignored.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.UserPostAddr;

import java.io.Serializable;

class AddressUpdateReceiver extends BroadcastReceiver {
    final TrialApplyActivity activity;

    AddressUpdateReceiver(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Serializable addr = intent.getSerializableExtra("data");
            if (addr != null && addr instanceof UserPostAddr) {
                UserPostAddr newAddr = (UserPostAddr) addr;
                if (!TextUtils.isEmpty(newAddr.slug) &&
                        activity.postAddr != null &&
                        newAddr.slug.equals(activity.postAddr.slug)) {
                    activity.postAddr = newAddr;
                    activity.addrPending = true;
                }
            }
        }
    }
};
