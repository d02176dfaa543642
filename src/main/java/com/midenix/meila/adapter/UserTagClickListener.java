/*
 * Click handler for one user tag that, when the tag has a jump_label, logs a badge click statistic
 * and then opens the tag's jump target through MeilaJump using the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UserTag;

class UserTagClickListener implements View.OnClickListener {
    final UserTagAdapter adapter;
    final UserTag tag;
    
    UserTagClickListener(UserTagAdapter usertagadapter, UserTag usertag) {
        adapter = usertagadapter;
        tag = usertag;
    }
    
    public void onClick(View view)
    {
        // A tag with an empty jump_label does nothing on click, not even the statistic.
        if(!TextUtils.isEmpty(tag.jump_label))
        {
            StatFunctions.log_click_userhomev4_badages();
            MeilaJump.jump(adapter.activity, tag.jump_data, tag.jump_label);
        }
    }
}
