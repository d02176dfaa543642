/*
 * Serializable model of one topic comment, with its author, media, linked products, brands,
 * replies and mentioned users. Pinned state has no field of its own here: zhiding writes it into
 * rank, and isZhiding reads rank back against Huati.RANK_JINGHUA. Neither method touches is_top.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题评论
 */
public class HuatiPinglun extends BaseDataModel implements Serializable {

    private static final long serialVersionUID = -868947620928895034L;
    public boolean isLocalPinglun = false;
    public String slug;
    public String content;
    public long update_time;
    public long create_time;
    public User user;
    public List<ImgItem> imgs;
    public String imgPath;
    public String imgHostUrl;
    public int rank;
    public int like_count;
    public int reply_count;
    public boolean has_more_replies;
    public boolean is_like;// 当前用户是否喜欢过
    public boolean is_top;
    public List<SearchResultProduct> products;

    public List<Brand> brands;
    public List<HuatiPinglunHuifu> replies;
    public List<VideoListItem> videos;
    public List<SearchResultProduct> products2;
    public List<Huati> vtalks;
    public List<VBookListItem> vbooks;

    public List<User> at_users;
    public WareItem ware;
    public int floor;

    public boolean isZhiding()
    {
        return rank == Huati.RANK_JINGHUA;
    }

    public void zhiding(boolean is_zhiding)
    {
        // Unpinning sets rank to 0 whatever it held, so a comment at rank 5 also drops to 0.
        rank = is_zhiding ? Huati.RANK_JINGHUA : 0;
    }
}
