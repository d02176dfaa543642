/*
 * Whether the viewer may see a photo's voters, plus a tip string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShowPhotoVoteUser implements Serializable{
    private static final long serialVersionUID = 1L;

    public boolean can_see;
    public String tip;
}
