/*
 * Click handler for UserHuatiListActivity that matches no view id, so every click it receives is
 * ignored.
 */
package com.midenix.meila.user;

import android.view.View;

class HuatiListNoopClickListener implements View.OnClickListener {

    final UserHuatiListActivity activity;

    HuatiListNoopClickListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
