/*
 * Announces a finished share as an app-wide broadcast with the action "share complete", carrying
 * the platform name and a status code. STATUS_CODE_0 to STATUS_CODE_2 are the defined status
 * values.
 */
package com.midenix.meila.share;

import android.content.Intent;

import com.midenix.meila.MeilaApplication;

public class ShareBroadcaster {
    public static int STATUS_CODE_0 = 0;
    public static int STATUS_CODE_1 = 1;
    public static int STATUS_CODE_2 = 2;
    public static void toldShareComplete(String open_platform, int status) {
        Intent intent = new Intent("share complete");
        intent.putExtra("open platform",open_platform);
        intent.putExtra("share complete status",status);
        MeilaApplication.getContext().sendBroadcast(intent);
    }
}
