/*
 * Root of the address tree: an id, a name and the AddrProvince list beneath it.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市列表对象
 */
public class AddrRoot implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String id;
    public List<AddrProvince> provinces;
}
