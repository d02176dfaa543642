/*
 * Serializable tag summary: id, title, image and a vtalk_count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagItem implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int id;
    public String title;
    public ImgItem imgs;
    public int vtalk_count;
}
