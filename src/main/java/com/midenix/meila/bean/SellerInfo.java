/*
 * Serializable holder describing a seller: slug, name, intro, the linked User and an income URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SellerInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String name;
    public String intro;
    public User user;
    public String income_url;
}
