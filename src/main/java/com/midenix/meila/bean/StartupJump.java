/*
 * Serializable startup jump: a title, a jump label and jump data, and an integer ad_time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class StartupJump implements Serializable{
    private static final long serialVersionUID = 1L;

    public String title;
    public String jump_data;
    public String jump_label;
    public int ad_time;
}
