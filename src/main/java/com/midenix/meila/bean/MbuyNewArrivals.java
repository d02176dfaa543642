/*
 * Serializable section with a title, an intro, a jump label and data pair, an int has_more field
 * and a list of NewArrivalsProducts.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuyNewArrivals implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String intro;
    public String jump_label;
    public String jump_data;
    public int has_more;
    public List<NewArrivalsProducts> products;

}
