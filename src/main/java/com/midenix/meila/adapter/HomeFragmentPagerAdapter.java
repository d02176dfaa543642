/*
 * Pages a fragment list held by reference. getCount reports its size, or 0 when it is null.
 * getItem returns the fragment at the index, or null for a null list or an out-of-range index.
 */
package com.midenix.meila.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        if (this.fragments != null && this.fragments.size() > i && i >= 0) {
            return this.fragments.get(i);
        }
        return null;
    }
}
