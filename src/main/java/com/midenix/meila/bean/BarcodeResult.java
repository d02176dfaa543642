/*
 * Product found by barcode scan, with hasProduct telling whether product data exists. It also
 * provides a converter that copies its product fields into a SearchResultProduct.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BarcodeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String short_name;   //短名称
    public String banner;
    public String banner_thumb;
    public String slug;
    public String createTime;
    public String location;
    public String url;
    public boolean hasProduct;// "barcode已经存在该产品数据"||"未添加该产品数据"
    public int marketPrice;
    public int price;
    public int likeNum;
    public CategoryItem brand;
    public long create_time;
    public long end_time;
    public String msg;
    public String[] effects;
    public String[] ingredients;
    public ExtendInfo ext;
    public String jump_label;
    public String jump_data;

    /**
     * banner_thumb, brand, create_time, end_time, ext and short_name are assigned straight to
     * public fields, so brand and ext are shared with the copy; the rest goes through setters.
     * url, msg, hasProduct and both jump fields are not copied.
     */
    public SearchResultProduct converToSearchResultProduct() {
        SearchResultProduct product = new SearchResultProduct();
        product.banner_thumb = banner_thumb;
        product.brand = brand;
        product.create_time = create_time;
        product.end_time = end_time;
        product.ext = ext;
        product.short_name = short_name;
        product.setBanner(banner);
        product.setCreateTime(createTime);
        product.setEffects(effects);
        product.setIngredients(ingredients);
        product.setLikeNum(likeNum);
        product.setLocation(location);
        product.setMarketPrice(marketPrice);
        product.setName(name);
        product.setPrice(price);
        product.setSlug(slug);
        return product;
    }

}
