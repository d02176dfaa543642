/*
 * Serializable wrapper around one suggested key string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SuggestKey implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String key;
}
