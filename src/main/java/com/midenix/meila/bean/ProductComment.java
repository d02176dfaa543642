/*
 * A product comment with star rating and label, author, linked product, images, rank and verify
 * state, built on BaseDataModel.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ProductComment extends BaseDataModel implements Serializable {

    private static final long serialVersionUID = 1628023323569686593L;

    /**
     * Defaults to false; not set by anything in this class.
     */
    public boolean meila_isShowAll=false;

    public static final int VERIFY_PASS = 1;
    public static final int VERIFY_NOT_PASS= 9;    //未通过((不过审核的评论不会显示在app客户端，只会显示在pc客户端，并且置顶)
    /**
     * Shares the value 9 with VERIFY_NOT_PASS but is meant to be compared with rank, not verify.
     */
    public static final int RANK_COOL_COMMENT=9; //最赞的评论
    public String slug;
    public String content;

    public double star;
    public String star_text;
    public long create_time;
    public long update_time;
    public User user;
    public Product product;
    public List<CommentImage> imgs;
    public int rank;//排名
    public int verify;//1为通过，9为不通过(不过审核的评论不会显示在app客户端，只会显示在pc客户端，并且置顶)

    /**
     * Valid only when User.isUserValid accepts user and star is above zero, so a comment with 0
     * stars is invalid whatever its author.
     */
    public boolean isValid(){
        return User.isUserValid(user) && star>0;
    }
}
