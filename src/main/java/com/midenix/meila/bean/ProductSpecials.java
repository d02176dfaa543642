package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * "special":[    //商品特点
{"type": 1, "content": "易皱耐磨"},
{"type": 2, "content": "耐脏慎水洗"}
],

 *
 */
public class ProductSpecials implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * type is stored as an int, matching the numeric values in the sample above.
     */
    public int type;
    public String content;
}
