/*
 * Keeps the publishing activity's inventory field at 10000 or below, showing a toast and trimming
 * the last digit whenever a larger number is entered.
 */
package com.midenix.meila.c2c.seller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class InventoryTextWatcher implements TextWatcher {
    final PublishCommodityActivity activity;

    InventoryTextWatcher(PublishCommodityActivity activity) {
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
        // Empty text is skipped before parsing. Typing 0 after 1000 gives 10000, which is allowed,
        // while 10001 loses its last digit and goes back to 1000.
        if (!TextUtils.isEmpty(this.activity.inventoryInput.getText().toString()) && Integer.parseInt(this.activity.inventoryInput.getText().toString()) > 10000) {
            ToastUtil.displayToast(this.activity, this.activity.getResources().getString(R.string.publish_tips_inventory_max_limit));
            s.delete(s.length() - 1, s.length());
        }
    }
}
