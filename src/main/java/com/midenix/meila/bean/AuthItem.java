/*
 * Login state for one platform: open_type plus enabled and expired flags, read and written by
 * AuthList.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 用户第三方登录信息
 *
 */
public class AuthItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String open_type;
    public boolean enabled;
    public boolean expired;
}
