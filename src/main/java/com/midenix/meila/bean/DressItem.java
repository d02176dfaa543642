/*
 * Serializable item with an image and its int width and height, description and title texts, a
 * slug, jump label and data, a User, a create_date long and a linked Topic.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class DressItem implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String img;
    public int  img_width;
    public int img_height;
    public String description;
    public String title;
    public String slug;
    public String jump_label;
    public String jump_data;
    public User user;
    public long create_date;
    public Topic vtalk;
}
