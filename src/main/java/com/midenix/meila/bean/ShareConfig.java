/*
 * Serializable holder of share settings: whether sharing is allowed, a redirect, a local-share
 * flag, and title, image and comment text.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShareConfig implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean can_share;
    public String share_redirect;
    public boolean is_local_share;
    public String share_title;
    public String share_img;
    public String share_comment;
}
