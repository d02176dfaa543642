/*
 * Serializable vtalk block: title in two forms, a jump target, tag info, a BaseArrayList of Topic,
 * next_offset for paging, and cream and not_cream counts.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagVTalkModule implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean has_more = false;
    public String title;
    public String title_en;
    public String jump_data;
    public String jump_label;
    public TagInfoItem tag_info;
    public BaseArrayList<Topic> vtalks;
    public int next_offset;
    public int cream;
    public int not_cream;
}
