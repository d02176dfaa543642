/*
 * Limits the postage field to 1000 and to two decimal places, and turns a leading "." into "0.".
 * An over-limit value shows a toast and loses its last character, returning before the decimal
 * trim. A value within the limit goes on to have its extra decimals cut.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class PostageTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    PostageTextWatcher(PublishCommodityActivity activity) {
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
                // A leading dot is rewritten first, so ".5" is parsed as 0.5; a parse failure
                // leaves price at 0 and lets the text through.
                if (s.toString().indexOf(".") == 0) {
                    s.replace(index1, index1 + 1, "0.");
                }
                price = Float.parseFloat(s.toString());
            } catch (Exception e) {
            }
            // Typing 0 after 999 gives 9990, which is over 1000, so the 0 is removed again and the
            // field shows 999.
            if (price > 1000.0f) {
                ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_postage_max_limit));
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
