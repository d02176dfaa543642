package com.midenix.meila.user;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirmation callback for the clear-cache dialog. Positive = clear
 * (guarded against null {@code cacheManager}); negative = no-op.
 */
class ClearCacheDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {

    final SettingActivityBase activity;

    ClearCacheDialogCallback(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        // With no cacheManager, confirming does nothing and no error is shown.
        if (activity.cacheManager != null) {
            activity.cacheManager.startClearCacheTask();
        }
    }

    @Override
    public void negativeClick() {
    }
}
