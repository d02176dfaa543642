/*
 * Referenced by Product.top_entry: a title, an image, and jump_label with jump_data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductTopEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public ImgItem img;
    public String jump_label; 
    public String jump_data; 
}
