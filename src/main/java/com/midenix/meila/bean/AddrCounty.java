/*
 * Leaf of the address tree: a county or district with an id and a name.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 县区对象
 */
public class AddrCounty implements Serializable {

     private static final long serialVersionUID = 1L;
     public String id;
     public String name;
     
}
