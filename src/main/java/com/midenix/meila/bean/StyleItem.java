/*
 * Serializable style entry with title, jump label and data, a main image and image list, an icon
 * with its pixel size, and a slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class StyleItem implements Serializable
{
    private static final long serialVersionUID = 6606900021082304410L;
    public String title;
    public String jump_label;
    public String jump_data;
    public String label;
    public String img;
    public List<ImgItem> imgs;
    public String icon;
    public int icon_width;
    public int icon_height;
    public String slug;
}
