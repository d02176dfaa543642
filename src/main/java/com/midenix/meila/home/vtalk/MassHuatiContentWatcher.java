package com.midenix.meila.home.vtalk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the content box; the text is read only when publishing, so typing changes nothing.
 */
class MassHuatiContentWatcher implements TextWatcher {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiContentWatcher(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * All three callbacks are empty, so attaching this watcher leaves the box's behaviour
     * unchanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
