/*
 * Appraisal option whose type is one of the text or image values defined in TYPE_TEXT and
 * TYPE_IMG. Its parts and other_items lists hold further options, so options can form a tree of
 * any depth.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评测指标选项
 */
public class AppraiseOption implements Serializable {

    private static final long serialVersionUID = 1L;
    public static String TYPE_TEXT = "text";
    public static String TYPE_IMG = "img";
    public String title;
    public String type;
    public String img;
    public String text;
    public String slug;
    public String banner;
    public String summary;
    public String page_title;
    public int img_width, img_height;
    public int banner_width, banner_height;
    public List<AppraiseOption> parts;
    public List<AppraiseOption> other_items;
}
