/*
 * Serializable holder for a seckill block's title, its products string and an integer hidden
 * field.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Seckill implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public String products;
    public int hidden;
}
