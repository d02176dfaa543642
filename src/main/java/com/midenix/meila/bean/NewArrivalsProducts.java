/*
 * Serializable product record: image reference and size, jump label and data, an int tag, a nested
 * NewArrivalsUnit user, name, short intro, int price and ori_price, and left_count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NewArrivalsProducts implements Serializable {

    private static final long serialVersionUID = 1L;
    public String img;
    public int img_width;
    public int img_height;
    public String jump_label;
    public String jump_data;
    public int tag;
    public NewArrivalsUnit user;
    public String name;
    public String short_intro;
    public int price;
    public int ori_price;
    public int left_count;

}
