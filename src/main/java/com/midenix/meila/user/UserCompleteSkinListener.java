/*
 * Applies the skin type picked in a dialog. The entry at the chosen index of the skinList array is
 * shown in skinView, and skinType is stored as that index plus one.
 */
package com.midenix.meila.user;

import android.content.DialogInterface;

import com.midenix.meila.R;

class UserCompleteSkinListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteSkinListener(UserCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String skinName = activity.getResources().getStringArray(R.array.skinList)[which];
        activity.skinView.setText(skinName);
        // The stored code is 1-based. For example, picking the third entry (which = 2) stores 3.
        activity.skinType = which + 1;
    }
}
