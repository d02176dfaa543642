/*
 * A like count for an item and whether it is liked.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Praise implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int like_count;
    public boolean is_like;
}
