/*
 * A recommended-user row with avatar, nickname, fan count and follow button. setUserData stores
 * the user and fills the views, attaching a click listener that carries this view and the user to
 * the follow button. doAtten sends a follow request through FollowManager with a callback that
 * holds this view and the user. updateUser reapplies data only when no user is bound or the
 * incoming user has the same slug, so a late reply cannot overwrite a row now showing someone
 * else.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.User;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.image.BitmapManager;

public class HomeFeedRecommendUserView extends LinearLayout {
    private Context mContext;
    private View itemView;
    private BitmapManager imageLoader;
    TextView nameText;
    TextView fansText;
    RoundSimpleImageView avatarView;
    RelativeLayout avatarLayout;
    LoadingFollowView followView;
    User user;
    private FollowManager followManager;
    private final float scale = 1;
    public HomeFeedRecommendUserView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeFeedRecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public HomeFeedRecommendUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    public void init(Context context, AttributeSet attrs) {
        mContext = context;
        imageLoader = new BitmapManager(mContext);
        followManager = new FollowManager(mContext);
        itemView = View.inflate(mContext, R.layout.custom_home_feed_recommend_user_view, null);
        nameText = (TextView) itemView.findViewById(R.id.tv1);
        fansText = (TextView) itemView.findViewById(R.id.tv2);
        avatarView = (RoundSimpleImageView) itemView.findViewById(R.id.user_icon_iv);
        avatarLayout = (RelativeLayout) itemView.findViewById(R.id.user_icon_rl);

        followView = (LoadingFollowView) itemView.findViewById(R.id.rl_favor_add);
        followView.setIsNeedDisappear(false);
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        removeAllViews();
        addView(itemView, lp);
    }

    public void setUserData(User user) {
        // The reference is replaced before the null check, so a null user leaves the views showing
        // old content while later updateUser calls treat the row as empty.
        this.user = user;
        if(user != null) {
            if(!TextUtils.isEmpty(user.nickname)) {
                TextHelper.setText(nameText,user.nickname,mContext);
            } else {
                nameText.setText("");
            }

            if(user.fans_count > 0) {
                // The count is followed directly by the label, so a fans_count of 25 shows "25粉丝".
                // Zero or less shows nothing.
                fansText.setText(user.fans_count+"粉丝");
            } else {
                fansText.setText("");
            }

            // The follow button's state comes from sns_status and isDoingAtten, so a request still
            // in progress is reflected when the row is rebound.
            followView.setFollowView(user.sns_status, user.isDoingAtten, false);
            followView.setOnClickListener(new HomeFeedRecommendUserClickListener(this,this.user));
            if(!TextUtils.isEmpty(user.avatar)) {
                avatarView.setVisibility(VISIBLE);
                imageLoader.loadBitmap(avatarView,user.avatar,new HomeFeedRecommendUserViewImageLoader(this),null);
            } else {
                // The avatar is hidden when there is no URL; it is made visible again when a
                // later user has one.
                avatarView.setVisibility(GONE);
            }

        }

    }

    /**
     * Needs a non-null user, because its fields are read at once. The user's current sns_status
     * and slug are passed with the type string "user".
     */
    public void doAtten(User user) {
        followManager.doFollow(user.sns_status, user.slug, "user",
                new HomeFeedRecommendUserAttentionCallback(this, user));
    }

    /**
     * If the bound user has a null slug, no update is applied. If no user is bound, the incoming
     * value is applied whatever it is, even null.
     */
    final void updateUser(User u) {
        if (user != null) {
            if (user.slug != null && u != null && user.slug.equals(u.slug)) {
                setUserData(u);
            }
        } else {
            setUserData(u);
        }
    }
}
