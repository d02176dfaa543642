/*
 * Holds two slugs, meigou_user_slug and feedback_user_slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class QAUser implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 美购客户uid
     */
    public String meigou_user_slug;
    
    
    /**
     * 反馈客户uid
     */
    public String feedback_user_slug;
}
