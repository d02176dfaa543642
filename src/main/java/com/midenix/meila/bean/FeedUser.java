/*
 * Serializable user card with image, title, icon, jump fields, a fan count, follow flags, a level,
 * an sns_status and an animation flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FeedUser implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String img;
    public String title;
    public String icon;
    public String jump_label;
    public String jump_data;
    public int fans_count;
    /**
     * Both follow flags start false, so a card with no follow data reads as not followed and not
     * followable.
     */
    public boolean is_follow = false;
    public boolean can_follow = false;
    public int level = -1;                         // 等级（-1：自己，0：凡人，1：美呀，2：美人）
    public int sns_status = 0;
    public boolean isNeedAnimation = false;
}
