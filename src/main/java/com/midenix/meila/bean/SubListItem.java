/*
 * Serializable product sub-list with title, description, has_more paging flag, jump target, slug
 * and top_count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SubListItem implements Serializable
{
    public String title;
    public String des;
    public boolean has_more;
    public String jump_data;
    public String jump_label;
    public String slug;
    public List<Product> products;
    public int top_count;
}
