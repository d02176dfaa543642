/*
 * Compact horizontal bar showing a user's nickname and level, inflated into this view during
 * construction.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;

public class UserinfoBarView extends LinearLayout {
    private Context context;
    
    private TextView nicknameTv;
    private TextView levelTv;

    public UserinfoBarView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attrs.
     */
    public UserinfoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(this.context).inflate(R.layout.custom_userinfo_bar, this);
        
        findViews();
    }
    
    void findViews() {
        nicknameTv = (TextView) findViewById(R.id.tv_nickname);
        levelTv = (TextView) findViewById(R.id.tv_level);
    }
    
    /**
     * A null user leaves both fields unchanged; the level is formatted into the user_level_holder
     * string, the same resource UserInfoLayout uses.
     */
    public void setUserInfo(User user) {
        if (null != user) {
            nicknameTv.setText(user.nickname);
            levelTv.setText(this.getContext().getResources().getString(R.string.user_level_holder, user.level));
        }
    }

}
