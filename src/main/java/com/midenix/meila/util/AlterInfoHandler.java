package com.midenix.meila.util;

import android.app.Activity;

import com.midenix.meila.user.UserBindPhoneNumberActivity;
import com.midenix.meila.user.UserCompleteInfoActivity;

/**
 * After a sign-in, what the server asks the user to fill in: a phone number to bind first (that
 * screen can't be left without binding), else the profile (avatar, nickname, skin).
 */
public class AlterInfoHandler
{
    public static void handle(Activity activity, boolean alterInfo, boolean alterCellphone)
    {
        if (activity == null)
        {
            return;
        }
        // The phone check comes first. When both are asked, only the binding screen opens, and the
        // profile screen is not opened by this call.
        if (alterCellphone)
        {
            activity.startActivity(UserBindPhoneNumberActivity.getStartActIntent(activity, false));
        }
        else if (alterInfo)
        {
            activity.startActivity(UserCompleteInfoActivity.getStartActIntent(activity));
        }
    }
}
