/*
 * For any broadcast it receives, posts message -1 to the description fragment's handler and
 * ignores the intent's content.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WareDescriptionReceiver extends BroadcastReceiver
{
    final WareDescriptionFragment fragment;

    WareDescriptionReceiver(WareDescriptionFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        fragment.handler.sendEmptyMessage(-1);
    }
}
