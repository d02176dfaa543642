/*
 * Serializable tag attached to an image: id, type, direction, product slug, title, float xscale
 * and yscale, and a separate long mId.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagResource implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int id;
    public int type;
    public int direction;
    public String product_slug;
    public String title;
    
    public float xscale;
    public float yscale;
    
    public long mId;
}
