/*
 * Pairs one show with one of its photos.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShowItem implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public ShowInfo show;
    public ShowPhoto photo;
}
