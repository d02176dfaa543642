/*
 * Product detail data with public fields covering display, reviews, merchant wares and purchase
 * information, plus bean accessors for a subset of those fields. Besides the getters and setters
 * it offers a static two-decimal price formatter, a food-type check and toSearchResultProduct.
 * That method maps this detail object onto the lighter SearchResultProduct, copying the fields
 * both share and parsing the string creation time and prices into numbers. Fields with no
 * counterpart here are set to zero or null there.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable
{
    private static final long serialVersionUID = -5151302508106116740L;

    /**
     * product_type is compared with these values; isFood uses the literal that matches
     * PRODUCT_TYPE_FOOD.
     */
    public static final String PRODUCT_TYPE_COSMTIC = "cosmetic";
    public static final String PRODUCT_TYPE_FOOD = "food";
    
    public boolean is_recomand;
    public boolean can_recomand = false;
    public String banner;
    public String slug;
    public String banner_thumb;
    public String recommendNote;
    public List<ProductRecommendTalent> talents;
    public List<ProductRecommendArticle> articles;
    public List<String> realshot;
    public String name;
    public String intro;
    public String special; //商品特点
    public String location;           //使用场景
    public List<VtalkTag> effect_tags;    //适用人
    public String createTime;
    public String short_name;
    public String en_name;
    public String product_type;
    public CategoryItem brand;                   //品牌
    public Cosmetic cosmetic;                //化妆品
    public Club club;                     //俱乐部
    public CosmeticbagSimpleItem bag;
    public List<Topic> freetry_vtalks;
    public int freetry_vtalks_count;
    public List<SearchResultProduct> similar_products;
    public int similar_products_count;
    public List<Topic> instructions;
    public List<Topic> related_vtalks;
    public int related_vtalks_count;
    public boolean is_collect;             //是否收藏
    public boolean is_used = false;              //是否用过
    
    public WareInfo ware_info;
    public ExtendInfo ext;
    public List<String> effects;
    public String content;
    public boolean isLike;
    public String market_price;
    public String price;
    public int wares_count;
    public List<MerchantWareInfo> wares;
    public String jump_label;     //跳转字段
    public String jump_data;
    public String share_url;
    
    public double star;
    public String comment_text;
    public ProductComment my_comment;
    public ProductComment comment;                        //评论
    
    public String storage_condition;//储存条件：15-30
    public int display_wares_count;//在售商品总数
    public boolean wares_has_more;//在售商品是否为2个, false-不为2个， true-为2个
    public MbuyShoppingCart shopping_cart;//购物车
    public List<Banner> banners;//banner
    public List<ProductTopInfo> top_info;//产品的类型string-----例如：||化妆品 15-30
    public ProductParameter attr;
    public MbuyPurchaseInfo meigou_info;
    public MerchantInfo purchase_info;
    public List<ImgItem> imgs;
    public ProductTopEntry top_entry;
    public Statistics statistics;
    public String edible_method;
    public String up_info_img;
    public int type;
    public List<ProductComment> extra_comments;
    
    public Product(){}

    /**
     * Formats a numeric string to two decimals with String.format, so "12.5" becomes "12.50" and
     * "3.456" becomes "3.46". The default locale decides the decimal separator. Input that
     * Double.parseDouble rejects is returned unchanged, because the empty catch swallows any
     * exception; a null input throws a NullPointerException there, which is caught, and null is
     * returned. Callers must therefore not rely on the result being numeric.
     */
    public static String getFormatPrice(String price){
        
        String priceStr = price;
        try{
            double d = Double.parseDouble(priceStr);
            priceStr = String.format("%.2f", d);
        }catch(Exception e){}
        
        return priceStr;
    }
    public String getStarMsg()
    {
        return "不错";
    }
    public String getEffectString()
    {   
        return "very cool";
    }
    
    /**
     * 是否被个人喜欢
     * @return
     */
    public boolean getIsLike(){
        return isLike;
    }
    
    /***
     * 是否被个人喜欢
     * @param like
     */
    public void setIsLike(boolean like){
        isLike = like;
    }
    
    public String getShortName()
    {
        return short_name;
    }

    public void setShortName(String short_name)
    {
        this.short_name = short_name;
    }
    
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProductRecommendTalent> getTalents() {
        return talents;
    }

    public void setTalents(List<ProductRecommendTalent> talents) {
        this.talents = talents;
    }

    public List<ProductRecommendArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<ProductRecommendArticle> articles) {
        this.articles = articles;
    }

    public ProductParameter getAttr() {
        return attr;
    }

    public void setAttr(ProductParameter attr) {
        this.attr = attr;
    }

    public String getRecommendNote() {
        return recommendNote;
    }

    public void setRecommendNote(String recommendNote) {
        this.recommendNote = recommendNote;
    }

    public String getBanner_thumb() {
        return banner_thumb;
    }

    public void setBanner_thumb(String banner_thumb) {
        this.banner_thumb = banner_thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or any other product_type gives false; "cosmetic" and every other value count as not
     * food.
     */
    public boolean isFood(){
        return "food".equals(product_type);
    }
    
    public List<String> getRealshot() {
        return realshot;
    }

    public void setRealshot(List<String> realshot) {
        this.realshot = realshot;
    }

    public CategoryItem getBrand() {
        return brand;
    }
    
    public void setBrand(CategoryItem brand) {
        this.brand = brand;
    }

    public Cosmetic getCosmetic() {
        return cosmetic;
    }

    public void setCosmetic(Cosmetic cosmetic) {
        this.cosmetic = cosmetic;
    }
    
    /**
     * Builds a new SearchResultProduct from this product. brand and ext are assigned as
     * references, so both objects then point to the same brand and ext instances, and changes
     * through one are seen by the other.
     */
    public SearchResultProduct toSearchResultProduct(){
        SearchResultProduct p = new SearchResultProduct();
        p.banner = this.banner;
        p.banner_thumb = this.banner_thumb;
        p.brand = this.brand;
        // An empty or null createTime gives 0; a non-numeric string throws NumberFormatException
        // out of this method, as nothing here catches it.
        p.create_time = TextUtils.isEmpty(this.createTime) ? 0 :Long.valueOf(this.createTime);
        // Effects are copied into a new array of exactly the list's size only when the list has
        // entries; a null or empty list leaves p.effects unset.
        if(effects!=null && effects.size()>0){
            p.effects = new String[effects.size()];
            effects.toArray(p.effects);
        }
        // Fields that Product does not carry (end time, ingredients, like count, shop count) are
        // set to 0 or null explicitly.
        p.end_time = 0;
        p.ext = this.ext;
        p.ingredients = null;
        p.likeNum = 0;
        p.location = this.location;
        // Empty prices become 0, and "99.9" becomes the double 99.9; as with the creation time, a
        // non-numeric string throws NumberFormatException.
        p.marketPrice = TextUtils.isEmpty(this.market_price) ? 0 : Double.valueOf(this.market_price);
        p.name = this.name;
        p.price = TextUtils.isEmpty(this.price) ? 0 : Double.valueOf(this.price);
        p.shop_count = null;
        p.short_name = this.short_name;
        p.slug = this.slug;
        return p;
    }
}
