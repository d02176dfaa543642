/*
 * Serializable tag description: numeric id, title, intro, image, and the jump label and data used
 * to open it.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagInfoItem implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int id;
    public String title;
    public String intro;
    public ImgItem img;
    public String jump_data;
    public String jump_label;
}
