/*
 * Handles clicks in NailStyleSelectJumpActivity. Only the back icon is matched, which calls the
 * activity's back(); other ids do nothing.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.R;

class NailStyleSelectJumpClickListener implements View.OnClickListener {

    final NailStyleSelectJumpActivity activity;

    NailStyleSelectJumpClickListener(NailStyleSelectJumpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: // 返回
                activity.back();

                break;
        }
    }
}
