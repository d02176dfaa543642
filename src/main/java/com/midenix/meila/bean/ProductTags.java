/*
 * A category with id, type, title, jump target and image, holding its ProductTagItem list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签列表，按不同的分类显示
 */
public class ProductTags implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int id;
    public int type;
    public String title;
    public String jump_label; 
    public String jump_data; 
    public ImgItem classify_img;
    public ArrayList<ProductTagItem> tags;
}
