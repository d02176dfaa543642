/*
 * Opens a topic row's target from its jump data and label through MeilaJump, using the adapter's
 * activity; a null item makes the tap do nothing.
 */
package com.midenix.meila.discover.homePage;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UserActionInfo;

class TopicItemClickListener implements View.OnClickListener{
    final TopicItemAdapter adapter;
    final UserActionInfo info;
    
    TopicItemClickListener(TopicItemAdapter adapter,UserActionInfo info){
        this.adapter=adapter;
        this.info=info;
    }
    
    @Override
    public void onClick(View v) {
        if(info!=null){
            MeilaJump.jump(adapter.context, info.jump_data, info.jump_label);
        }
    }
    
}
