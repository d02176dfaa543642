/*
 * Products and wares for a home feed entry, with their total counts, a display count and an
 * isUnfolded flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ProductsInHomeFeed implements Serializable
{
    public List<Product> products;
    public int products_count;
    public int display_count;
    public List<WareItem> wares;
    public int wares_count;
    public boolean isUnfolded;
}
