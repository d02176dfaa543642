/*
 * Serializable record of one image tile: an image reference, its width and height, and a jump
 * label and data pair.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BestUnit implements Serializable {

    private static final long serialVersionUID = 1L;
    public String img;
    public int img_width;
    public int img_height;
    public String jump_label;
    public String jump_data;

}
