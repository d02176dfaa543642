/*
 * Holds one Topic in its vtalk field.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PublishTopicOK implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public Topic vtalk;
}
