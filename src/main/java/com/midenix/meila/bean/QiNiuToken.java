/*
 * Wraps a single uptoken string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class QiNiuToken implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String uptoken;
}
