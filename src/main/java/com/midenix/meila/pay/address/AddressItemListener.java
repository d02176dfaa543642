/*
 * Turns per-row actions from the address management list into activity calls, and each one indexes
 * the activity's shared addresses list by the row position. Deletion goes through a confirmation
 * popup first.
 */
package com.midenix.meila.pay.address;

import android.content.Intent;

import com.midenix.meila.adapter.AddressManageAdapter;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class AddressItemListener implements AddressManageAdapter.AddressActionListener {
    AddressManageActivity activity;

    AddressItemListener(AddressManageActivity act) {
        activity = act;
    }

    @Override
    public void onDelete(int pos) {
        UnifyDialogData dd = new UnifyDialogData();
        dd.content = "确定删除该地址吗？";
        dd.cancelString = "取消";
        dd.okString = "删除";
        UnifyPopupDialog pd = new UnifyPopupDialog(activity.currentActivity, dd);
        pd.setCallBack(new DeleteConfirmListener(this, pos));
        pd.show();
    }

    @Override
    public void setDefault(int pos) {
        // A null row, or one already marked default, is skipped, so tapping the current default
        // makes no server call.
        if (activity.addresses.get(pos) != null && !activity.addresses.get(pos).is_default) {
            activity.setDefaultAddr(pos);
        }
    }

    @Override
    public void onEdit(int pos) {
        Intent it = AddressInputActivity.getStartActIntent(activity.currentActivity,
                activity.addresses.get(pos).slug);
        // 1018 is the request code for editing an address, distinct from the 1017 used when adding
        // a new one.
        activity.startActivityForResult(it, 1018);
    }

}
