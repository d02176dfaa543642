/*
 * Serializable holder for one page of ware search results, where has_more tells whether further
 * pages exist.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SearchWares implements Serializable{
    private static final long serialVersionUID = 1L;
    public String tid;
    public String title;
    public boolean has_more;
    public List<WareItem> wares;
}
