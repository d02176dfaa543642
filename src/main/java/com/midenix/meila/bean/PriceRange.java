/*
 * Two price bounds kept as strings, both empty rather than null by default.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PriceRange implements Serializable{
    private static final long serialVersionUID = 1L;
    public String first="";
    public String second="";
}
