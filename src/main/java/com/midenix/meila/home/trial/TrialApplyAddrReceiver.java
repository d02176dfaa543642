/*
 * Listens for a broadcast carrying a UserPostAddr. When its slug matches the address the apply
 * screen holds, it clears that address and marks it as pending.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.UserPostAddr;

class TrialApplyAddrReceiver extends BroadcastReceiver {
    final TrialApplyActivity activity;

    TrialApplyAddrReceiver(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null)) {
            Object obj = intent.getSerializableExtra("data");
            if (null != obj && (obj instanceof UserPostAddr)) {
                UserPostAddr addr = (UserPostAddr) obj;
                // An empty slug, a missing current address or a different slug counts as no match
                // and leaves the activity's state as it is.
                if (!TextUtils.isEmpty(addr.slug) && null != this.activity.postAddr && addr.slug.equals(this.activity.postAddr.slug)) {
                    this.activity.postAddr = null;
                    this.activity.addrPending = true;
                }
            }
        }
    }
}
