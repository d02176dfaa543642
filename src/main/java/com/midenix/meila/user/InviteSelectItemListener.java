/*
 * Item callback for the inviter list. A click on a user with a slug records that user as
 * selectedInviter and opens a confirmation dialog naming them. That dialog's buttons are handled
 * by InviteConfirmDialogCallback. onAddFavor does nothing.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.adapter.UserSkinListAdapter;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class InviteSelectItemListener implements UserSkinListAdapter.ItemCallback {
    final UserInviteSelectActivity activity;

    InviteSelectItemListener(UserInviteSelectActivity userInviteSelectActivity) {
        this.activity = userInviteSelectActivity;
    }

    @Override
    public boolean itemClicked(int position, User user) {
        // A null user or one without a slug is rejected with false, and any earlier selection is
        // left in place.
        if (user == null || TextUtils.isEmpty(user.slug)) {
            return false;
        }
        this.activity.selectedInviter = user;
        if (TextUtils.isEmpty(this.activity.selectedInviter.slug)) {
            return true;
        }
        UnifyDialogData d = new UnifyDialogData();
        // The dialog title puts the selected user's nickname into the %s slot of a fixed
        // confirmation text.
        d.title = String.format("确定设置“%s”为邀请人吗？设置完成后不可更改哦", this.activity.selectedInviter.nickname);
        d.okString = "确定";
        d.cancelString = "取消";
        UnifyPopupDialog dlg = new UnifyPopupDialog(this.activity.currentActivity, d, R.style.UnifyDialog);
        dlg.setCallBack(new InviteConfirmDialogCallback(this));
        dlg.show();
        return true;
    }

    @Override
    public void onAddFavor(User user) {
    }
}
