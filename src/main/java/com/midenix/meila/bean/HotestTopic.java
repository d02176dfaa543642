/*
 * Serializable topic list payload with a title, a Topic list, a HeadInfo header and a has_more
 * flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class HotestTopic implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String title;
    public List<Topic> vtalks;
    public HeadInfo head_info;
    public boolean has_more;
}
