/*
 * Banner tap handler for MassVtalkAdapter that hands the banner's jump data and label to MeilaJump
 * with the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the banner's jump target; banners with no label do nothing.
 */
class MassVtalkBannerClickListener implements View.OnClickListener {
    MassVtalkAdapter owner;
    Banner banner;

    MassVtalkBannerClickListener(MassVtalkAdapter owner, Banner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Only a null label is skipped. An empty label is still passed to MeilaJump.
        if (banner.jump_label != null) {
            MeilaJump.jump(owner.activity, banner.jump_data, banner.jump_label);
        }
    }
}
