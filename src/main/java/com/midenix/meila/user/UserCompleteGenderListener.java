/*
 * Applies the gender picked in a dialog. The entry at the chosen index of the genderList array is
 * shown in sexView, and gender is stored as that index plus one.
 */
package com.midenix.meila.user;

import android.content.DialogInterface;

import com.midenix.meila.R;

class UserCompleteGenderListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteGenderListener(UserCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String genderName = activity.getResources().getStringArray(R.array.genderList)[which];
        activity.sexView.setText(genderName);
        // The stored code is 1-based. For example, picking the first entry (which = 0) stores 1.
        activity.gender = which + 1;
    }
}
