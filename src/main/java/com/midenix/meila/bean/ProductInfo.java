/*
 * Details of an item offered for purchase: its SKUs, images, spec options, seller, stock and sales
 * counts, and prices. Prices are doubles at the top level but floats inside each Skus entry.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Skus> skus; 
    public List<Imgs> imgs;
    /**
     * Each string key maps to a list of strings here, while each Skus.specs maps a key to a single
     * string.
     */
    public Map<String, List<String>> specs;
    public Seller seller;
    public String deliver_time_text;
    public int left_count;
    public String name;
    public String description;
    public String slug;
    public String status;
    public String delivery_text;
    public String delivery_type;
    public String storage_type;
    public String purchase_source; //其他渠道购买描述
    public int saled_num;
    public int limit_num; //限购数量 
    
    public int total_days;
    public double org_price;
    public double price;
    
    
    /**
     * Two image URLs, img and img4, each with its own width and height.
     */
    public static class Imgs{
       public String img;
       public String img4;
       public int img_width;
       public int img_height; 
       public int img4_width;
       public int img4_height;
    }
    
    /**
     * One SKU with its own stock, sales, prices, spec values and images.
     */
    public static class Skus{
        public String display;
        public String description;
        public String slug;
        public String type;
        public int saled_num;
        public int left_count;
        public float org_price;
        public float price;
        public Map<String, String> specs;
        public List<Imgs> imgs;
    }
    
    /**
     * Seller information, holding only a name.
     */
    public static class Seller{       
        public String name;  //卖家名字
    }
}
