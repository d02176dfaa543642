/*
 * Serializable record of a follow state and its jump target, kept in private fields.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/** 添加用户关注 */
public class AddFavor implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean is_follow;
    private String jump_label;
    private String jump_data;
}
