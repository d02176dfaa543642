/*
 * Serializable classification list page with a title, wares, a has_more flag, a count title and a
 * navtree of brands.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MbuyClassifyListHomeData implements Serializable{

    private static final long serialVersionUID = 1L;
    
    
    public String title;
    public ArrayList<WareItem> wares;
    public boolean has_more;
    
    
    public String count_title; //有多少件商品了
    
    public MbuyClassifyBrand navtree; //分类或者品牌的 第一屏
}
