/*
 * Serializable holder for one ware a seller lists, with its price, sold and remaining counts,
 * creation time and images.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SellerWare implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String name;
    public int sold_count;
    public double price;
    public long create_time;
    public int left_count;
    public List<ImgItem> imgs;
}
