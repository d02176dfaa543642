/*
 * Holds public references to one comment row's views (icons, texts, tag, image and picture
 * containers, six picture views, user info layout and star rating), so the views are looked up
 * once and reused; it has no behavior of its own.
 */
package com.midenix.meila.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midenix.meila.widget.UserInfoShowSkinLayout;

public class CommentViewHolder {
    public ImageView iconView, shareIcon, replyIcon, praiseIcon, likeIcon, moreIcon;
    public TextView timeText, commentText;
    public LinearLayout tagContainer, imageContainer, bottomContainer;
    public LinearLayout picContainer, picLineOne, picLineTwo;
    public ImageView picOne, picTwo, picThree, picFour, picFive, picSix;
    public UserInfoShowSkinLayout userInfoLayout;
    public RatingBar starRatingBar;
}
