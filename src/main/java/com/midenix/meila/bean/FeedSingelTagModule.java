/*
 * Serializable module with module and tag titles, a Topic list, a total like count and an int tag
 * id. Unlike the other feed modules, it does not extend RefreshDataBaseModule.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedSingelTagModule implements Serializable
{
    private static final long serialVersionUID = 1L;
    
   public String module_title;
   public String tag_title;
   public List<Topic> vtalks;
   public int total_like_count;
   public int tag_id;
}
