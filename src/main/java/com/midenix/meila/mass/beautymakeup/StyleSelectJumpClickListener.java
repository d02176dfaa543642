/*
 * Handles clicks on the style jump screen, where only the left icon does anything: it calls the
 * activity's back, and every other view id reaches the empty default branch.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;

class StyleSelectJumpClickListener implements View.OnClickListener
{
    final BeautyMakeupStyleSelectJumpActivity activity;

    StyleSelectJumpClickListener(BeautyMakeupStyleSelectJumpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        default:
            break;
        case R.id.left_iv:
            activity.back();
            break;
        }
    }
}
