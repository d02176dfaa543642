/*
 * Serializable holder whose only data field is a slug string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CosmeticbagSimpleItem implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String slug;
}
