/*
 * Serializable group that pairs a title with a list of CustomTagRecomendResult tags, and each tag
 * is compared by name alone.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class CustomTagRecomend implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public List<CustomTagRecomendResult> tags;
}
