/*
 * Serializable feed body with an image and its size, a title, a create time, jump fields, two
 * ProductsInHomeFeed groups (products and wares), a VtalkTag list, a new_status, an ImgItem image,
 * and summary, tag and tip texts.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Feedfeed implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String img;
    public int img_width;
    public int img_height;
    public String title;
    public long create_time;
    public String jump_label;
    public String jump_data;
    public ProductsInHomeFeed products;
    public ProductsInHomeFeed wares;
    public List<VtalkTag> vtalk_tags;
    public int new_status;
   public ImgItem img_v4;
   public String summary;
   public String tag;
   public String tip;
}
