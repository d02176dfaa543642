/*
 * Serializable banner: image and size, slug, title, URL, tag, jump target, a display-level label,
 * and show and click monitors in a BannerMonitor.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String img;
    public String slug; // 评测的slug标识
    public int img_width;
    public int img_height;
    public String title;
    public String url;
    public String tag;
    public String jump_label;
    public String jump_data;
    public String content_label;// 显示层级数据含义
    public BannerMonitor monitors;
}
