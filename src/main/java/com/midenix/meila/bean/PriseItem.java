/*
 * One entry of a PriseList: order status, creation time, product title and jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PriseItem implements Serializable {
    
   public String order_status;
   public long create_time;
   public String product_title;
   public String jump_label;
   public String jump_data;
}
