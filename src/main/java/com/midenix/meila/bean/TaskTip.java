/*
 * Serializable task tip: a description plus the jump label and data it leads to.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TaskTip implements Serializable{
    
    public String desc;
    public String jump_label;
    public String jump_data;
}
