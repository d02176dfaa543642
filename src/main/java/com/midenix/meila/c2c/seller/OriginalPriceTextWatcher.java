/*
 * Limits the original-price field to 1000000 and to two decimal places, and turns a leading "."
 * into "0.". The first block parses the value and, if it is too large, shows a toast and drops the
 * last character. The second block is reached only when the value passes, and trims extra
 * decimals.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class OriginalPriceTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    OriginalPriceTextWatcher(PublishCommodityActivity activity) {
        this.activity = activity;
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
            float price = 0.0f;
            try {
                int index1 = s.toString().indexOf(".");
                // A leading dot such as ".5" becomes "0.5" before parsing; text that can't be
                // parsed leaves price at 0, so the limit check passes.
                if (s.toString().indexOf(".") == 0) {
                    s.replace(index1, index1 + 1, "0.");
                }
                price = Float.parseFloat(s.toString());
            } catch (Exception e) {
            }
            // For example, "1000000.5" is over the limit and loses its last character, becoming
            // "1000000.".
            if (price > 1000000.0f) {
                ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_ori_price_max_limit));
                s.delete(s.length() - 1, s.length());
                return;
            }
        }
        String textContent = s.toString();
        int ix = textContent.indexOf(".");
        if (ix >= 0) {
            if (ix == 0) {
                // For "12.345", ix is 2 and three digits follow, so the character at index 5 is
                // removed, leaving "12.34".
                s.replace(ix, ix + 1, "0.");
            } else if ((textContent.length() - ix) - 1 > 2) {
                // allow at most two digits after the decimal point
                s.delete(ix + 3, ix + 4);
            }
        }
    }
}
