/*
 * Serializable description of a show: titles, two images with their pixel sizes, rule image and
 * text, a rank rule limit, share info and tip strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShowInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String title;
    public String sub_title;
    public String img;
    public int img_width;
    public int img_height;
    public String img2;
    public int img2_width;
    public int img2_height;
    public String rule_img;
    public String rule_text;
    public int rank_rule_limit;
    public ShareItem share;
    /**
     * Starts true and stays true unless loaded data or a caller sets it false.
     */
    public boolean is_expired = true;
    public String insert_tip;
    public boolean can_insert_product = false;
    public String info_url;
    public String tip;
}
