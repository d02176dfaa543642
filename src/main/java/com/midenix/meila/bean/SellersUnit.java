/*
 * Serializable seller record holding avatar, nickname, type icon, slug, a jump label and data
 * pair, and intro, all as strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SellersUnit implements Serializable {

    private static final long serialVersionUID = 1L;
    public String avatar;
    public String nickname;
    public String type_icon;
    public String slug;
    public String jump_label;
    public String jump_data;
    public String intro;

}
