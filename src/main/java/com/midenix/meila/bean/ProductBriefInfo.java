/*
 * A minimal product reference carrying only a short name and a slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductBriefInfo implements Serializable {

    public String short_name;
    public String slug;
}
