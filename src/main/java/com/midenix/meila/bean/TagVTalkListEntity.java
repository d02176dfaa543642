/*
 * Groups every block for one tag: head info, tag info, product, video and ware modules, two
 * TagVTalkModule entries (latest_vtalk and vtalk), a has_more flag and extra bottom content.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TagVTalkListEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    public HeadInfo head_info;
    public TagInfoItem tag_info;
    public TagProductModule product;
    public TagVTalkModule latest_vtalk;
    public TagVideoModule video;
    public TagWareModule ware;
    public TagVTalkModule vtalk;
    public boolean has_more = false;
    public FeedExtraBottom more_content;
}
