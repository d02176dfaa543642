/*
 * One page of a show's home screen: the show, the viewer's own photo, a paged photo list and the
 * viewer's vote count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ShowHomePageInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public ShowInfo show;
    public ShowPhoto mine;
    public List<ShowPhoto> photos;
    public boolean has_more;
    public int my_votes_count;
}
