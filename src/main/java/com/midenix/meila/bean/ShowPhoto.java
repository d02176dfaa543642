/*
 * Serializable record of one photo entered in a show. It carries image sizes, score, rank, author,
 * linked product, city and vote state, and isMine tells whether the author is the local user.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ShowPhoto extends BaseDataModel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public String slug;
    public String img;
    public int img_width;
    public int img_height;
    public String img2;
    public int img2_width;
    public int img2_height;
    public String score;
    public int rank;
    public String rank_tip;
    public String title;
    public User user;
    public ImgItem imgs;
    public int score_count;
    public long update_time;
    public int my_votes_count;
    public ProductBriefInfo product;
    public String intro;
    public boolean voted;
    public ShowPhotoVoteUser see_vote_users;
    public String city;
    public ShowGroup show;
    public boolean is_share_weixin;
    
    /**
     * Returns false when user is null; otherwise User.isLocalUser decides from the author's slug.
     */
    public boolean isMine(){
        return user != null && User.isLocalUser(user.slug);
    }
}
