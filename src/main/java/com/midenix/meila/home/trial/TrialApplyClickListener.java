/*
 * Routes clicks on the trial apply screen. These cover going back, hiding the keyboard when the
 * background is tapped, an image-options dialog whose choices are ignored, submission, and address
 * entry.
 */
package com.midenix.meila.home.trial;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.pay.address.AddressInputActivity;
import com.midenix.meila.pay.address.AddressManageActivity;
import com.midenix.meila.util.ToastUtil;

class TrialApplyClickListener implements View.OnClickListener {
    final TrialApplyActivity activity;

    TrialApplyClickListener(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.contentbg:
                ToastUtil.hideSoftInput(activity);
                break;
            case R.id.insert_result_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
                builder.setTitle("提示");
                // Uses the same four labels as ImageOptionsClickListener, but EmptyDialogListener
                // handles them, so no choice changes anything.
                builder.setItems(new String[] { "查看大图", "更换图片", "删除图片", "取消" },
                        new EmptyDialogListener(this));
                builder.show();
                break;
            case R.id.right_btn:
                activity.submit();
                break;
            case R.id.pay_address_fit_ll:
            case R.id.pay_address_new_ll:
                // An existing address with a non-empty slug opens the address manager under
                // request 1001; otherwise the new-address form opens with no address to edit,
                // under request 1008. Both start from currentActivity, so that activity receives
                // the result.
                if (activity.postAddr != null && !TextUtils.isEmpty(activity.postAddr.slug)) {
                    activity.currentActivity.startActivityForResult(
                            AddressManageActivity.getStartActIntent(activity.currentActivity),
                            1001);
                } else {
                    activity.currentActivity.startActivityForResult(
                            AddressInputActivity.getStartActIntent(activity.currentActivity, null),
                            1008);
                }
                break;
            default:
                break;
        }
    }
};
