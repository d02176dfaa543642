/*
 * A top-level holder whose classify list groups tags into ProductTags categories.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductTagHomeData implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public ArrayList<ProductTags> classify;
}
