/*
 * An icon and a title for one purchase source entry.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * Product["purchase_source"] /  Product["other_purchase_source"]
 *
 */
public class PurchaseSource  implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String icon;     //图标
    public String title;    //标题
}
