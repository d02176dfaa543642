package com.midenix.meila.user;

import android.content.DialogInterface;

import com.midenix.meila.R;

class UserCompleteGenderListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteGenderListener(UserCompleteInfoActivity usercompleteinfoactivity)
    {
        activity = usercompleteinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The index picks the gender label; the stored value is 1-based, e.g. the first entry
        // stores 1.
        String s = activity.getResources().getStringArray(R.array.genderList)[i];
        activity.sexView.setText(s);
        activity.gender = i + 1;
    }
}
