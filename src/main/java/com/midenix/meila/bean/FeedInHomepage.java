/*
 * Serializable pair that joins a Feedfeed body with a FeedUser.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FeedInHomepage implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public Feedfeed feed;
    public FeedUser user;
}
