/*
 * Serializable home feed record extending BaseDataModel. It has a type string, like and follow
 * state, and one field for each kind of module. The TYPE_ constants list string values for type,
 * and several of them equal the names of module fields below, such as show_photo, recommend_users,
 * single_tag and multi_tag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

//首页
public class FeedDataInHomepage extends BaseDataModel implements Serializable
{
    public static final String TYPE_NORMAL = "feed";
    public static final String TYPE_DATE = "date_feed";
    public static final String TYPE_BEAUTY = "show_photo";
    public static final String TYPE_RECOMMEND_USER = "recommend_users";
    public static final String TYPE_SINGEL_TAG = "single_tag";
    public static final String TYPE_MULTI_TAG = "multi_tag";
    /**
     * This value matches no field name, and ad content is held in ad_data.
     */
    public static final String TYPE_AD_TAG = "ad_position";
    private static final long serialVersionUID = 1L;
    
    public String type;
    public boolean is_like;
    public int like_count;
    public boolean can_like;
    public String label;
    public Feedfeed feed;
    public User user;
    /**
     * isPraising and isDoingAtten both start false and sit beside the snake_case fields as plain
     * in-object flags.
     */
    public boolean isPraising = false;
    public FeedShowPhotoModuel show_photo;
    public FeedUserModuel recommend_users;
    public FeedSingelTagModule single_tag;
    public FeedMultiTagModule multi_tag;
    /**
     * Starting at -1 lets a count that was never set be told apart from a real count of zero.
     */
    public int participate_count = -1;
    public long visit_count;
    public long played_count;
    public String runtime;
    public FeedExtraInHomepage extra;
    public AdInfo ad_data;
    public boolean isDoingAtten = false;
}
