/*
 * Another user's show page content, grouped as lists of nail and hair posts, photos, products,
 * channels, trials, wares and videos, plus a few counts. isNull reports whether there is nothing
 * to show.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class OtherUserShow implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 美甲相关数据
     */
    public List<MassVtalk> nailphotos;

    /**
     * 美发
     */
    public List<MassVtalk> hairphotos;

    /**
     * 其他美容秀
     */
    public List<ShowPhoto> showphotos;
    /**
     * 推荐产品
     */
    public List<SearchResultProduct> products;
    /**
     * 热门商品
     */
    public List<SearchResultProduct> hot_products;
    /**
     * 推荐商品
     */
    public List<SearchResultProduct> recommend_products;
    /**
     * 化妆品话题切片
     */
    public List<ClubChannel> top_channels;
    /**
     * 已试用列表
     */
    public List<Trial> tries;
    /**
     * 商品列表
     */
    public List<WareItem> wares;

    /**
     * videos_count is stored separately from videos and is not derived from that list's size here.
     */
    public List<VideoItem> videos;
    public int videos_count;
    /**
     * 其他美容秀数量
     */
    public int showphotos_count;
    public int wares_count;

    /**
     * True only when all ten lists are null or empty; the count fields are not consulted, so
     * videos_count of 3 with videos null still returns true.
     */
    public boolean isNull() {
        return (nailphotos == null || nailphotos.size() <= 0)
                && (hairphotos == null || hairphotos.size() <= 0)
                && (showphotos == null || showphotos.size() <= 0)
                && (wares == null || wares.size() <= 0)
                && (hot_products == null || hot_products.size() <= 0)
                && (products == null || products.size() <= 0)
                && (recommend_products == null || recommend_products.size() <= 0)
                && (top_channels == null || top_channels.size() <= 0)
                && (tries == null || tries.size() <= 0)
                && (videos == null || videos.size() <= 0);
    }
}
