/*
 * Serializable record of one ware as offered by a seller: official flag, selling channel, sale
 * status, prices, image, name, jump target and seller.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MerchantWareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * 官方商品还是导购
     */
    public boolean is_official;
    
    /**
     * 销售这件商品的商家 channel
     */
    public MallChannel channel;
    
    /**
     * 是否销售中
     */
    public boolean onsale_status;
    public String sold_count_text;
    public String tag;
    public String slug;
    public double org_price;
    public double ware_price;
    public String ware_img; // 图片
    public String ware_name; // 商品名
    public String jump_data;
    public String jump_label;
    public PurchaseSource purchase_source;
    /**
     * Starts at -1 rather than 0, so an instance whose count was never assigned reads -1.
     */
    public int left_count = -1;
    public String seller_name;
    public User seller; // 商品卖家
}
