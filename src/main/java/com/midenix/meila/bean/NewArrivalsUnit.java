/*
 * Serializable user record with avatar, nickname, slug, type icon and short intro, all held as
 * strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NewArrivalsUnit implements Serializable {

    private static final long serialVersionUID = 1L;
    public String avatar;
    public String nickname;
    public String slug;
    public String type_icon;
    public String short_intro;

}
