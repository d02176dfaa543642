/*
 * Province node of the address tree, holding an id, a name and its AddrCity list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省/直辖市对象
 */
public class AddrProvince implements Serializable {

     private static final long serialVersionUID = 1L;
     public String id;
     public String name;
     public List<AddrCity> cities;
}
