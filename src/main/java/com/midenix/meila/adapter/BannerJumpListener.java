/*
 * Click handler for a banner cell that opens the banner's jump target through MeilaJump, using the
 * adapter's activity as the context.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaJump;

class BannerJumpListener implements View.OnClickListener {
    final MassVtalkListAdapter adapter;
    final Banner banner;

    BannerJumpListener(MassVtalkListAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // Banners with no jump label ignore the tap.
        if (banner.jump_label != null) {
            MeilaJump.jump(adapter.activity, banner.jump_data, banner.jump_label);
        }
    }
}
