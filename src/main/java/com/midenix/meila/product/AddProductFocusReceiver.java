/*
 * On a received broadcast, switches the name and brand fields of the add-product screen to plain
 * text input and moves focus to the name field.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;

class AddProductFocusReceiver extends BroadcastReceiver {
    final AddProductActivity activity;

    AddProductFocusReceiver(AddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.brandEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.nameEditText.requestFocus();
        // Puts the cursor at the trimmed text length, so for "Lip " (length 4, trimmed 3) the
        // cursor lands at 3, before the trailing space.
        activity.nameEditText.setSelection(activity.nameEditText.getText().toString().trim().length());
    }
};
