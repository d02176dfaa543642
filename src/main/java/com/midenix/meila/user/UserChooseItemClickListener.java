/*
 * Keeps the activity's selectedUsers in step with each clicked user's choosed flag and caps the
 * selection at six.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.UserChooseAdapter;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

class UserChooseItemClickListener implements UserChooseAdapter.ChooseCallback {
    final UserChooseActivity activity;
    UserChooseItemClickListener(UserChooseActivity _activity){
        activity = _activity;
    }
    
    @Override
    public boolean itemClicked(int position, User aUser) {
        if (aUser.choosed) {
            // With six already selected, a seventh is refused: a toast is shown and false is
            // returned, leaving the list unchanged.
            if (activity.selectedUsers.size() >= 6) {
                ToastUtil.displayToast(activity.currentActivity, "最多添加6个提醒");
                return false;
            }

            activity.selectedUsers.add(aUser);
        } else {
            // A user whose flag is now false is removed; removing one that is not in the list
            // leaves it unchanged.
            activity.selectedUsers.remove(aUser);
        }
        return true;
    }

}
