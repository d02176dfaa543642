package com.midenix.meila.mass.topicpublish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the crop screen when the publish flow broadcasts "action close activity".
 */
class CloseActivityReceiver extends BroadcastReceiver
{
    final ImageCutterActivity activity;

    CloseActivityReceiver(ImageCutterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any broadcast this receiver hears closes the screen; the intent is not read.
        activity.finish();
    }
}
