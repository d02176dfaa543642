/*
 * An item of Product.top_info: a title, a description, a "no" string and a jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductTopInfo implements Serializable{
    
    public String jump_label;
    public String jump_data;
    public String top_title;
    public String no;
    public String top_desc;
}
