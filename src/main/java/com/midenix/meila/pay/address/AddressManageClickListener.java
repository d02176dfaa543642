/*
 * Dispatches clicks on the management screen's header and add button by view id: going back,
 * toggling edit mode and redrawing, or opening an empty address form.
 */
package com.midenix.meila.pay.address;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

class AddressManageClickListener implements View.OnClickListener {
    AddressManageActivity activity;

    AddressManageClickListener(AddressManageActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
        case R.id.left_iv:
            activity.back();
            break;

        case R.id.right_btn:
            activity.toggleEditMode();
            activity.refreshView();
            break;

        case R.id.address_add:
            // A null slug opens the form for a new address; 1017 is the request code for adding.
            it = AddressInputActivity.getStartActIntent(activity.currentActivity, null);
            activity.startActivityForResult(it, 1017);
            break;
        }
    }
}
