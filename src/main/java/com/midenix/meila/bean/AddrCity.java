/*
 * City node in the address tree: id, name and its county list, held in the field named coutries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 市对象
 */
public class AddrCity implements Serializable {

     private static final long serialVersionUID = 1L;
     public String id;
     public String name;
     public List<AddrCounty> coutries;
     
}
