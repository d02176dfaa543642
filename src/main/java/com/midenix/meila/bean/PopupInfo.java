/*
 * Text and jump target for a popup: a title, a button value, an intro and a jump_label with its
 * jump_data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PopupInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     *     "title":"订单编号", 
    "button":"是否隐藏", 
    "intro":"提示信息", 
    "jump_label":"跳转行为", 
    "jump_data":"用于跳转"
     */
    public String title;
    public String button;
    public String intro;
    public String jump_label;
    public String jump_data;
}
