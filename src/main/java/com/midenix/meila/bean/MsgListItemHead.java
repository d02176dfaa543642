/*
 * Head of a message item whose action string is matched against the Product or VTalk constants.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MsgListItemHead implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public String target;
    public String action;

    public static final String action_jump_to_product = "Product";
    public static final String action_jump_to_vtalk = "VTalk";
}
