/*
 * Handles the result message of the scan add-product request: it always dismisses the progress
 * dialog first, then shows a toast chosen by msg.what.
 */
package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ScanResultHandler implements Handler.Callback {
    final ScanAddProductActivity activity;

    ScanResultHandler(ScanAddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.dismissProgressDlg();
        // A value of 1 shows the success toast and leaves the screen, 0 shows the wrong-result
        // toast and 3 the connection timeout. Any other value only dismisses the dialog.
        switch (msg.what) {
        case 1:
            ToastUtil.displayToastWithImg(activity, R.string.toast_get_result_ok);
            activity.back();
            break;
        case 0:
            ToastUtil.displayToastCenter(activity, R.string.toast_get_result_wrong);
            break;
        case 3:
            ToastUtil.displayToastCenter(activity, activity.getString(R.string.connect_time_out));
            break;

        default:
            break;
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }
};
