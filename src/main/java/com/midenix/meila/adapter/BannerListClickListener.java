/*
 * Opens a tapped banner by calling MeilaJump.jump with the adapter's activity and the banner's
 * jump data and label.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the banner's jump target; assumes banner is non-null.
 */
class BannerListClickListener implements View.OnClickListener{
    final BannerListAdapter adapter;
    final Banner banner;
    BannerListClickListener(BannerListAdapter adapter,Banner banner){
        this.adapter = adapter;
        this.banner = banner;
    }
    @Override
    public void onClick(View v) {
        MeilaJump.jump(adapter.activity, banner.jump_data, banner.jump_label);
    }

}
