/*
 * Click handler that forwards any click on its view to the question screen's jumpToMainActivity.
 */
package com.midenix.meila.menu;

import android.view.View;

class JumpToMainClickListener implements View.OnClickListener {
    final QuestionActivity activity;
    JumpToMainClickListener(QuestionActivity a)
    {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.jumpToMainActivity();
    }
}
