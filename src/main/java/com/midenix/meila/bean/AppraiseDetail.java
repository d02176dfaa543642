/*
 * Full appraisal record: slug, image and size, title, summary, report and creation time, together
 * with its option items, its experts and its scored products.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class AppraiseDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String slug;
    public String img;
    public int img_width, img_height;
    public String title;
    public String summary;
    public String report;
    public long create_time;
    public List<AppraiseOption> items;

    public List<AppraiseExpert> experts;
    public List<AppraiseReportProduct> products;
}
