/*
 * Text watcher whose only action is in afterTextChanged, which runs once per edit, text set by
 * code included.
 */
package com.midenix.meila.home.trial;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change to an answer rechecks whether the application can be submitted.
 */
class AnswerWatcher implements TextWatcher {
    final TrialApplyActivity activity;

    AnswerWatcher(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checking after the edit lets the submit state read the field's final text.
        activity.refreshSubmitState();
    }
}
