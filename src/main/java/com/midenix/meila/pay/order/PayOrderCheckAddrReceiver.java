/*
 * Listens for a broadcast whose "data" extra is an edited UserPostAddr. When its slug matches the
 * address the owning PayOrderCheckActivity holds, it swaps in the new copy and sets addrChanged so
 * the activity can pick up the edit.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.midenix.meila.bean.UserPostAddr;

class PayOrderCheckAddrReceiver extends BroadcastReceiver {

    final PayOrderCheckActivity activity;
    PayOrderCheckAddrReceiver(PayOrderCheckActivity activity) {
        this.activity = activity;
    }
    
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        if(intent != null) {
            Object extra = intent.getSerializableExtra("data");
            if(extra != null && extra instanceof UserPostAddr) {
                UserPostAddr addr = (UserPostAddr)extra;
                // Nothing changes if the slug is blank, if the activity has no address yet, or if
                // the broadcast is about a different address.
                if (!TextUtils.isEmpty(addr.slug) && activity.postAddr != null && addr.slug.equals(activity.postAddr.slug)) {
                    activity.postAddr = addr;
                    activity.addrChanged = true;
                }
            }
        }
    };

}
