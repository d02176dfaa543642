/*
 * Picks a random pull-to-refresh tip, weighted by each entry's weight, from two separate pools: a
 * normal pool and a global-purchase pool. setData and setWorldBuyTipData turn a tip list into
 * running weight totals and store each tip's content in an LruCache keyed by its total.
 * calculateRandomTips and calculateRandomMbuyTips draw a number, find the first total that is not
 * below it, and store that tip in a field. The getters return that stored tip. When the normal
 * pool has nothing, the getters fall back to one of ten string resources loaded when the single
 * instance is built.
 */
package com.midenix.meila.util;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.RefreshTipsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//刷新提示随机词汇
public class AppCacheManager {
    final String tag ="RefreshTipsMemCache";
    
    /**
     * Single shared instance, created on the first getCache call.
     */
    private static AppCacheManager instance = null;

    /**
     * Total of all weights of the last list passed to setData; the upper bound of the random draw.
     */
    private int weightSum = 0;
    private int worldWeightSum = 0;
    /**
     * Running totals in list order; each total is also the key of its tip's content in memCache.
     */
    private ArrayList<Integer> cumulativeWeights = new ArrayList<Integer>();//刷新提示累积权重
    private ArrayList<Integer> worldCumulativeWeights = new ArrayList<Integer>();//全球购刷新提示累积权重
    private ArrayList<String> defaultTips = new ArrayList<String>();//默认刷新提示
    private ArrayList<String> pendingTips = new ArrayList<String>();

    /**
     * The tip picked by the last draw; getNormalTips returns it unchanged until the next
     * calculateRandomTips.
     */
    private String normalTips;
    private String mbuyTips;
    /**
     * When false, calculateRandomTips first tries to reload the list saved in PrefUtil.
     */
    private boolean dataLoaded = false;
    private boolean worldDataLoaded = false;
    
    private LruCache<Integer, String> memCache = null;//内容池,刷新提示内容
    public static AppCacheManager getCache(){
        // Created lazily on the first call.
        if(instance ==null){
            instance = new AppCacheManager();
        }
        return instance;
    }
    private LruCache<Integer, String> worldMemCache = null;//全球购内容池,刷新提示内容
    
    private void initMemCache(int length){
        // The capacity equals the list size, so every entry of one list fits without eviction.
        memCache= new LruCache<Integer, String>(length);
    }

    private AppCacheManager(){
        loadDefaultTips();
    }

    private void loadDefaultTips() {
        try {
            LogUtil.d(tag, "setDefaultTips");
            // Clearing first means a second call cannot leave duplicate defaults.
            defaultTips.clear();
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips1));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips2));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips3));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips4));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips5));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips6));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips7));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips8));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips9));
            defaultTips.add(MeilaApplication.instance.getResources().getString(R.string.default_refresh_tips10));
        } catch (Exception e) {
            LogUtil.e(tag, "setDefaultTips error : " + e);
        }
    }

    /** 存储刷新提示 */
    public void setData(ArrayList<RefreshTipsEntity> tipsList) {
        if (tipsList != null && tipsList.size() > 0) {
            // The new cache comes first, then clearCache resets weightSum and the totals; without
            // that reset, sums from an earlier list would carry into this one.
            initMemCache(tipsList.size());           
            clearCache();
            for (RefreshTipsEntity entity : tipsList) {
                weightSum += entity.weight;
                // Example: weights 3, 5, 2 give totals 3, 8, 10, and weightSum becomes 10.
                cumulativeWeights.add(weightSum);
                // A zero-weight entry repeats the previous total, so its content replaces that
                // entry's content under the same key.
                addToMemoryCache(weightSum, entity.content);
            }
            dataLoaded = true;
        } else {
            // Null or empty input keeps the earlier totals and cache; it only marks the pool as
            // not loaded.
            dataLoaded = false;
        }

    }

    /** 全球购 刷新提示随机词汇 存储 */
    public void setWorldBuyTipData(ArrayList<RefreshTipsEntity> tipsList) {
        if (tipsList != null && tipsList.size() > 0) {
            initWorldMemCache(tipsList.size());
            clearWorldTipCache();
            for (RefreshTipsEntity entity : tipsList) {
                worldWeightSum += entity.weight;
                worldCumulativeWeights.add(worldWeightSum);
                addToWorldMemoryCache(worldWeightSum, entity.content);
            }
            worldDataLoaded = true;
        } else {
            worldDataLoaded = false;
        }
    }

    private String getDefaultRandomTip() {
        String result = null;
        try {
            Random rand = new Random();
            int randomNumber = rand.nextInt();
            // Gives an index from 0 to size-1; an empty list divides by zero, which is caught and
            // yields null.
            int index = Math.abs(randomNumber) % defaultTips.size();
            result = defaultTips.get(index);
        } catch (Exception e) {
            LogUtil.e(tag, "getDefaultRandomTips error " + e);
        }
        return result;
    }

    public String getRandomTips() {
        return getRandomTips(0);
    }

    /** 返回 指定类型的随机刷新提示 若 type ＝ 1 为返回全球购刷新提示*/
    public String getRandomTips(int type) {
        String result = null;
        // Only type 1 asks for a global-purchase tip; any other type goes straight to the normal
        // tip.
        if (1 == type) {
            result = getMbuyTips();
        }
        // An unset or empty global-purchase tip falls back to the normal tip.
        return TextUtils.isEmpty(result)? getNormalTips() : result;
    }

    /** 返回 普通刷新提示*/
    public String getNormalTips() {
        if(TextUtils.isEmpty(normalTips)){
            // Lazy fallback to a default when no weighted tip has been drawn or the draw yielded
            // null.
            normalTips = getDefaultRandomTip();
        }
            
        return normalTips;
    }

    /** 返回 全球购刷新提示*/
    public String getMbuyTips() {
        return mbuyTips;       
    }

    /** 随机取一个刷新提示 */
    public void calculateRandomTips() {
        String randomTips = null;

        try {
            if(!dataLoaded){
                List<RefreshTipsEntity> list = JSON.parseArray(
                        PrefUtil.load("save refresh tips"), RefreshTipsEntity.class);
                if (list != null && list.size() > 0) {
                    ArrayList<RefreshTipsEntity> tipsList = new ArrayList<RefreshTipsEntity>();
                    tipsList.addAll(list);
                    setData(tipsList);
                }else{                 
                    // With nothing saved, a default tip is used and the weighted draw is skipped.
                    normalTips = getDefaultRandomTip();
                    return;
                }
            }

            Random rand = new Random();
            int randomNumber = rand.nextInt();
            // v lies in 0..weightSum inclusive; with totals 3, 8, 10, v 0–3 picks the first tip,
            // 4–8 the second and 9–10 the third.
            int v = Math.abs(randomNumber) % (weightSum + 1);
            LogUtil.d(tag, "getRandomTips randomNumber = " + v);
            int key = 0;
            // Scans in ascending order and stops at the first total that is not below v.
            for (int i = 0; i < cumulativeWeights.size(); i++) {
                if (v <= cumulativeWeights.get(i)) {
                    key = cumulativeWeights.get(i);
                    break;
                }
            }
            randomTips = getFromMemoryCache(key);
            
        } catch (Exception e) {
        }
        // Any exception leaves null here, so the next getNormalTips call substitutes a default
        // tip.
        normalTips = randomTips;
    }
    
    private void initWorldMemCache(int length){
        worldMemCache = new LruCache<Integer, String>(length);
    }     

    /** 随机取一个全球购刷新提示 */
    public void calculateRandomMbuyTips() {
        String randomTips = null;

        try {
            // Unlike the normal pool, there is no default here when nothing is saved; the draw
            // then finds no total and keeps key 0.
            if(!worldDataLoaded){
                List<RefreshTipsEntity> list = JSON.parseArray(
                        PrefUtil.load("save world buy refresh tips"), RefreshTipsEntity.class);
                if (list != null && list.size() > 0) {
                    ArrayList<RefreshTipsEntity> tipsList = new ArrayList<RefreshTipsEntity>();
                    tipsList.addAll(list);
                    setWorldBuyTipData(tipsList);
                }
            }

            Random rand = new Random();
            int randomNumber = rand.nextInt();
            int v = Math.abs(randomNumber) % (worldWeightSum + 1);
            int key = 0;
            for (int i = 0; i < worldCumulativeWeights.size(); i++) {
                if (v <= worldCumulativeWeights.get(i)) {
                    key = worldCumulativeWeights.get(i);
                    break;
                }
            }
            randomTips = getFromWorldMemoryCache(key);
            
        } catch (Exception e) {

        }
        // A null result makes getRandomTips(1) return the normal tip instead.
        mbuyTips = randomTips;
    }
    
    public String getFromWorldMemoryCache(Integer key) {
        String value = null;
        try {
            // worldMemCache is null until setWorldBuyTipData has run; the resulting exception is
            // caught and null is returned.
            value = worldMemCache.get(key);
        } catch (Exception e) {
        }
        return value;
    }
    
    public void addToWorldMemoryCache(Integer key, String value){
        try{
            worldMemCache.put(key, value);
        }catch(Throwable e){
            LogUtil.e(tag, e);
        }
    }
    
    public void clearWorldTipCache(){
        if(worldMemCache != null && worldMemCache.size() > 0){
            worldMemCache.evictAll();
        }  
        // Resets the running total so the next list starts its sums at zero.
        worldWeightSum = 0;

        if (worldCumulativeWeights != null && worldCumulativeWeights.size() > 0) {
            worldCumulativeWeights.clear();
        }
    }

    /** 按累积权重从内容池取刷新提示 */
    public String getFromMemoryCache(Integer key) {
        String value = null;
        try {
            value = memCache.get(key);
        } catch (Exception e) {
            LogUtil.e(tag, "getFromMemoryCache error : " + e);
        }
        return value;
    }

    public void addToMemoryCache(Integer key, String value) {
        try {
            memCache.put(key, value);
        } catch (Throwable e) {
            LogUtil.e(tag, e);
        }
    }

    /** 清理刷新提示缓存 */
    public void clearCache() {
        // Empties the cache and resets the totals, but keeps the cache object.
        if (memCache != null && memCache.size() > 0) {
            LogUtil.d(tag, "strCache.evictAll()");
            memCache.evictAll();
        }
        weightSum = 0;
        if (cumulativeWeights != null && cumulativeWeights.size() > 0) {
            cumulativeWeights.clear();
        }
    }
}
