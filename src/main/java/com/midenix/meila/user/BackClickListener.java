/*
 * Click listener that sends any click on its view to the owning activity group's back()
 * navigation.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.menu.BaseActivityGroup;

class BackClickListener implements View.OnClickListener {
    final BaseActivityGroup activity;

    BackClickListener(BaseActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
