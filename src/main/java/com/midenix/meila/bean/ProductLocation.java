/*
 * A name and slug pair for a product location.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductLocation implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String name;
    public String slug;
}
