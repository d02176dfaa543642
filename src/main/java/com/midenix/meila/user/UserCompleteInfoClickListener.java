/*
 * Handles clicks on the complete-info screen. Only the nickname clear icon acts, and it empties
 * the nickname field.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserCompleteInfoClickListener
    implements View.OnClickListener
{
    final UserCompleteInfoActivity activity;

    UserCompleteInfoClickListener(UserCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.iv_nickname_clear:
            activity.nicknameEdit.setText("");
            break;
        }
    }
}
