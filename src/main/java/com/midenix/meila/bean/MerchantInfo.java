package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase channels for an item. The more flag is false unless the server sets it.
 */
public class MerchantInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * 购买channel列表
     */
    public List<Mall> product_urls;
    /**
     * default value: false,true 时需要显示 "更多" 按钮
     */
    public boolean has_more;
}
