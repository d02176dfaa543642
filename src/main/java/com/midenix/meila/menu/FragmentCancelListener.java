/*
 * On dialog cancel, delegates to onBackCleanup of the owning fragment activity group; the dialog
 * itself is not inspected.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;

class FragmentCancelListener implements DialogInterface.OnCancelListener {
    final BaseFragmentActivityGroup activity;
    FragmentCancelListener(BaseFragmentActivityGroup activity)
    {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackCleanup();
    }
}
