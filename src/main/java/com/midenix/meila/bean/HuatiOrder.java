/*
 * Serializable id and name pair, and initOrderList builds a new list of five such pairs in a fixed
 * order.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuatiOrder implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    
    public static List<HuatiOrder> initOrderList()
    {
        List<HuatiOrder> list = new ArrayList<HuatiOrder>();
        HuatiOrder item = new HuatiOrder();
        // The first entry's id is the empty string, while the later entries use best, new, hot and
        // verified.
        item.id = "";
        item.name = "全部话题";
        list.add(item);

        // item is reassigned to a new object before each add, so every element is a distinct
        // instance. Reusing one object would make all five entries the same final item.
        item = new HuatiOrder();
        item.id = "best";
        item.name = "精华话题";
        list.add(item);
        
        item = new HuatiOrder();
        item.id = "new";
        item.name = "最新话题";
        list.add(item);
        
        item = new HuatiOrder();
        item.id = "hot";
        item.name = "最热话题";
        list.add(item);
        
        
        item = new HuatiOrder();
        item.id = "verified";
        item.name = "认证用户";
        list.add(item);
        
        // A fresh ArrayList is built on every call, so changing one returned list does not affect
        // later calls.
        return list;
    }
}
