/*
 * Limits the price field to 1000000 and to two decimal places, and turns a leading "." into "0.".
 * If the parsed value is too large, a toast is shown and the last character removed, skipping the
 * decimal check. Otherwise digits beyond the second after the dot are cut.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class PriceTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    PriceTextWatcher(PublishCommodityActivity activity) {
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
                // ".99" becomes "0.99" before parsing; unparsable input keeps price at 0, which
                // never trips the limit.
                if (s.toString().indexOf(".") == 0) {
                    s.replace(index1, index1 + 1, "0.");
                }
                price = Float.parseFloat(s.toString());
            } catch (Exception e) {
            }
            // For example, appending 0 to 100000.5 gives 1000000.50 (over the limit), and the
            // final 0 is dropped again.
            if (price > 1000000.0f) {
                ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_price_max_limit));
                s.delete(s.length() - 1, s.length());
                return;
            }
        }
        String textContent = s.toString();
        int ix = textContent.indexOf(".");
        if (ix >= 0) {
            if (ix == 0) {
                s.replace(ix, ix + 1, "0.");
            } else if ((textContent.length() - ix) - 1 > 2) {
                // allow at most two digits after the decimal point
                s.delete(ix + 3, ix + 4);
            }
        }
    }
}
