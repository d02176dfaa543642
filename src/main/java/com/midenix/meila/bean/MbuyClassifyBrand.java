/*
 * Serializable wrapper for a list of CategoryTree nodes, held in brands.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuyClassifyBrand implements Serializable{

    private static final long serialVersionUID = 1L;
    
    
    
    public List<CategoryTree> brands;
}
