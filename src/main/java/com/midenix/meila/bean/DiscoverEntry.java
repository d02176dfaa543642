/*
 * Serializable card with an image, title, summary, jump label and data, and the image's width and
 * height as ints.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class DiscoverEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String img;
    public String title;
    public String summary;
    public String jump_label;
    public String jump_data;
    public int img_height;
    public int img_width;
}
