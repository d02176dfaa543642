/*
 * Serializable expert entry for an appraisal, with image and size, title, summary, intro and a
 * jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AppraiseExpert implements Serializable {
    private static final long serialVersionUID = 1L;
    public String slug;
    public String img;
    public int img_width, img_height;
    public String title;
    public String summary;
    public String jump_label;
    public String jump_data;
    public String intro;
}
