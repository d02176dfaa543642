/*
 * Serializable pair of a title and one VBookListItem.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class GuideQuestion implements Serializable
{
    private static final long serialVersionUID = 8956128124736659418L;

    public String title;
    public VBookListItem vbook;
}
