/*
 * Click handler bound to one keyword chip: a tap passes the keyword's jump_data and jump_label to
 * MeilaJump.jump along with the owning adapter's activity.
 */
package com.midenix.meila.discover.homePage;

import android.view.View;

import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.MeilaJump;

class KeywordClickListener implements View.OnClickListener{
    final KeywordAdapter adapter;
    final KeyWords keyword;
    
    KeywordClickListener(KeywordAdapter adapter , KeyWords keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }
    
    @Override
    public void onClick(View v) {
        MeilaJump.jump(adapter.activity, keyword.jump_data, keyword.jump_label);
    }

}
