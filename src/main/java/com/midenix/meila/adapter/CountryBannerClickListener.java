/*
 * Click listener for a country banner in the feature-country adapter. A tap jumps through
 * MeilaJump to the country's jump data and label, and then asks the owner to record the click.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.CountryTopList;
import com.midenix.meila.bean.MeilaJump;

class CountryBannerClickListener implements View.OnClickListener {
    final FeatureCountryAdapter owner;
    final CountryTopList country;

    CountryBannerClickListener(FeatureCountryAdapter owner, CountryTopList country) {
        this.owner = owner;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        // The jump is taken from the country, not from any product, and reported with the type
        // "banner".
        MeilaJump.jump(owner.activity, country.jump_data, country.jump_label);
        owner.doClickReport("banner", country.jump_data, country.jump_label);
    }
}
