/*
 * Serializable wrapper for a list of KeyWords, held in hot_keywords.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MbuySearchHotWord implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<KeyWords> hot_keywords;
}
