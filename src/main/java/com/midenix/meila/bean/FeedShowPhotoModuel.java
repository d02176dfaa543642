/*
 * Serializable module extending RefreshDataBaseModule with two titles, a ShowPhoto list and a
 * total_count, and FeedDataInHomepage holds one as show_photo.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class FeedShowPhotoModuel extends RefreshDataBaseModule implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String module_title;
    public List<ShowPhoto> photos;
    public String show_title;
    public int total_count;
}
