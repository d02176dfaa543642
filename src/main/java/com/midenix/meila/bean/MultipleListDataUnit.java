package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data for a multi-section page, where each field fills one section and a null field means that
 * section is absent.
 */
public class MultipleListDataUnit implements Serializable {
    
    /**
     * banner 数据源列表
     */
    public List<Banner> banners;
    /**
     * 话题数据源
     */
    public RecommendUnit vtalk;
    
    /**
     * 小商城 商品(原分类条目)
     */
    public String slug;
    
    /**
     * 小商城 顶部分类 title
     */
    public String parent_title;
    
    /**
     * 小商城 顶部 商品列表
     */
    public TopJumpItem top_entry;
    
    /**
     * 小商城 顶部商品下的子商品类别
     */
    public List<SubclassifyItem> sub_entry;
    
    /**
     * 小商城子列表
     */
    public List<SubListItem> sub_list;
    
    /**
     * 小商城中默认的banner图
     */
    public ImgItem banner_img;
    
    /**
     * 标题
     */
    public String title;
    
    /**
     * 品牌列表
     */
    public List<RecommendBrand> brands;
    
    /**
     * 热卖精选数据源
     */
    public RecommendUnit hot_features;
    
    public ShareItem share;
}
