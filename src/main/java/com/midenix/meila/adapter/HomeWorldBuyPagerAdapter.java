/*
 * Builds one fragment per MbuyTab. A tab whose jump_label is the url label and whose jump_data is
 * non-empty gets an MWorldBuyWebFragment; any other tab gets an MWorldBuyUnitFragment for its
 * position. Fragments are kept by position in a small LRU cache. A cached fragment of the right
 * type has its arguments updated instead of being recreated. setDataList copies the given tabs
 * into the adapter's own list.
 */
package com.midenix.meila.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.mbuy.MWorldBuyUnitFragment;
import com.midenix.meila.mbuy.MWorldBuyWebFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeWorldBuyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds at most 3 fragments; an evicted position is rebuilt on its next getItem call.
     */
    private LruCache<Integer, Fragment> fragmentCache;
    private final String tag = "HomeWorldBuyPagerAdapter";
    private List<MbuyTab> tabs = new ArrayList<MbuyTab>(1);

    public HomeWorldBuyPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentCache = new LruCache<Integer, Fragment>(3);
    }

    public void setDataList(List<MbuyTab> list) {
        this.tabs.clear();
        if (list != null && list.size() > 0)
            this.tabs.addAll(list);

    }

    @Override
    public Fragment getItem(int i) {
        MbuyTab tab = null;
        // Out-of-range positions return null.
        if (i >= 0 && i < tabs.size()) {
            tab = tabs.get(i);
        } else
            return null;
        // The cached fragment is reused only if its class matches the kind this tab needs now;
        // otherwise a new one replaces it in the cache.
        Fragment frag = fragmentCache.get(i);
        if (tab != null && MeilaJump.JumpLabel.url.name().equals(tab.jump_label) && !TextUtils.isEmpty(tab.jump_data)) {
            if (frag != null && (frag instanceof MWorldBuyWebFragment)) {
                ((MWorldBuyWebFragment) frag).updateArguments(tab.jump_data, null, null);
            } else {
                frag = MWorldBuyWebFragment.getInstence(tab.jump_data,"");
                fragmentCache.put(i, frag);
            }
        } else {
            if (frag != null && (frag instanceof MWorldBuyUnitFragment)) {
                ((MWorldBuyUnitFragment) frag).updateArguments(i);
            } else {
                frag = MWorldBuyUnitFragment.getMBuyFragment(i);
                fragmentCache.put(i, frag);
            }
        }
        return frag;
    }

    @Override
    public int getCount() {
        return this.tabs == null ? 0 : this.tabs.size();
    }
}
