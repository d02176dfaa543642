/*
 * Keeps three in-memory search histories (general, global-purchase and makeup), each loaded on
 * first use from its own PrefUtil key as a JSON array of KeyWords. The private methods use the
 * type codes 110, 111 and 112 to pick the general, global-purchase and makeup history. Adding a
 * keyword only changes the in-memory list: it moves the keyword to the front and keeps at most 15
 * entries. A separate save call writes that list back as JSON, and the clear calls empty both the
 * list and the stored key.
 */
package com.midenix.meila.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.bean.KeyWords;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtil {
    /**
     * Like the other two lists, null until the first load attempt.
     */
    private static List<KeyWords> searchHistory;
    /**
     * 本地保存的搜索化妆品的历史词记录对象
     */
    private static List<KeyWords> makeupSearchHistory;
    /**
     * 本地保存的全球购的历史词记录对象
     */
    public static List<KeyWords> buySearchHistory;

    public static List<KeyWords> getLocalMakeupSearchHistory() {

        // Loads only once; later calls return the same list object, so callers and addKeyword
        // share and mutate it.
        if (makeupSearchHistory == null) {
            try {
                String json = PrefUtil.load("search makeup history");
                if (!TextUtils.isEmpty(json)) {
                    // A parse result of null is replaced below by an empty list; a thrown
                    // exception leaves the field null.
                    makeupSearchHistory = JSON.parseArray(json, KeyWords.class);
                    if (makeupSearchHistory != null) {
                        return makeupSearchHistory;
                    }else {
                        makeupSearchHistory = new ArrayList<KeyWords>();
                    }
                } else {
                    makeupSearchHistory = new ArrayList<KeyWords>();
                }
            } catch (Exception e) {
                LogUtil.e("SearchHistoryUtil", e);
            }
        }
        return makeupSearchHistory;
    }

    public static List<KeyWords> getLocalBuySearchHistory() {

        // Same lazy load as the makeup history, under its own key.
        if (buySearchHistory == null) {
            try {
                String json = PrefUtil.load("search buy history");
                if (!TextUtils.isEmpty(json)) {
                    buySearchHistory = JSON.parseArray(json, KeyWords.class);
                    if (buySearchHistory != null) {
                        return buySearchHistory;
                    } else {
                        buySearchHistory = new ArrayList<KeyWords>();
                    }
                } else {
                    buySearchHistory = new ArrayList<KeyWords>();
                }
            } catch (Exception e) {
                LogUtil.e("SearchHistoryUtil", e);
            }
        }
        return buySearchHistory;
    }

    public static List<KeyWords> getLocalSearchHistory() {

        // Same lazy load for the general history.
        if (searchHistory == null) {
            try {
                String json = PrefUtil.load("search history");
                if (!TextUtils.isEmpty(json)) {
                    searchHistory = JSON.parseArray(json, KeyWords.class);
                    if (searchHistory != null) {
                        return searchHistory;
                    } else {
                        searchHistory = new ArrayList<KeyWords>();
                    }
                } else {
                    searchHistory = new ArrayList<KeyWords>();
                }
            } catch (Exception e) {
                LogUtil.e("SearchHistoryUtil", e);
            }
        }

        return searchHistory;
    }

    public static void save() {
        saveHistory(110);
    }

    public static void saveBuyKeyWords() {

        saveHistory(111);
    }

    public static void saveMakeupKeyWords() {
        saveHistory(112);
    }

    // 保存history记录
    private static boolean saveHistory(int type) {
        try {
            // Serialises whatever the static field holds now; an unknown type saves nothing but
            // still returns true.
            switch (type) {
                case 110:
                    String json = JSON.toJSONString(searchHistory);
                    if (!TextUtils.isEmpty(json)) {
                        // An empty JSON string leaves the stored value untouched.
                        PrefUtil.save("search history", json);
                    }
                    break;
                case 111:
                    String buyjson = JSON.toJSONString(buySearchHistory);
                    if (!TextUtils.isEmpty(buyjson)) {
                        PrefUtil.save("search buy history", buyjson);
                    }
                    break;
                case 112:
                    String makeupjson = JSON.toJSONString(makeupSearchHistory);
                    if (!TextUtils.isEmpty(makeupjson)) {
                        PrefUtil.save("search makeup history", makeupjson);
                    }
                    break;

            }

            return true;
        } catch (Exception e) {
            LogUtil.e("SearchHistoryUtil", e);
        }
        return false;
    }

    public static void clearHistory() {
        clearHistoryByType(110);
    }

    public static void clearMBuyHistory() {
        clearHistoryByType(111);
    }

    public static void clearMakeupHistory() {
        clearHistoryByType(112);
    }

    private static boolean clearHistoryByType(int type) {
        try {
            switch (type) {
                // The stored key is cleared only if the list has been loaded; a history never
                // loaded in this process stays in preferences.
                case 110:
                    if (searchHistory != null) {
                        searchHistory.clear();
                        PrefUtil.clear("search history");
                    }
                    break;
                case 111:
                    if (buySearchHistory != null) {
                        buySearchHistory.clear();
                        PrefUtil.clear("search buy history");
                    }
                    break;
                case 112:
                    if (makeupSearchHistory != null) {
                        makeupSearchHistory.clear();
                        PrefUtil.clear("search makeup history");
                    }
                    break;

            }

            return true;
        } catch (Exception e) {
            LogUtil.e("SearchHistoryUtil", e);
        }
        return false;
    }

    public static void addHistoryKeyword(String keyword) {
        addKeyword(keyword, 110);
    }

    public static void addBuyHistoryKeyword(String keyword) {
        addKeyword(keyword, 111);
    }

    public static void addMakeupHistoryKeyword(String keyword) {
        addKeyword(keyword, 112);
    }

    private static void addKeyword(String objkeyword, int type) {

        // Only an unknown type keeps this empty list, and a keyword added to it is never stored.
        List<KeyWords> keywords = new ArrayList<KeyWords>();

        switch (type) {
            case 110:
                keywords = getLocalSearchHistory();
                break;
            case 111:
                keywords = getLocalBuySearchHistory();
                break;
            case 112:
                keywords = getLocalMakeupSearchHistory();
                break;

        }

        // Dropping existing copies first means a repeated keyword moves to the front instead of
        // appearing twice.
        removeKeyword(objkeyword, keywords);

        KeyWords kw = new KeyWords();
        kw.setName(objkeyword);

        // 最多保留15条历史词
        if (keywords != null) {
            // Cap of 15: a full list drops its last, oldest entry before inserting at index 0.
            // Re-adding a keyword already in a full list frees a slot above, so nothing else is
            // dropped.
            if (keywords.size() >= 15) {
                keywords.remove(keywords.size() - 1);
                keywords.add(0, kw);
            } else {
                keywords.add(0, kw);
            }

        }
    }

    /**
     * 删除词条
     */
    private static void removeKeyword(String objkeyword, List<KeyWords> keywords) {
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        // Walks backward so that removing an index does not shift entries not yet checked.
        for (int i = keywords.size() - 1; i >= 0; i--) {
            if (keywords != null && i >= 0) {
                // Entries with a null or empty name are kept.
                if (keywords.get(i) != null && !TextUtils.isEmpty(keywords.get(i).getName())) {
                    // Case-insensitive, so "Lipstick" removes "lipstick"; a null keyword matches
                    // nothing.
                    if (keywords.get(i).getName().equalsIgnoreCase(objkeyword)) {
                        keywords.remove(i);
                    }
                }
            }
        }
    }
}
