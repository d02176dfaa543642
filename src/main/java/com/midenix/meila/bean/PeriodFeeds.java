/*
 * A serializable title paired with a list of homepage feed entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class PeriodFeeds implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String title;
    public List<FeedInHomepage> feeds;
}
