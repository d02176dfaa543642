/*
 * Purchase details: channel, mall title, image and link, plus the product title, image, URL and
 * price, and an uploadSlug.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Purchase implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public String channel;
    public String mall_title;
    public String mall_img;
    public String mall_url;
    
    public String product_title;
    public String product_img;
    public String url;
    public double price;
    
    public String uploadSlug;
    
   
    
    /**
     * Joins channel and mall_title with a space and skips empty parts. Only mall_title "Shop"
     * gives " Shop" with a leading space, and both empty give an empty string, never null.
     */
    public String getBuyAddr(){
        String str="";
        if(!TextUtils.isEmpty(channel)){
            str+=channel;
        }
        
        if(!TextUtils.isEmpty(mall_title)){
            str+=" "+mall_title;
        }
        
        return str;
    }
}
