/*
 * Serializable video block with title, more_tip, jump target, has_more flag, tag info, a
 * VideoListItem list and next_offset for continuing the list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TagVideoModule implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public String more_tip;
    public String jump_data;
    public String jump_label;
    public boolean has_more = false;
    public TagInfoItem tag_info;
    public List<VideoListItem> videos;
    public int next_offset;
}
