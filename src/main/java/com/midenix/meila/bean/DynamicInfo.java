/*
 * Serializable wrapper around one list of Feed entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public List<Feed> feeds;
}
