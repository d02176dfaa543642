/*
 * Serializable entry with a foreground image and a background image, each with its own int width
 * and height, plus a title, a description, a jump label and jump data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Entry implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String img;
    public String bg_img;
    public String title;
    public String desc;
    public int bg_img_width;
    public int bg_img_height;
    public int img_width;
    public int img_height;
    public String jump_label;
    public String jump_data;
}
