/*
 * Serializable section made of a title, an intro and a list of SeckillProduct items.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuySeckill implements Serializable {

    private static final long serialVersionUID = 1L;
    public String title;
    public String intro;
    public List<SeckillProduct> products;

}
