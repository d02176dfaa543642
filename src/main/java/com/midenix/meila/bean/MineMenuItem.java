/*
 * One menu entry: icon image, title, description, jump label and target, plus a flag marking new
 * entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MineMenuItem implements Serializable {
    public ImgItem icon;

    public String title;

    public String desc;

    public String jump_label;

    /**
     * 跳转链接的地址
     */
    public String jump_data;
    /**
     * 是否是新栏目
     */
    public boolean is_new;
}
