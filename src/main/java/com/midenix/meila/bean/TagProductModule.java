/*
 * Serializable product block: title, jump target, has_more defaulting to false, a product list and
 * a more_tip string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TagProductModule implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public String jump_data;
    public String jump_label;
    public boolean has_more = false;
    public List<Product> products;
    public String more_tip;
}
