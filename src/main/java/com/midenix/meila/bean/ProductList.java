/*
 * A titled product list with an id and a creation time, holding SearchResultProduct entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable{
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public long create_time;
    public List<SearchResultProduct> products;
}
