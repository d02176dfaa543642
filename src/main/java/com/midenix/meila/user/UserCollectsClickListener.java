/*
 * Handles clicks on the collections screen. The left icon and the figure button both go back, and
 * the four type buttons switch the pager to pages 0 to 3.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserCollectsClickListener
    implements View.OnClickListener{
    final UserCollectsActivity activity;

    UserCollectsClickListener(UserCollectsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.left_iv:
        case R.id.main_figure_btn:
            activity.back();
            break;

        case R.id.btn_type1:
            // The true argument makes ViewPager scroll smoothly to the page instead of jumping.
            activity.viewPager.setCurrentItem(0, true);
            break;

        case R.id.btn_type2:
            activity.viewPager.setCurrentItem(1, true);
            break;

        case R.id.btn_type3:
            activity.viewPager.setCurrentItem(2, true);
            break;

        case R.id.btn_type4:
            activity.viewPager.setCurrentItem(3, true);
            break;
        }
    }
}
