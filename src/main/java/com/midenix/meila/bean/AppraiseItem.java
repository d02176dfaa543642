/*
 * Compact appraisal list entry: slug, image and size, title and creation time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class AppraiseItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String slug;
    public String img;
    public int img_width, img_height;
    public String title;
    public long create_time;
}
