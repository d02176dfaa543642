/*
 * Serializable triple of a ProductComment, a Product and a User, kept together as one entry.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class HotComment implements Serializable
{
    private static final long serialVersionUID = 1628023323569686593L;

    public ProductComment comment;    
    public Product product;    
    public User user;
}
