/*
 * Serializable product record shaped like NewArrivalsProducts but with a String tag and no user.
 * It also adds long start_time and end_time fields.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SeckillProduct implements Serializable {

    private static final long serialVersionUID = 1L;
    public String img;
    public int img_width;
    public int img_height;
    public String jump_label;
    public String jump_data;
    public String tag;
    public String name;
    public String short_intro;
    public int price;
    public int ori_price;
    public int left_count;
    public long start_time;
    public long end_time;

}
