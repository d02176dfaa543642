/*
 * Serializable module extending RefreshDataBaseModule with a title, a TagItem list and a
 * total_count int, and FeedDataInHomepage holds one as multi_tag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedMultiTagModule extends RefreshDataBaseModule implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String module_title;
    public List<TagItem> tags;
    public int total_count;
 
}
