/*
 * Serializable top entry: title, image, and the jump label and data it opens.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TopJumpItem implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public ImgItem img;
    public String jump_label;
    public String jump_data;
}
