/*
 * Serializable pair of a slug and display text naming a show group.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShowGroup implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String text;
}
