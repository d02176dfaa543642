/*
 * Keeps the postage field to a number no greater than 1000 with at most two decimal places. It
 * edits the Editable in place after each change, and every such edit runs this watcher again.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class PostageInputWatcher implements TextWatcher {
    final OrderInfoModifyActivity activity;

    PostageInputWatcher(OrderInfoModifyActivity orderInfoModifyActivity) {
        this.activity = orderInfoModifyActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            float price = 0;
            try {
                int pointPos = s.toString().indexOf(".");
                // A leading point is rewritten as "0." before parsing, so ".5" becomes "0.5".
                if (s.toString().indexOf(".") == 0) {
                    s.replace(pointPos, pointPos + 1, "0.");
                }
                // Text that doesn't parse leaves price at 0, so the limit check passes.
                price = Float.parseFloat(s.toString());
            } catch (Exception e) {
            }
            if (price > 1000.0f) {
                ToastUtil.displayToast(activity, activity.getResources().getString(R.string.publish_tips_postage_max_limit));
                // Only the last character is dropped, so typing "10000" leaves "1000". The return
                // skips the decimal trimming below for this call.
                s.delete(s.length() - 1, s.length());
                return;
            }
        }
        // keep at most two digits after the decimal point
        String t = s.toString();
        int pointIndex = t.indexOf(".");
        // With "12.345" the point is at index 2 and three digits follow, so the character at index
        // 5 is deleted, giving "12.34".
        if (pointIndex >= 0) {
            if (pointIndex == 0) {
                s.replace(pointIndex, pointIndex + 1, "0.");
            } else {
                if (t.length() - pointIndex - 1 > 2) {
                    s.delete(pointIndex + 3, pointIndex + 4);
                }
            }
        }
    }
}
