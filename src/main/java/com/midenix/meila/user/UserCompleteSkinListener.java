package com.midenix.meila.user;

import android.content.DialogInterface;

import com.midenix.meila.R;

class UserCompleteSkinListener
    implements android.content.DialogInterface.OnClickListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteSkinListener(UserCompleteInfoActivity usercompleteinfoactivity)
    {
        activity = usercompleteinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The stored skin type is the chosen index plus one, e.g. the third entry stores 3.
        String s = activity.getResources().getStringArray(R.array.skinList)[i];
        activity.skinView.setText(s);
        activity.skinType = i + 1;
    }
}
