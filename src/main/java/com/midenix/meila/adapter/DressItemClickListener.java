/*
 * Handles a tap on a whole outfit row. If the item has a jump label, it hands the jump data to
 * `MeilaJump`. Otherwise, if the item has a linked talk topic, it opens that topic's detail screen
 * by its slug. If it has neither, the tap does nothing.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class DressItemClickListener implements View.OnClickListener {
    final DressAdapter owner;
    final DressItem item;
    
    DressItemClickListener(DressAdapter dressAdapter, DressItem dressItem)
    {
        super();
        owner = dressAdapter;
        item = dressItem;
    }

    public void onClick(View v)
    {
        // The jump label takes priority, so an item that has both a label and a talk topic follows
        // the label.
        if (!TextUtils.isEmpty(item.jump_label))
        {
            MeilaJump.jump(owner.activity, item.jump_data,item.jump_label);
        }else if(item.vtalk != null){
        	owner.activity.startActivity(TopicDetailActivity.getStartActIntent(owner.activity, item.vtalk.slug));
        }
    }
}
