/*
 * Keeps list state per tab slug: the loaded data, paging offset, list selection and a has-more
 * flag, each in its own map keyed by slug. A null or empty slug, as TextUtils.isEmpty defines it,
 * goes to a separate set of default fields instead of the maps, so every getter and setter
 * branches the same way. Getters fall back to null, 0 or false when a slug has no entry. refresh
 * drops all four values for one slug, so the next read for it starts from scratch.
 */
package com.midenix.meila.mbuy;

import android.text.TextUtils;

import com.midenix.meila.bean.MBuyHome;

import java.util.HashMap;
import java.util.Map;

public class MBuyHomeCache {
    /**
     * Holds the values for the empty-slug case; the maps below hold the same four values for named
     * slugs.
     */
    private MBuyHome defaultShowData = null;
    private Map<String, MBuyHome> showDataMap = new HashMap<String, MBuyHome>();
    private int defaultOffset = 0, defaultSelection = 0;
    private Map<String, Integer> offsetMap = new HashMap<String, Integer>();
    private Map<String, Integer> selectionMap = new HashMap<String, Integer>();
    private boolean defaultHasMore = false;
    private Map<String, Boolean> hasMoreMap = new HashMap<String, Boolean>();
    /**
     * Only stored and returned here; no other method in this class reads it.
     */
    private String curTabSlug = null;
    
    public void setCurTabSlug(String tabSlug) {
        this.curTabSlug = tabSlug;
    }
    
    public String getCurTabSlug() {
        return this.curTabSlug;
    }
    
    public MBuyHome getShowData(String tabSlug) {
        MBuyHome ret = null;
        if (!TextUtils.isEmpty(tabSlug)) {
            ret = showDataMap.get(tabSlug);
        } else {
            ret = this.defaultShowData;
        }
        return ret;
    }
    
    /**
     * Returns 0 for a slug never set, so a caller starts paging from the beginning; e.g. after
     * setOffset("a", 20), getOffset("a") is 20 and getOffset("b") is 0.
     */
    public int getOffset(String tabSlug) {
        int ret = 0;
        if (!TextUtils.isEmpty(tabSlug)) {
            Integer i = offsetMap.get(tabSlug);
            if (i != null) {
                ret = i.intValue();
            }
        } else {
            ret = defaultOffset;
        }
        return ret;
    }
    
    public boolean getHasMore (String tabSlug) {
        boolean ret = false;
        if (!TextUtils.isEmpty(tabSlug)) {
            Boolean i = hasMoreMap.get(tabSlug);
            if (i != null) {
                ret = i.booleanValue();
            }
        } else {
            ret = defaultHasMore;
        }
        return ret;
    }
    
    public int getSelection(String tabSlug) {
        int ret = 0;
        if (!TextUtils.isEmpty(tabSlug)) {
            Integer i = selectionMap.get(tabSlug);
            if (i != null) {
                ret = i.intValue();
            }
        } else {
            ret = defaultSelection;
        }
        return ret;
        
    }
    
    /**
     * Takes the slug of the last module in the cached data, e.g. modules [m1, m2, m3] yields m3's
     * slug; null when nothing is cached or the module list is null or empty.
     */
    public String getModulSlug(String tabSlug) {
        String ret = null;
        MBuyHome data = getShowData(tabSlug);
        if (data != null) {
            if (data.modules != null && data.modules.size() > 0) {
                ret = data.modules.get(data.modules.size() - 1).slug;
            }
        }
        return ret;
    }
    
    public void setShowData(String tabSlug,MBuyHome showData) {
        if (!TextUtils.isEmpty(tabSlug)) {
            showDataMap.put(tabSlug,showData);
        } else {
            this.defaultShowData = showData;
        }
    }
    
    public void setHasMore(String tabSlug,boolean hasMore) {
        if (!TextUtils.isEmpty(tabSlug)) {
            hasMoreMap.put(tabSlug, hasMore);
        } else {
            this.defaultHasMore = hasMore;
        }
    }
    
    public void setOffset(String tabSlug,int offset) {
        if (!TextUtils.isEmpty(tabSlug)) {
            offsetMap.put(tabSlug, offset);
        } else {
            this.defaultOffset = offset;
        }
    }
    
    public void setSelection(String tabSlug,int selection) {
        if (!TextUtils.isEmpty(tabSlug)) {
            selectionMap.put(tabSlug, selection);
        } else {
            this.defaultSelection = selection;
        }
    }
    
    /**
     * Clears one slug's four values, or resets the defaults for an empty slug; other tabs keep
     * their state.
     */
    public void refresh(String tabSlug) {
        if (!TextUtils.isEmpty(tabSlug)) {
            showDataMap.remove(tabSlug);
            offsetMap.remove(tabSlug);
            selectionMap.remove(tabSlug);
            hasMoreMap.remove(tabSlug);
        } else {
            defaultShowData = null;
            defaultOffset = 0;
            defaultSelection = 0;
            defaultHasMore = false;
        }
    }
    

}
